/*
 * Holds the master and slaver kid lists together with a label for each.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

//宝宝列表
//信息
public class ClapKidList {
	public String user_uniqid;
	public ArrayList<ClapKid> master;
	public ArrayList<ClapKid> slaver;
	public String master_name;
	public String slaver_name;

	/**
	 * Returns a new list with the master kids first. Both lists must be non-null, because addAll
	 * throws on null.
	 */
	public ArrayList<ClapKid> getList(){
		ArrayList<ClapKid> kids = new ArrayList<>();
		kids.addAll(master);
		kids.addAll(slaver);
		return kids;
	}


}
