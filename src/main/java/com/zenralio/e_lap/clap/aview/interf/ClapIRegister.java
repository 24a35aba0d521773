/*
 * Registration form contract: user name, phone, two password fields, code and source strings, plus
 * beginTask and a toggle that enables or disables the code control.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIRegister extends ClapIBaseView {
    String getUserName();
    String getPhoneNumber();
    String getPassword1();
    String getPassword2();
    String getCodeNumber();
    void beginTask();

    String getSource();

    void setCodeEnabled(boolean isEnabled);


}
