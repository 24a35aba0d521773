/*
 * View contract giving a tip's ID, title and content, plus an isAdd flag.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapTipsAdd extends ClapIBaseView {
    String getTipId();
    String gettitle();
    String getContent();
    boolean getIsAdd();
}
