/*
 * Month-view counterpart of ClapCalendarPage: page and week counters plus a list of
 * ClapCalendarDayMonth day cells.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapListPage;

import java.util.ArrayList;

public class ClapCalendarPageMonth extends ClapListPage {
	public int week;
	public int page;

	public ArrayList<ClapCalendarDayMonth> data_calendar;
}
