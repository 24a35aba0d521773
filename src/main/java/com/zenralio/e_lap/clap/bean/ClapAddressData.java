/*
 * One saved address for a user, split into province, city and area, with zip and state held as
 * ints.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapAddressData extends ClapBaseBean {

    public String user_uniqid;
    public String name;
    public String mobile;
    public String address;
    public String add_id;
    public String add_info;
    public int zip;
    public String area; //区
    public String city;//城市
    public String province;
    public int state;

}
