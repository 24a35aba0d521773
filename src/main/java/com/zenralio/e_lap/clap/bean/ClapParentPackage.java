/*
 * One package entry for a parent. checked starts false on each new instance, and type is an int,
 * while membership_status and status stay strings.
 */
package com.zenralio.e_lap.clap.bean;

//家长套餐
public class ClapParentPackage extends ClapBaseBean {

	public  String user_package_id;
	public  String nick_name;
	public  String title;
	public  String content;
	public  String icon;
	public  String validity_time;   //应该没有
	public  String  guidance_course_num;
	public  String  evaluation_num;
	public  String vid;
	public  String membership_status;
	public  String start_time;

	public  String created_time;
	public  String end_time;
	public  String status;

	public  int type;
	public  boolean checked=false;

}
