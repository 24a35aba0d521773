/*
 * List view contract that adds search text and a coupon id.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIParentsListActivity extends ClapIPublicList {

    String getSearch();

    String getCouponId();

}
