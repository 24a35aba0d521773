/*
 * List view contract that adds untyped data, query text and a tip type string.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapITipsList extends ClapIPublicList {
    void setData(Object object);

    String getSearch();

    String getTipType();
}
