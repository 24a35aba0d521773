/*
 * View contract reading user and child names, birth date, sex, VIP ID and kid ID for a
 * child-record change.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapVipChileChange extends ClapIBaseView {
    String getUserName();
    String getChildeName();
    String getChildBirth();
    String getSex();
    String getVipID();
    String getkDidId();
}
