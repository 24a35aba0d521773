/*
 * Wraps a list of contacts, each a User from the Contacts package.
 */
package com.zenralio.e_lap.clap.bean;

import com.zenralio.e_lap.clap.aview.Contacts.User;

import java.util.ArrayList;

public class ClapContactsPage extends ClapBaseBean {

    public ArrayList<User> data;
}
