/*
 * A named group of contacts with a member count string, a selection flag and its members.
 */
package com.zenralio.e_lap.clap.bean;

import com.zenralio.e_lap.clap.aview.Contacts.User;

import java.util.ArrayList;

public class ClapGroup extends ClapBaseBean {
    public String name;//组名称
    public String num;
    public boolean checked;
    public ArrayList<User> data; //组员

}
