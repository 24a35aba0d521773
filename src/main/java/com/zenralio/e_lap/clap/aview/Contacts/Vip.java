package com.zenralio.e_lap.clap.aview.Contacts;

/**
 * An offline member in the member list (/Lineuser/A_contacts).
 */
public class Vip extends SortModel {
    public String user_id;
    public String name;

    public String getName() {
        return name;
    }

    @Override
    protected String getSortName() {
        return name;
    }
}
