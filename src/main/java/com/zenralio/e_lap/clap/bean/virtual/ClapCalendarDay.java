/*
 * Holds one appointment slot in the day view. It extends ClapVirtualKid, so each slot also carries
 * the kid icon, name, identifiers and check flag. start_time and end_time are minute counts held
 * as Strings.
 */
package com.zenralio.e_lap.clap.bean.virtual;

public class ClapCalendarDay extends ClapVirtualKid{
	public int height_time;//视图高度，固定凭证
	public int minute;
	public String created_time;
	public Object updated_time;
	public String start_time;//开始分钟数
	public String user_uniqid;
	public String is_delete;
	public String teacher_uniqid;
	public String end_time;//结束分钟数
	public String appointment_time;//预约时间，格式年月日
	public String appointment_type;//预约类型
	public String remarks;//范围
	public String appointment_type_name;
	public String colour;
	public Object activity_id;
}
