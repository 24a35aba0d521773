/*
 * A post list row; it extends the forum section type, so it also carries that type's title, icon,
 * status and other fields.
 */
package com.zenralio.e_lap.clap.bean.forum;

public class ClapForumList extends ClapForumHome{

    public String posting_id;
    public String nick_name;
    public String essence;
    public String top;
    public String user_uniqid;
    public String updated_time;
    public String read_count;
    public String comment_count;
}
