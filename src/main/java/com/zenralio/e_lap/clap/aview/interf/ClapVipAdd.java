/*
 * View contract reading every field of a new VIP record as strings: source, user and child names,
 * child birth date, sex, VIP time, start, stop and type, phone, VIP ID, and lesson, package,
 * dating and ERA counts.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapVipAdd extends ClapIBaseView {
    String getVipSource();
    String getUserName();
    String getChildeName();
    String getChildBirth();
    String getSex();
    String getVipTime();
    String getVipStart();
    String getVipStop();
    String getVipType();
    String getVipPhone();
    String getVipID();
    String getLessonNumber();
    String getPackageNumber();
    String getDatingNumber();
    String getERANumber();
}
