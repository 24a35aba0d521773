/*
 * View contract that gives a month string and a boolean from getIsAra.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIReport extends ClapIBaseView {
    String getMonth();

    boolean getIsAra();
}
