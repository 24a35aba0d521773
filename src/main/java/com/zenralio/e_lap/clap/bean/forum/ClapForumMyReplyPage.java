/*
 * A page of ClapForumList rows with page count and limit; unlike most wrappers here, it extends
 * nothing.
 */
package com.zenralio.e_lap.clap.bean.forum;

import java.util.ArrayList;

public class ClapForumMyReplyPage {

    public ArrayList<ClapForumList> data;
    public int count_page;
    public int limit;
}
