/*
 * A page of posts that keeps pinned and normal posts in separate lists, merged for display by
 * getList.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapListPage;

import java.util.ArrayList;

/**
 * 列表型页面，封装到父接口
 */
public class ClapForumListInfo extends ClapListPage{

    public ArrayList<ClapForumList> data;
    public ArrayList<ClapForumList> forum_posting_top;// 置顶
    public ArrayList<ClapForumList> forum_posting;// 正常

    /**
     * Builds a new list with pinned posts first, then normal ones; a null list is skipped, so both
     * null gives an empty list, and data is not added.
     */
    public ArrayList<ClapForumList> getList(){
        ArrayList<ClapForumList> list = new ArrayList<>();

        if(forum_posting_top != null)
            list.addAll(forum_posting_top);
        if(forum_posting != null)
            list.addAll(forum_posting);

        return list;
    }
}
