/*
 * Paged coupon result that holds two separate lists, data and coupon_info.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapCouponsList extends ClapListPage {
    public ArrayList<ClapCoupons> data;
    public ArrayList<ClapCoupons> coupon_info;
}
