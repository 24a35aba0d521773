/*
 * Holds one day of the week view, with its date parts as Strings and that day's ClapCalendarDay
 * appointment slots.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import java.io.Serializable;
import java.util.ArrayList;

public class ClapCalendarWeek implements Serializable{
	public String day;
	public String calendar_lan;
	public String calendar_huang;
	public String date;
	public String month;
	public String year;
	public String week;
	public ArrayList<ClapCalendarDay> date_appointment;
	public String data_time;
}
