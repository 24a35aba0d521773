/*
 * Holds one week of calendar data and extends ClapListPage. data holds ClapCalendarWeek days,
 * data_kid holds the kids that can be chosen, and two small wrappers hold plain string lists under
 * adds and event.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapListPage;

import java.util.ArrayList;
import java.util.List;

public class ClapCalendarPage extends ClapListPage {
	public DataEventBean data_event;//已占有时间段
	public DataAddsBean data_adds;
	public ArrayList<ClapVirtualKid> data_kid;
	public ArrayList<ClapCalendarWeek> data;
	public int data_time;
	public int week;
	public int page;


	public static class DataAddsBean {
		public List<String> adds;
	}
	public static class DataEventBean {
		public List<String> event;
	}
}
