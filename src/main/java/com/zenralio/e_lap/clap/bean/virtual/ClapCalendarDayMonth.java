/*
 * Holds one day cell of the month calendar. It has the date parts as Strings, today and check
 * booleans, and that day's ClapCalendarDayInfo entries.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import java.io.Serializable;
import java.util.ArrayList;

public class ClapCalendarDayMonth implements Serializable{
    public String day;
    public String calendar_lan;
    public String calendar_huang;
    public String date;
    public String month;
    public String year;
    public boolean today;
    public boolean check;
    public String week;
    public ArrayList<ClapCalendarDayInfo> info;
}
