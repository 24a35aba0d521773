/*
 * List view contract that adds a month string for the presenter.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIQuestion extends ClapIPublicList {
    String getMonth();
}
