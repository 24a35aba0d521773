/*
 * View contract that gives the nick name, getPhonePath and real name, and shows a prompt string.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIRegisterNext extends ClapIBaseView {
    String getNickName();

    String getPhonePath();

    String getRealName();

    void setPrompt(String prompt);
}
