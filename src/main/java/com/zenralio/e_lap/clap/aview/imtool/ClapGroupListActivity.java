/*
 * Lets the user pick one contact group and hands that group's member list back to the caller. The
 * presenter loads groups on start, on swipe refresh and on the retry button, and delivers a page
 * through setData, which feeds setAdapter. The first delivery builds the sorted group adapter and
 * later ones swap its list in place. Tapping a row returns that group's users under "parent_list",
 * the key that ClapGroupNewsActivity and ClapKnowledgeDataActivity read in their result handlers.
 */
package com.zenralio.e_lap.clap.aview.imtool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.aview.Contacts.SideBar;
import com.zenralio.e_lap.clap.aview.Contacts.SortAdapterRecyclerViewGroup;
import com.zenralio.e_lap.clap.aview.Contacts.User;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIParentsListActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapGroup;
import com.zenralio.e_lap.clap.bean.ClapGroupPage;
import com.zenralio.e_lap.clap.presenter.ClapGroupListPresenter;
import com.zenralio.e_lap.clap.widget.SearchView;

import java.util.ArrayList;

public class ClapGroupListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIParentsListActivity, ClapIPublicData, SwipeRefreshLayout.OnRefreshListener,SearchView.SearchViewListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    private RecyclerView recyclerView;
    private SearchView searchLayout;
    private SortAdapterRecyclerViewGroup adapter;
    private SwipeRefreshLayout mSwipeLayout;
    private SideBar sideBar;
    /**
     * Latest group list from the presenter; onItemClick indexes it by adapter position, so it must
     * be the same list the adapter was given.
     */
    private ArrayList<ClapGroup>mList;
    private ClapGroupListPresenter presenter;
    private IMMessage message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_group_list);
    }

    /**
     * Routes the cle and get buttons and the right-hand title button to onClick.
     */
    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_parents_list_choose));
        setTvRightOnClickListener(this);
    }

    /**
     * The swipe layout reports pulls to onRefresh, and the list gets a vertical linear layout; the
     * search bar's back button is hidden.
     */
    @Override
    public void assignViews() {
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        setSwipeRefreshLayout(this, mSwipeLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        searchLayout = (SearchView) findViewById(R.id.search_layout);
        searchLayout.setSearchViewListener(this);
        searchLayout.btnBack.setVisibility(View.GONE);
    }

    /**
     * Creating the presenter with this view and calling init starts the first load; its result
     * comes back through setData.
     */
    @Override
    protected void initView() {
        setTv_rightText(getResources().getString(R.string.title_text_right_send));
        message= (IMMessage) getIntent().getSerializableExtra("message");
        presenter = new ClapGroupListPresenter(this, this);
        presenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * cle dismisses the no-data dialog and closes the screen; get dismisses it and reloads through
     * presenter.init, so a failed load can be retried.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
     * Keeps one adapter across loads: the first call creates it and registers this activity as its
     * click listener, and later calls only replace its list and notify, so the listener is set
     * once. Returns null on every call.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        mList=(ArrayList<ClapGroup>)list;
        if(adapter==null) {
            adapter = new SortAdapterRecyclerViewGroup(mContext, mList,false);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }else {
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }

        return null;
    }

    /**
     * The presenter hands over the whole page; its groups go to setAdapter.
     */
    @Override
    public void setData(Object object) {
        setAdapter(((ClapGroupPage) object).new_data);
    }

    @Override
    public String getSearch() {
        return null;
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean bt) {

    }

    /**
     * Returns the tapped group's users, not the group, under "parent_list" with RESULT_OK, then
     * closes; for example, tapping row 2 returns mList.get(2).data.
     */
    @Override
    public void onItemClick(View view, int position) {
        ArrayList<User> parentlist=mList.get(position).data;
        if(mList!=null){
            intent=new Intent();
            intent.putExtra("parent_list",parentlist);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * A swipe-down reloads from the start through presenter.init rather than fetching a further
     * page.
     */
    @Override
    public void onRefresh() {
        presenter.init();
    }

    @Override
    public String getCouponId() {
        return "";
    }

    @Override
    public void onSearch(String str) {

    }

    @Override
    public void clear() {

    }
}
