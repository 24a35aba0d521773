/*
 * Holds two linked accounts, and getList returns only the ones that carry an id.
 */
package com.zenralio.e_lap.clap.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class ClapKidBing extends ClapBaseBean {
	public Bing slaver2;
	public Bing slaver1;

	/**
	 * Adds slaver1 and then slaver2, skipping any whose user_uniqid is null or empty, so ids "a"
	 * and "" give one entry. Both fields must be non-null before this is called.
	 */
	public ArrayList<Bing> getList(){
		ArrayList<Bing> users = new ArrayList<>();
		if (!TextUtils.isEmpty(slaver1.user_uniqid)){
			users.add(slaver1);
		}
		if (!TextUtils.isEmpty(slaver2.user_uniqid)){
			users.add(slaver2);
		}
		return users;
	}

	public class Bing{
		public  String user_uniqid;
		public  String nick_name;

	}
}
