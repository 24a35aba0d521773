/*
 * One toy entry for a member, with age, image, name, status and code; replace is an int defaulting
 * to 0.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 玩具
 */
public class ClapVipToy extends ClapBaseBean {

    public String apply_id;
    public String kids_age;
    public String product_img;
    public String product_name;
    public String status;
    public String unique_code;
    public int replace;

}
