/*
 * Search contract that also supplies a relation string.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapISearchKid extends ClapISearch {
    String getRelation();
}
