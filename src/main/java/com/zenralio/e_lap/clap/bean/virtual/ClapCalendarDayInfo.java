/*
 * Holds one appointment or event listed under a calendar day: its identifiers, type, times, owner
 * and colour. Every field is a String. The class implements Serializable, and all of its fields
 * are Strings, so an instance can be serialized whole.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import java.io.Serializable;

public class ClapCalendarDayInfo implements Serializable {
	public String appointment_id;/**预约id*/
	public String title;
	public String type_name;
	public String type_index;
	public String tilte;
	public String kid;
	public String event;
	public String event_name;
	public String created_time;
	public String end_time;
	public String start_time;
	public String nick_name;
	public String activity_id;
	public String appointment_time;//预约时间，格式年月日
	public String appointment_type;//预约类型
	public String colour;
	public String emarks;
	public String is_delete;
	public String order_id;

	public String month;
	public String week;
	public String number;
	public String appointment_type_name;
	public String activity_time;
}
