/*
 * One chat record: name and icon, text, time and ids; updated_time is an untyped Object.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapRoom {


    public String name;
    public String icon;
    public String content;
    public String created_time;
    public String room_id;
    public String id;
    public String user_uniqid;
    public Object updated_time;

}
