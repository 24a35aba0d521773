/*
 * Holds one page of Contacts.Vip entries under the data field.
 */
package com.zenralio.e_lap.clap.bean;

import com.zenralio.e_lap.clap.aview.Contacts.Vip;

import java.util.ArrayList;

public class ClapVipPage extends ClapBaseBean {
    public ArrayList<Vip> data;//vip的list
}
