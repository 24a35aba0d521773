/*
 * One message in the user's forum inbox, naming the post, forum and title it refers to, with
 * essence, top, delete and is_read flags as strings.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

/**
 * 我的信息
 */
public class ClapForumMyMessage extends ClapBaseBean{

    public String content;
    public String user_uniqid;
    public String posting_id;
    public String essence;
    public String delete;
    public String message_id;
    public String forum_id;
    public String title;
    public String icon;
    public String top;
    public String posting_title;
    public String is_read;
    public String created_time;
}
