/*
 * List view contract that also supplies a name and a getPhonePath string.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIMyKidData extends ClapIPublicList {
    String getName();

    String getPhonePath();
}
