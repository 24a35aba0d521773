/*
 * Month calendar contract: finish, a title with a type code, saving a time text for a position,
 * and selection by position.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapICalendarMonthActivity extends ClapIBaseView {

    void finish();
    void setTitle(String title,int type);
    void saveTime(String text, int position);

    void clickSelect(int position);

}
