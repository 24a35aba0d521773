/*
 * One tip record: numeric id and type, topic, user and teacher ids, text, source and timestamps.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapTipData extends ClapBaseBean {


    public int id;
    public int tip_type;
    public String topic;
    public String user_uniqid;
    public String teacher_uniqid;
    public String content;
    public String tip_from;
    public String created_time;
    public String updated_time;
}
