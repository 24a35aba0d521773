/*
 * View contract that supplies only a type string.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIVirtualAppiontmentData extends ClapIBaseView {

    String getType();
}
