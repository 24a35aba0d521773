/*
 * Shows a contact list of users, kept sorted with an alphabetical side bar for jumping between
 * letter groups. The presenter created in initView loads the data and hands it back through
 * setAdapter. setAdapter fills the pinyin of each user that has a nick name, sorts the list and
 * binds it to one reusable SortAdapterRecyclerView. Pull-to-refresh calls presenter.refresh, and
 * refreshComplete stops the spinner. When the fragment becomes visible it reloads only if the
 * "update_contacts" flag is true, and setAdapter clears that flag. Tapping a row opens
 * ClapParentsDataActivity for that user's uniqid.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.aview.Contacts.SideBar;
import com.zenralio.e_lap.clap.aview.Contacts.SortAdapterRecyclerView;
import com.zenralio.e_lap.clap.aview.Contacts.User;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.im.ClapParentsDataActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIParentsListActivity;
import com.zenralio.e_lap.clap.presenter.ClapContactsPresenter;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.SearchView;

import java.util.ArrayList;
import java.util.Collections;

import org.xutils.x;

import tormevex.utils.Logger;

public class ClapParentsListFragment extends ClapBaseFragment implements View.OnClickListener, ClapIParentsListActivity,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        SearchView.SearchViewListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView recyclerView;              // 这个就不用 x 工具了//
    private SortAdapterRecyclerView adapter;
    private SearchView searchLayout;
    private int index ;
    private SideBar sideBar;
    /**
     * Starts as "0", but getID overwrites it with the application's teacher type on every call, so
     * a value passed to setID only lasts until the next getID.
     */
    private String type_parent = "0";
    /**
     * Stays null until the first setAdapter. The side bar and both click handlers all index into
     * this same sorted list.
     */
    private ArrayList<User> mList;
    private ClapContactsPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(getActivity(), R.layout.clap_activity_parents_list, null);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
    }

    @Override
    protected void onActivityVisibilityChanged(boolean isVisible) {
        super.onActivityVisibilityChanged(isVisible);
        // This re-runs the whole load only while the flag is true. setAdapter resets it to false,
        // so each time the flag is raised it causes one reload. presenter must already exist from
        // initView.
        boolean aBoolean = (boolean) SP.getParam(mContext, "update_contacts", false);
        if (aBoolean) {
            presenter.init();
        }
    }

    @Override
    public void assignViews(View view) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        setSwipeRefreshLayout(this, mSwipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // 搜索栏//
        searchLayout = (SearchView) view.findViewById(R.id.search_layout);
        searchLayout.setSearchViewListener(this);
        searchLayout.btnBack.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        // 侧边字母导航//
        sideBar = (SideBar) view.findViewById(R.id.side_bar);
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // The side bar can be touched before any data has arrived, so this returns instead
                // of scanning a null list.
                if (mList == null) {
                    return;
                }
                // Runs a linear scan for the first user whose first letter matches, ignoring case,
                // and stops there. Example: first letters A, A, B, B and "b" selected gives i = 2,
                // so the B group scrolls into view.
                for (int i = 0; i < mList.size(); i++) {
                    if (selectStr.equalsIgnoreCase(mList.get(i).getFirstLetter())) {
                        recyclerView.scrollToPosition(i);
                        break;
                    }
                }
            }
        });

    }

    @Override
    protected void initView() {
        // Every later callback that reloads or refreshes uses this presenter, so nothing may reach
        // it before initView has run.
        presenter = new ClapContactsPresenter(mContext, this);
        presenter.init();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                break;
            // This button retries after an empty result. It hides the no-data dialog, shows the
            // loading dialog and runs the full initial load again.
            case R.id.get:
                dismissNoDataDialog();
                showLoadingDialog();
                presenter.init();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent(mContext, ClapParentsDataActivity.class);
        // position indexes mList directly. This holds because the adapter was built from, or later
        // given, this same sorted list.
        intent.putExtra("to_uniqid_t", mList.get(position).user_uniqid);
        mContext.startActivity(intent);
    }

    @Override
    public void onSearch(String searchStr) {
    }

    @Override
    public void clear() {

    }

    @Override
    public String getSearch() {
        return null;
    }


    public void setID(String id) {
        type_parent = id;
    }

    @Override
    public String getID() {
        // Ignores the stored field and always reports the application's current teacher type.
        type_parent = ClapMyApplication.getTeacherType();
        return type_parent;
    }

    @Override
    public String getCouponId() {
        return null;
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // Clears the reload flag first, so a later visibility change does not reload the list just
        // received.
        SP.setParam(mContext, "update_contacts", false);
        mList = (ArrayList<User>) list;
        for (int i = 0; i < mList.size(); i++) {
            // A user without a nick name gets no pinyin and is only logged with its index. It
            // still stays in the list and is sorted with the rest.
            if (!TextUtils.isEmpty(mList.get(i).nick_name)) {
                mList.get(i).setPinyin();
            } else {
                Logger.d("联系人数据有误 序号=", "   " + i);
            }
        }
        // Uses User's natural ordering. The side bar scan depends on this order to find the first
        // user of a letter group.
        Collections.sort(mList);
        // The first load creates the adapter and registers this fragment for row taps. Later loads
        // swap in the new list and redraw the existing adapter.
        if (adapter == null) {
            adapter = new SortAdapterRecyclerView(mContext, mList,false);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }


        // The generic return carries no value here, so callers get null.
        return null;
    }

    @Override
    public void refreshComplete() {
        // Ends the spinner that the swipe gesture started.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreComplete(boolean isLoadNext) {

    }

    @Override
    public void onItemClick(View view, int position) {
        intent = new Intent(mContext, ClapParentsDataActivity.class);
        intent.putExtra("to_uniqid_t", mList.get(position).user_uniqid);
        mContext.startActivity(intent);
    }
}
