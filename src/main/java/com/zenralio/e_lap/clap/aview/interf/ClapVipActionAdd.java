/*
 * View contract reading an action's name, user, adult and child counts, action ID, pay flag,
 * content and update ID as strings.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapVipActionAdd extends ClapIBaseView {
    String getActionName();
    String getUserID();
    String getAdultNum();
    String getChildNume();
    String getActionID();
    String getIsPay();
    String getContent();
    String getUpdateId();
}
