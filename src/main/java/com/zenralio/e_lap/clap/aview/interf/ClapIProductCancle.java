/*
 * List view contract that adds reason and content strings for the presenter.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIProductCancle extends ClapIPublicList {
    String getReason();

    String getContent();
}
