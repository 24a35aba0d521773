/*
 * Video product model extending ClapProduct. It adds ending_age and redeclares many fields
 * ClapProduct already has, so each redeclared name hides the parent's field and the object holds
 * two separate copies.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapProductVideo extends ClapProduct {


    public String created_time;
    public String manufacturer_chinese;
    public String manufacturer_english;
    public String product_length;
    public String serial_number;
    public String video_info;
    public String vip_price;
    public int ending_age;
    public int starting_age;
    public String put_on;
    public int is_virtual_reality;
    public int is_store;


}
