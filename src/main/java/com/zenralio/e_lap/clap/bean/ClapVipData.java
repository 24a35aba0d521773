/*
 * One member record extending ClapBaseBean: membership type, number, source, term, gifts,
 * activities, owning teacher, lessons and the child's details.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapVipData extends ClapBaseBean {

    public String id;
    public String is_delete;
    public String member_type;//会员类型
    public String member_name;//会员姓名
    public String member_number;//会籍编号
    public String member_source;//购买来源
    public String member_receive_product;//已领赠品
    public String member_dating;//已发活动
    public String member_time;//会员期限
    public String teacher_name;//归属教师
    public String member_evaluation;//育师评估
    public String member_lesson;//已订课程
    public String birth_date;
    public String member_start_time;
    public String member_end_time;
    public String user_id;
    public String mobile;
    public String sex;
    public String member_kid_name;
    public String created_time;
    public String updated_time;
    /**
     * month is the only int and defaults to 0 until set; every other field is a String and stays
     * null until set.
     */
    public int month;

}
