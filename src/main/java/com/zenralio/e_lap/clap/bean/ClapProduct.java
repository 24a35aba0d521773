/*
 * Product model that extends ClapStoreBean with pricing, lease, coupon, manufacturer, stock,
 * rating and media fields; it holds no logic.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapProduct extends ClapStoreBean {


    public String product_descripiton;
    public String lease_price;
    public String lease_member_price;
    public String remaining_price;
    public String zong_coupon_price;
    public ArrayList<ClapProductAttr> product_attr;
    public String is_comment_name;
    public String is_comment;
    public String path;
    public float tv_prict_coupons;

    public String specification_name;
    public String vip_price;
    public float tv_prict_one;
    public float tv_prict_all;
    public int product_num;
    public ClapCoupons coupon_one;
    public ArrayList<ClapCoupons> coupon;

    public String manufacturer_chinese;
    public String manufacturer_english;
    public String product_length;
    public String serial_number;
    public int starting_age;
    public String put_on;

    public String product_discount;
    public String product_discount_name;

    public String video_info;

    public int is_virtual_reality;

    public int collection_count;
    public int is_store;
    public int stock;
    /**
     * Defaults to false, and nothing in this class changes it.
     */
    public boolean checked;
    public String vip_document;
    public String only_membership;
    public int sale_count;
    public String created_time;
    /**
     * Hides ClapStoreBean's own product_image. The two are separate fields, so a value set through
     * one static type is not seen through the other.
     */
    public String product_image;
    public int product_like_count;


    public float price;
    public float member_price;
    public float product_price;
    public String lease_time = "";
    public String product_color = "";
    public ArrayList<String> image_info;
}
