/*
 * Pairs the home page's ad image list with its list of forum sections.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;

import java.util.ArrayList;

public class ClapForumHomeInfo{

    public ArrayList<ClapProductInfoAD> image_info;
    public ArrayList<ClapForumHome> forum_data;
}
