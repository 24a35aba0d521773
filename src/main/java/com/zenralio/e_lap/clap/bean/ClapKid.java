/*
 * Holds one child's record as plain public fields with no behaviour of their own. Most values are
 * strings; only month, percentage and hide_kid are ints. The same type is nested in ClapKidData,
 * listed in ClapKidList and ClapMyParent, and carried as data_kid by the question page.
 */
package com.zenralio.e_lap.clap.bean;

//宝宝信息
public class ClapKid extends ClapBaseBean {

    public String  slaver_id1;
    public String  slaver_relationship1;
    public String  slaver_id2;
    public String  slaver_relationship2;
    public String  bring_up;
    public int  month;
    public String  user_uniqid;
    public String  icon;
    public String  nick_name;
    public String  real_name;
    public String  birth_date;
    /**
     * 0=>无性别，1=>男婴，2=>女婴
     */
    public String  sex;
    public String  teacher_uniqid;
    public String  created_time;
    public String  updated_time;
    public String  type;
    public String  end_time;
    public String  membership_end_time;
    public String  master_id;
    /**
     * No range is checked on percentage here, so whatever int is supplied is kept as is.
     */
    public int  percentage;
    public String  training;
    public String  guidance_course_num;
    public String  evaluation_num;
    public String  remaining;
    public String  vip_status;
    public String  kid;
    public String  zy_customer_id;
    public String  zy_kid_id;
    public String  test_time;
    //0 可以删除；1 不可以删除；2 没有宝宝，不可删除；
    public int  hide_kid;
    public String  start_time;
    public String  teacher_name;
    public String  kid_time;
    public String  kid_remarks;
    public String  kid_default;
    public String  kid_binding_teacher;
    public String  kid_binding_parent;

}
