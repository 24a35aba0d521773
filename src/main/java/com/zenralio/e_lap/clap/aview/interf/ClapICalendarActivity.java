/*
 * Extends the calendar contract with finish and a setTitle that takes a type code; clickSelect
 * repeats the inherited declaration.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapICalendarActivity extends ClapICalendar {


    void finish();

    void setTitle(String title,int type);

    void clickSelect(int position);
}
