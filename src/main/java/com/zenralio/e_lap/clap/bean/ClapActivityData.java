/*
 * Activity detail holder: dialog_info carries adult and child counts with prices and coupon data,
 * and activity_info carries the full activity record with its order and coupons. All nested
 * classes implement Serializable, so the whole graph can be serialized together.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ClapActivityData extends ClapLiveAndActivity {

    public DialogInfo dialog_info;
    public ActivityInfoBean activity_info;


    public static class DialogInfo implements Serializable {

        /**
         * Adult and child counts are ints and every price here is a string, unlike
         * ActivityInfoBean, where the adult, child and base prices are floats.
         */
        public int adult;
        public int child;
        public String coupon_price;
        public String activity_title;
        public String coupon_name;
        public String adult_price;
        public String child_price;
        public String all_price;
        public String created_time;
        public String activity_address;
        public String received_id;

    }

    public static class ActivityInfoBean implements Serializable{

        public String discount_num;
        public String is_bird;
        public String is_vip;
        public String teacher_name;
        public String tag;

        public String vip_image;
        public String updated_title;
        public String vip_title;
        public String bird_title;
        public String bird_image;
        public int is_package;
        /**
         * A list of image strings, whereas ClapActivity keeps image_info as a single string.
         */
        public ArrayList<String> image_info;
        public String activity_id;

        public int prohibited_child;
        public int stock;
        public String activity_address;

        public Object put_on;
        public int star;
        public String member_price;
        public int vip;

        /**
         * The discount and the adult, child and base prices are floats, but member_price stays a
         * string, so combining them needs a parse.
         */
        public float activity_discount;
        public String activity_discount_name;
        public String product_like_count;

        public float adult_price;
        public String package_id;
        public String is_shelves;
        public OrderInfo orderInfo;
        public int limit_child;
        public String reservation;
        public String sale_count;
        public float price;
        public String product_type;
        public String product_image;
        public String collection_count;
        public String put_off;
        public int Initial_stock;
        public float child_price;
        public String created_time;
        public String packages;
        public String start_time;
        public String product_name;
        public String content;
        public String is_updated;

        public String product_descripiton;
        public Object updated_time;
        /**
         * Uses the raw ClapCoupons type, so the elements carry no type argument.
         */
        public ArrayList<ClapCoupons> coupon;

        public String end_time;
        public String starting_age;
        public String package_type;
        public String ending_age;
        public   int  limit_adult;
        public   String image_path;


        /**
         * Order summary nested in the activity record, with the adults and children booked as ints
         * and the totals as strings.
         */
        public static class OrderInfo implements Serializable {
            public String order_total_price;
            public String data_coupon_price;
            public String coupon_name;
            public String order_id;
            public String created_time;
            public int activity_adult;
            public int activity_child;
        }

    }


}
