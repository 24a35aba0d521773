/*
 * Login contract: a presenter reads the user name and password and can signal loginSuccess.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapILoginActivity extends ClapIBaseView {
    String getUserName();

    String getPassword();

    void loginSuccess();
}
