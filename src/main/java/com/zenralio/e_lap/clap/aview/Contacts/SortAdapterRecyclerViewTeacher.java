/*
 * Binds teachers to the shared sorted-list rows, using the real name as both the shown and the
 * sorting name.
 */
package com.zenralio.e_lap.clap.aview.Contacts;

import android.content.Context;

import java.util.ArrayList;

/**
 * 老师列表，is_choose 时可勾选
 */
public class SortAdapterRecyclerViewTeacher extends SortListAdapter<UserTeacher> {

    public SortAdapterRecyclerViewTeacher(Context mContext, ArrayList<UserTeacher> mList, boolean is_choose) {
        super(mContext, mList, is_choose);
    }

    @Override
    protected String getName(UserTeacher item) {
        // Matches UserTeacher's sort name, so headers agree with the names shown.
        return item.real_name;
    }

    @Override
    protected String getIcon(UserTeacher item) {
        return item.icon;
    }
}
