/*
 * View contract reading a kid's ID, day, start and end times, guide number, test type and test
 * number, all as strings.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapKidAddNumber extends ClapIBaseView {
    String getKidId();
    String getTimeDay();
    String getTimeStart();
    String getTimeEnd();
    String getGuideNumber();
    String getTestType();
    String getTestNumber();
}
