/*
 * Carries reminder timing values (passed day, next day, day count, next date and status), all as
 * strings.
 */
package com.xy.ara.data.bean;

public class BabyNotifyBean {

	public String passDay;
	public String nextDay;
	public String days;
	public String nextDate;
	public String status;
}
