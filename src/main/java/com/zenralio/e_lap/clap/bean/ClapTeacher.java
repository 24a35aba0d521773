package com.zenralio.e_lap.clap.bean;

import java.util.List;

/**
 * Teacher record: ids, name, icon, profile image, price, level, experience, rating, QR code, type,
 * a yes_or_no marker, and a checked flag that starts false.
 */
public class ClapTeacher extends ClapBaseBean {
    public List<String> array;


    public String teacher_uniqid;
    public String service;
    public String real_name;
    public String comment_count;
    public String sales;
    public String icon;
    public String teacher_profvle_image;
    public String teacher_price;
    public float level;
    public String experience;
    public String is_full;
    public String desc;
    public int star;
    public String qr_code;

    public String type;
    public String type_name;
    public String time;
    /**
     * 是否当前试听老师 yes | no
     */

    public String yes_or_no;
    public boolean checked;
}
