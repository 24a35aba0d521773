package com.zenralio.e_lap.clap.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class ClapKidBing extends ClapBaseBean {
	public Bing slaver2;
	public Bing slaver1;

	/**
	 * Keeps slaver1 before slaver2 and skips any whose user_uniqid is null or empty, so the result
	 * may be empty.
	 */
	public ArrayList<Bing> getList(){
		ArrayList<Bing> kids = new ArrayList<>();
		if (!TextUtils.isEmpty(slaver1.user_uniqid)){
			kids.add(slaver1);
		}
		if (!TextUtils.isEmpty(slaver2.user_uniqid)){
			kids.add(slaver2);
		}
		return kids;
	}

	public class Bing{
		public  String user_uniqid;
		public  String nick_name;

	}
}
