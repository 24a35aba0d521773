/*
 * One remark record: child and teacher ids, remark and remarks text, timestamps, and a delete flag
 * kept as a String.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapRemarks extends ClapBaseBean {

    public String id;
    public String kid_uniqid;
    public String teacher_uniqid;
    public String remark;
    public String created_time;
    public Object updated_time;
    public String is_delete;
    public String remarks;

}
