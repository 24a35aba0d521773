/*
 * Lists the offline members, sorted by name, with pull-to-refresh, a letter side bar, a search
 * screen and an add screen. initView creates ClapVipListPresenter and calls init. setAdapter
 * computes pinyin for each Vip, sorts the list, and then builds or refreshes the adapter. The side
 * bar scrolls to the first member whose first letter matches the letter touched. The search and
 * add screens are started for a result: a non-empty list they return replaces the shown one,
 * otherwise the list is reloaded. Tapping a member opens ClapVipDataActivity for that user_id.
 */
package com.zenralio.e_lap.clap.aview.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.aview.Contacts.SideBar;
import com.zenralio.e_lap.clap.aview.Contacts.Vip;
import com.zenralio.e_lap.clap.aview.Contacts.VipListAdapterRecyclerView;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIParentsListActivity;
import com.zenralio.e_lap.clap.presenter.ClapVipListPresenter;
import com.zenralio.e_lap.clap.widget.SearchView;

import java.util.ArrayList;
import java.util.Collections;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 父母 列表
 */
public class ClapVipListActivity extends ClapBaseActivity implements SwipeRefreshLayout.OnRefreshListener, SearchView.SearchViewListener, ClapIParentsListActivity, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeLayout;
    private SearchView searchLayout;

    private SideBar sideBar;
    /**
     * The sorted list on screen. The side-bar lookup and onItemClick both index it, and they match
     * the rows because the adapter is given this same list.
     */
    private ArrayList<Vip> mList;
    private VipListAdapterRecyclerView adapter;
    private ClapVipListPresenter presenter;
    @ViewInject(R.id.iv_add_vip)
    private ImageView iv_add_vip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_vip);
        // Injection binds only iv_add_vip here. The other views are looked up by hand in
        // assignViews.
        x.view().inject(this);
    }

    @Override
    protected void setTitle() {
        settvTitleText("线下会员");
        setNaviLeftBackOnClickListener();
        setIvRight(true, R.drawable.clap_clap_bar_search);
        setIvRightOnClickListener(this);

    }

    protected void assignViews() {
        iv_add_vip.setOnClickListener(this);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setSwipeRefreshLayout(this, mSwipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        searchLayout = (SearchView) findViewById(R.id.search_layout);
        searchLayout.setSearchViewListener(this);
        searchLayout.btnBack.setVisibility(View.GONE);
        sideBar = (SideBar) findViewById(R.id.side_bar);
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Before the first load there is nothing to search, so a letter touch is ignored.
                if (mList == null) {
                    return;
                }
                // Because mList is sorted, the first match is the top row for that letter. For
                // example, touching "B" scrolls to the first Vip whose getFirstLetter equals "b"
                // ignoring case. With no match, the scroll position stays as it is.
                for (int i = 0; i < mList.size(); i++) {
                    if (selectStr.equalsIgnoreCase(mList.get(i).getFirstLetter())) {
                        recyclerView.scrollToPosition(i); // 滚动到此位置
                        break;
                    }
                }

            }
        });
    }

    @Override
    protected void initView() {
        presenter = new ClapVipListPresenter(this, this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                intent = new Intent(this, ClapVipSearchActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_add_vip:
                intent = new Intent(this, ClapVipAddActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    /**
     * The cast requires Vip elements. setPinyin runs on every item before Collections.sort, which
     * orders the given list in place by Vip's natural ordering. The method always returns null,
     * and it is also used to show lists returned by the search and add screens.
     */
    public <T> T setAdapter(ArrayList<T> list) {
        mList = (ArrayList<Vip>) list;
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setPinyin();
        }

        Collections.sort(mList);

        if (adapter == null) {
            adapter = new VipListAdapterRecyclerView(mContext, mList, false);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }

        return null;
    }

    @Override
    public void refreshComplete() {
        // Stops the pull-to-refresh spinner started by onRefresh.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreComplete(boolean bt) {

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The search and add screens share request code 1, so only this extra decides the
            // outcome. A non-empty list is shown directly, and a missing or empty one reloads the
            // full list.
            ArrayList<Vip> list_search = (ArrayList<Vip>) data.getSerializableExtra("ClapVipDataInfo");
            if (list_search != null && list_search.size() > 0) {
                setAdapter(list_search);
            } else {
                presenter.init();
            }

        }
    }


    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public String getSearch() {
        // No query is given to the presenter from this screen. Searching happens in
        // ClapVipSearchActivity.
        return null;
    }

    @Override
    public String getCouponId() {
        return null;
    }


    @Override
    public void clear() {

    }

    @Override
    public void onSearch(String text) {

    }

    @Override
    public void onItemClick(View view, int position) {
        this.intent = new Intent(mContext, ClapVipDataActivity.class);
        // The user_id travels as "to_uniqid_t", which ClapVipDataActivity returns from getID. The
        // screen is started without a result, so returning from it does not reload this list.
        this.intent.putExtra("to_uniqid_t", mList.get(position).user_id);
        mContext.startActivity(this.intent);
    }

}
