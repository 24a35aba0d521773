/*
 * Describes one activity entry on top of ClapBaseBean, with counts, times and pay flag all kept as
 * strings.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 活动
 */
public class ClapVipAction extends ClapBaseBean {

    public String activity_id;
    public String activity_address;
    public String adult_num;
    public String child_num;
    public String content;
    public String end_time;
    public String start_time;
    public String is_pay;
    public String product_name;
    public String update_id;
    /**
     * overdue is the only int field here, so it defaults to 0 until set.
     */
    public int overdue;
}
