/*
 * Marker view contract with no members beyond the base view.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIOrderWait extends ClapIBaseView {
}
