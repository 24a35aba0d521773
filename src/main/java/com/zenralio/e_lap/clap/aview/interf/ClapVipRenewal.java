/*
 * View contract reading a VIP ID, VIP time, and lesson, package, dating and ERA counts for a
 * renewal.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapVipRenewal extends ClapIBaseView {
    String getVipID();
    String getVipTime();
    String getLessonNumber();
    String getPackageNumber();
    String getDatingNumber();
    String getERANumber();
}
