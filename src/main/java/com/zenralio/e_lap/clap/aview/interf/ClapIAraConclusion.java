/*
 * Base view contract that adds only a month string for the presenter to read.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIAraConclusion extends ClapIBaseView {
    String getMonth();
}
