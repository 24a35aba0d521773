/*
 * One page of comments on a post, with paging numbers and the post they belong to.
 */
package com.zenralio.e_lap.clap.bean.forum;

import java.util.ArrayList;

/**
 * 评论列表
 */
public class ClapForumDataPage {

    public ArrayList<ForumCommentBean> forum_comment;
    public int count_page;
    public int limit;
    public ClapForumData forum_posting_info;
}
