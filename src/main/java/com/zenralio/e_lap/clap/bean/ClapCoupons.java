/*
 * One coupon, with its price, validity, usage state and the activity or product it applies to;
 * string and numeric fields are mixed.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;

public class ClapCoupons<T> extends ClapPost.BaseBean implements Serializable {

    public int type;
    public String coupon_id;
    public String name;
    public String coupon_price;
    public String end_time;
    public String data_coupon_price;
    public String content;
    public String received_id;
    public String quantity_num;
    public String is_use;
    public String discount;
    public String detail;
    /**
     * discount_num is a float while discount is a string, so both forms can arrive side by side.
     */
    public float discount_num;
    public String use_condition;
    public int product_num;
    public String is_product;
    public ClapActivity activity_info;
    public ClapProduct product_info;//优惠券可用的商品
    public String info;// 成功红包描述
    public String level;
    public String colour;
    public String attention;// 展示文字（在优惠券列表）
    public String product_image;
    public  int vip;

    public boolean has = false;   //该优惠券是否已被领取
    public float  tv_prict_coupons;   // 列表中需要显示的价格

}
