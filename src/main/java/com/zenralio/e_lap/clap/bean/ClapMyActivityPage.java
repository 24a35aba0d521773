/*
 * A page of live and activity items with image entries, plus one new_data item kept outside the
 * list.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * 直播和活动
 * my_acitivity
 */
public class ClapMyActivityPage extends ClapBaseBean {

	public ArrayList<ClapProductInfoAD> image_info;

	public int count_page;

	public int limit;

	public ArrayList<ClapLiveAndActivity> data;

	public ClapLiveAndActivity new_data;

}
