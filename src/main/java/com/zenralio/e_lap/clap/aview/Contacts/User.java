package com.zenralio.e_lap.clap.aview.Contacts;

/**
 * A parent in the contacts list (/user/new_contacts and group members).
 */
public class User extends SortModel {
    public String user_uniqid;
    public String nick_name;
    public String icon;

    @Override
    protected String getSortName() {
        return nick_name;
    }
}
