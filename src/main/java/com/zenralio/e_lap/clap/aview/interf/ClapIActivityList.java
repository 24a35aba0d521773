/*
 * List view contract that adds setDatdAd, which takes an untyped object alongside the inherited
 * list callbacks.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIActivityList extends ClapIPublicList {
    void setDatdAd(Object o);
}
