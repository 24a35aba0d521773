/*
 * Wraps one ClapQuestion with the child, toy, user, time and month it concerns.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapQuestionInfo extends ClapBaseBean {
    public ClapQuestion question;
    public String kid;
    public String toy;
    public String user_uniqid;
    public int time;
    public String kid_nick_name;
    public int month;
}
