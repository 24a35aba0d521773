/*
 * List view contract that gives apply id, query text, user id and month strings.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIVipToyList extends ClapIPublicList {
    String getApplyId();

    String getSearch();

    String getUserId_2();

    String getMonth();
}
