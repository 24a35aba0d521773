/*
 * Loads groups of users through ClapGroupListPresenter into an ExpandableListView and, after a
 * confirm dialog, returns one group's users to the caller under "parent_list". The presenter hands
 * a ClapGroupPage to setData, which rebuilds the adapter from its new_data groups. A send button
 * in a group row reaches onClick with the group position as its tag, and index holds that position
 * until the dialog's confirm button reads it.
 */
package com.zenralio.e_lap.clap.aview.imtool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.MyExpandableListViewAdapter;
import com.zenralio.e_lap.clap.aview.Contacts.User;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapGroup;
import com.zenralio.e_lap.clap.bean.ClapGroupPage;
import com.zenralio.e_lap.clap.presenter.ClapGroupListPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListViewActivity extends ClapBaseActivity implements ClapIPublicData {
    private ExpandableListView listView;
    private ClapGroupListPresenter presenter;
    private MyExpandableListViewAdapter adapter;
    private List<ClapGroup> groupList;
    private List<List<User>> childList;
    ClapGroupPage data;
    private ClapDialogUtils clapDialogUtils;
    private int index;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandable_list_view);
        init();
    }

    private void init() {
        clapDialogUtils = new ClapDialogUtils(this);
        presenter = new ClapGroupListPresenter(this, this);
        presenter.init();
        listView = (ExpandableListView) findViewById(R.id.expandableListView);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition, false);
                }
                return true;
            }
        });

    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        // Each delivery replaces groupList and builds a fresh adapter, so positions from older
        // rows refer to the new groups.
        data = (ClapGroupPage) object;
        groupList = data.new_data;
        childList = new ArrayList<>();
        adapter = new MyExpandableListViewAdapter(this, groupList, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.tv_send:
                // The send view must carry its group position as an Integer tag; unboxing a null
                // tag throws.
                int position = (Integer) v.getTag();
                // The position is kept in a field because the dialog's listener runs later and
                // reads it from there.
                index = position;
                initDialogDelete();
                break;
        }
    }

    public void initDialogDelete() {
        clapDialogUtils.initDialogSure("确认发送？", "发送", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clapDialogUtils.dismissDialog();
                // If the group's user list is null, the dialog just closes and the screen stays
                // open with no result.
                ArrayList<User> parentlist = groupList.get(index).data;
                if (parentlist != null) {
                    intent = new Intent();
                    // The list is sent under "parent_list", the key ClapPromotionDataActivity
                    // reads its chosen users from.
                    intent.putExtra("parent_list", parentlist);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

}
