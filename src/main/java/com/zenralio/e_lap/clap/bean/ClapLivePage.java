/*
 * One page of activities plus a separate list of image entries, with limit and count_page.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 *  网课数据
 */
//活动
public class ClapLivePage extends ClapBaseBean {

	public int count_page;

	public int limit;

	public ArrayList<ClapProductInfoAD> image_info;

	public ArrayList<ClapActivity> activity_list;


}
