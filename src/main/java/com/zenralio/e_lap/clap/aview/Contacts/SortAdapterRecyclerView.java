/*
 * Binds parent contacts to the shared sorted-list rows, using the nickname as the row name and the
 * icon path as the avatar.
 */
package com.zenralio.e_lap.clap.aview.Contacts;

import android.content.Context;

import java.util.ArrayList;

/**
 * 联系人（家长）列表，is_choose 时可勾选
 */
public class SortAdapterRecyclerView extends SortListAdapter<User> {

    public SortAdapterRecyclerView(Context mContext, ArrayList<User> mList, boolean is_choose) {
        super(mContext, mList, is_choose);
    }

    @Override
    protected String getName(User item) {
        // The shown name is the same field User sorts by, so headers match the names.
        return item.nick_name;
    }

    @Override
    protected String getIcon(User item) {
        return item.icon;
    }
}
