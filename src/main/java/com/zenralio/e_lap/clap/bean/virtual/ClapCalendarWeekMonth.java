/*
 * Has the same shape as ClapCalendarWeek, minus calendar_lan and calendar_huang. Its day entries
 * are ClapCalendarDayMonth cells rather than ClapCalendarDay slots.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import java.io.Serializable;
import java.util.ArrayList;

public class ClapCalendarWeekMonth implements Serializable{
    public String day;
    public String date;
    public String month;
    public String year;
    public String week;
    public ArrayList<ClapCalendarDayMonth> date_appointment;
    public String data_time;

}
