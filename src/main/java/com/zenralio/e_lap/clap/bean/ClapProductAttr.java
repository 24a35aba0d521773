/*
 * Product attribute with private prices, image, colour and lease time behind accessors;
 * getAttr_name falls back to the colour.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapProductAttr extends ClapStoreBean {

    private String attr_name;

    private float member_price;

    private float price;

    private String product_image;
    /**
     * Colour has no getter here; inside this class it is read only by getAttr_name.
     */
    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }
    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public float getMember_price() {
        return member_price;
    }

    public void setMember_price(float member_price) {
        this.member_price = member_price;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Both start as empty strings rather than null.
     */
    private String product_color = "";
    private String lease_time = "";

    public String getLease_time() {
        return lease_time;
    }

    public void setLease_time(String lease_time) {
        this.lease_time = lease_time;
    }

    /**
     * 属性名，没有时用产品颜色
     */
    public String getAttr_name() {
        // Returns attr_name when it is non-null, otherwise product_color, otherwise an empty
        // string. For example, attr_name null with product_color "red" gives "red". An attr_name
        // of "" still wins, because only null is tested.
        String name = "";
        if (attr_name != null) {
            name = attr_name;
        } else if (product_color != null) {
            name = product_color;
        }
        return name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }
}
