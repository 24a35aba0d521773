/*
 * One post row for the user's replies page; it holds a subset of ClapForumList's fields but
 * extends ClapBaseBean directly.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

/**
 * 我的回复页面
 */
public class ClapForumMyReply extends ClapBaseBean{

    public String posting_id;
    public String icon;
    public String nick_name;
    public String essence;
    public String top;
    public String user_uniqid;
    public String title;
    public String updated_time;
    public String read_count;
    public String comment_count;
}
