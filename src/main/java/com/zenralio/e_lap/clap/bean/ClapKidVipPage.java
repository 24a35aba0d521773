/*
 * One page of VIP entries, each naming a child with its id, a creation date and an int month.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * vip疫苗列表分页
 */
public class ClapKidVipPage extends ClapBaseBean {


	public ArrayList<ClapKidVip> data;

	/**
	 * vip疫苗实例
	 */
	public static class ClapKidVip {
		public int month;
		public String kid_name;
		public String create_dt;
		public String kid_uniqid;
	}
}
