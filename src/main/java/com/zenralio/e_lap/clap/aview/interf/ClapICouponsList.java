/*
 * Coupon list contract that adds an int type and a coupon id to the list callbacks.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapICouponsList extends ClapIPublicList {
    int getType();

    String getCouponsId();
}
