/*
 * Holds a full appointment record. Because it extends ClapVirtualKid, it carries the kid fields
 * together with user, teacher, time, adds, event and evaluation fields. Among its own fields,
 * month is the only int; all the others are Strings.
 */
package com.zenralio.e_lap.clap.bean.virtual;

public class ClapVirtualKidData extends ClapVirtualKid {
	public String appointment_id;
	public String created_time;
	public String user_nick_name;
	public String start_time;
	public String updated_time;
	public int month;
	public String user_icon;
	public String start_appointment_time;
	public String guidance_course_num;
	public String adds;
	public String is_delete;
	public String appointment_type;
	public String kid_nick_name;
	public String end_appointment_time;
	public String end_time;
	public String appointment_time;
	public String adds_name;
	public String user_uniqid;
	public String teacher_uniqid;
	public String birth_date;
	public String event_name;
	public String event;
	public String remarks;
	public String evaluation_num;
}
