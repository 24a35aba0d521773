/*
 * One notification: tip_type is an int code, tip_from holds its source, and the related user is
 * named by real_name, nick_name and user_uniqid.
 */
package com.zenralio.e_lap.clap.bean;

//通知
public class ClapMyTip extends ClapBaseBean {

	public  String  teacher_uniqid;
	public  String  tip_id;
	public  String  topic;
	public  String  content;
	public  int  tip_type;
	public  String  tip_from;
	public  String  created_time;
	public  String  real_name;
	public  String  nick_name;
	public  String  user_uniqid;
	public  String  updated_time;

}
