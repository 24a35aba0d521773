/*
 * Marker view contract that adds nothing to ClapIBaseView; SuperVideoDetailsActivity implements
 * it.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapaaaaInterf extends ClapIBaseView {
}
