/*
 * Store-item base for product models: ids, name, image, type, rating and validity, plus two prices
 * kept as raw Strings and passed through DensityUtil.str2flo when read.
 */
package com.zenralio.e_lap.clap.bean;

import com.zenralio.e_lap.clap.util.DensityUtil;

public class ClapStoreBean extends ClapBaseBean {
    public String period_validity;

    public String content;
    public String product_id;
    public String product_image;
    public String product_name;
    public int star;
    public String product_type;
    public String user_uniqid;
    public String order_id;
    public String appid;
    /**
     * Starts as "0" rather than null.
     */
    public String period_validity_num = "0";


    private String display_member_price;
    private String display_price;

    /**
     * Passes the stored raw text to DensityUtil.str2flo and returns that result, so the getter
     * never hands out display_price as stored.
     */
    public String getDisplay_price() {
        return DensityUtil.str2flo(display_price);
    }

    public String getDisplay_member_price() {
        return DensityUtil.str2flo(display_member_price);
    }

    public void setDisplay_price(String display_price) {
        this.display_price = display_price;
    }

    public String put_off;
}
