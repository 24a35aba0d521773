/*
 * Shows a contact list of User entries, sorted alphabetically, and returns a choice to the screen
 * that opened it. ClapContactsPresenter loads the data and delivers it back through setAdapter,
 * which sorts the list and binds it to the RecyclerView. The side letter bar jumps to the first
 * entry with the chosen letter. When the "viatual_test" extra is true, tapping an entry returns
 * that one User as "parent". Otherwise the right-hand send button either hands the list to
 * presenter.sendCoupons, when a "param" extra is present, or returns the whole list as
 * "parent_list". Swipe refresh and the "get" retry button both reload by calling presenter.init
 * again.
 */
package com.zenralio.e_lap.clap.aview.imtool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.aview.Contacts.SideBar;
import com.zenralio.e_lap.clap.aview.Contacts.SortAdapterRecyclerView;
import com.zenralio.e_lap.clap.aview.Contacts.User;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIParentsListActivity;
import com.zenralio.e_lap.clap.presenter.ClapContactsPresenter;
import com.zenralio.e_lap.clap.widget.SearchView;

import java.util.ArrayList;
import java.util.Collections;

public class ClapParentsListActivity extends ClapBaseActivity implements View.OnClickListener,ClapIParentsListActivity, SwipeRefreshLayout.OnRefreshListener, SearchView.SearchViewListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    private RecyclerView recyclerView;
    private SearchView searchLayout;
    private SortAdapterRecyclerView adapter;
    private SwipeRefreshLayout mSwipeLayout;
    private ClapContactsPresenter presenter;
    private IMMessage message;
    private String coupon_id;
    private SideBar sideBar;
    private ArrayList<User> mList;
    /**
     * Read from the "viatual_test" extra. When true, the adapter gets false as its third argument,
     * the right-hand text is cleared, and an item tap returns a single User.
     */
    private boolean viatual_test;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_parents_list);
    }
    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_parents_list_choose));
        setTvRightOnClickListener(this);
    }

    @Override
    public void assignViews() {
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        setSwipeRefreshLayout(this, mSwipeLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //设置列表样式线性从上到下布局
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        searchLayout = (SearchView) findViewById(R.id.search_layout);
        searchLayout.setSearchViewListener(this);
        searchLayout.btnBack.setVisibility(View.GONE);

        //右侧字母部分
        sideBar = (SideBar)findViewById(R.id.side_bar);
        // Scans mList from the top for the first User whose first letter equals the selected
        // string, ignoring case. Because setAdapter sorts mList, that User is the head of the
        // letter's section. If no User matches, nothing scrolls. While mList is still null, before
        // any data has arrived, the loop never runs.
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                for(int i=0;mList != null && i<mList.size();i++){
                    if(selectStr.equalsIgnoreCase(mList.get(i).getFirstLetter())){
                        recyclerView.scrollToPosition(i);
                        break;
                    }
                }
            }
        });
    }
    @Override
    protected void initView() {
        viatual_test = getIntent().getBooleanExtra("viatual_test", false);
        // A non-empty "param" extra switches the send button to coupon sending.
        coupon_id = getIntent().getStringExtra("param");
        setTv_rightText(getResources().getString(R.string.title_text_right_send));
        message = (IMMessage)getIntent().getSerializableExtra("message");
        presenter = new ClapContactsPresenter(this, this);
        // Starts the first load. The result comes back through setAdapter.
        presenter.init();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right:
                // Until the first load has created the adapter, a tap on send does nothing.
                if (adapter == null) {
                    break;
                }
                if(!TextUtils.isEmpty(coupon_id)) {
                    presenter.sendCoupons(adapter.getList());
                } else {
                    mList = adapter.getList();
                    // The result is only set, and the screen only closes, when the adapter
                    // returned a list.
                    if (mList!=null){
                        intent = new Intent();
                        intent.putExtra("parent_list", mList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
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
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // The list is cast unchecked to User. Each entry gets setPinyin before Collections.sort
        // applies User's natural ordering. An empty list passes through unchanged.
        mList = (ArrayList<User>)list;
        //按照字母重新排序
        for(int i=0;i<mList.size();i++){
            mList.get(i).setPinyin();
        }
        Collections.sort(mList);
        // The first delivery creates the adapter and hooks up item clicks. Later deliveries, from
        // refresh or retry, swap the list into the existing adapter instead.
        if(adapter == null) {
            if (viatual_test){
                intent = new Intent();
                adapter = new SortAdapterRecyclerView(mContext, mList, false);
                setTv_rightText("");
            }else{
                adapter = new SortAdapterRecyclerView(mContext, mList, true);
            }
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }else{
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }
        // The generic return value carries nothing. It is always null.
        return null;
    }


    @Override
    public void refreshComplete() {
    }
    @Override
    public void loadMoreComplete(boolean bt) {
    }

    @Override
    public void onItemClick(View view, int position) {
       if (viatual_test){
           //选择好的数据交给上一个界面
           intent = new Intent();
           // The position indexes mList, the same sorted list the adapter shows.
           intent.putExtra("parent", mList.get(position));
           setResult(RESULT_OK, intent);
           finish();
       }
    }

    @Override
    public void clear() {
    }

    @Override
    public void onSearch(String text) {
    }

    @Override
    public String getCouponId() {
        // Returns the "param" extra read in initView. It is null when the extra was absent.
        return coupon_id;
    }

    @Override
    public String getSearch() {
        // This screen has no search text, so it always returns null.
        return null;
    }

    @Override
    public void onRefresh() {
        presenter.init();
    }
}
