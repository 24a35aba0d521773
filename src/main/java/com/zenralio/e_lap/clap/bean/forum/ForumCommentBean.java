/*
 * One comment on a post: author, floor, quoted text, parent comment and reply target name;
 * like_count is the only int and defaults to 0.
 */
package com.zenralio.e_lap.clap.bean.forum;

public class ForumCommentBean {

    public String parent_id;
    public String content;
    public String status;
    public String icon;
    public String user_uniqid;
    public String quote;
    public String posting_id;
    public String floor;
    public String nick_name;
    public String created_time;
    public String comment_id;
    public int like_count;
    public String updated_time;
    public String reply_nick_name;
    public String forum_id;
}
