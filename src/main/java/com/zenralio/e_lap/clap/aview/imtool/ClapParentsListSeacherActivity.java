/*
 * Searchable contact list whose results open a detail screen for the tapped person. The layout and
 * three search widgets are bound through xUtils annotations. The presenter is only constructed at
 * start, so nothing loads until the user searches with the icon or the keyboard's search action,
 * pulls to refresh, or presses the "get" retry button. Each of these calls presenter.init, which
 * can read the typed text through getSearch and the fixed id "0" through getID. Results come back
 * through setAdapter, are sorted like the plain list screen, and a tap starts
 * ClapParentsDataActivity with the User's user_uniqid as "to_uniqid_t".
 */
package com.zenralio.e_lap.clap.aview.imtool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.aview.Contacts.SideBar;
import com.zenralio.e_lap.clap.aview.Contacts.SortAdapterRecyclerView;
import com.zenralio.e_lap.clap.aview.Contacts.User;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.im.ClapParentsDataActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIParentsListActivity;
import com.zenralio.e_lap.clap.presenter.ClapContactsPresenter;
import com.zenralio.e_lap.clap.widget.SearchView;

import java.util.ArrayList;
import java.util.Collections;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_parents_list_seacher)
public class ClapParentsListSeacherActivity extends ClapBaseActivity implements View.OnClickListener, ClapIParentsListActivity, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, SearchView.SearchViewListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    private RecyclerView recyclerView;
    private SearchView searchLayout;
    private SortAdapterRecyclerView adapter;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * These three fields are set by xUtils injection, not by findViewById. assignViews
     * dereferences iv_search and search_et_input, so injection must already have run.
     */
    @ViewInject(R.id.search_et_input)
    EditText search_et_input;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.search_iv_delete)
    ImageView search_iv_delete;
    private ClapContactsPresenter presenter;
    private IMMessage message;
    /**
     * Nothing in this class assigns coupon_id, so getCouponId returns null.
     */
    private String coupon_id;
    private SideBar sideBar;
    private ArrayList<User> mList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Jumps to the first User whose first letter matches, ignoring case. A null mList or a
        // letter with no match causes no scroll.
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
        iv_search.setOnClickListener(this);
        // Only the keyboard's search action runs a query, and it returns true to consume the
        // action. Any other action returns false, so the default handling still applies.
        search_et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键，是则执行查询
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.init();
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    protected void initView() {
        // Unlike the non-search list, no load starts here. The list stays empty until a search is
        // triggered.
        presenter = new ClapContactsPresenter(this, this);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_search:
                presenter.init();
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
        // Each User gets setPinyin before the natural-order sort. The adapter is created once,
        // always with false as its third argument. Later results replace its list and notify it.
        mList = (ArrayList<User>)list;
        //按照字母重新排序
        for(int i=0;i<mList.size();i++){
            mList.get(i).setPinyin();
        }
        Collections.sort(mList);
        if(adapter == null) {
            adapter = new SortAdapterRecyclerView(mContext, mList, false);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }else{
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
    }

    @Override
    public void loadMoreComplete(boolean bt) {
    }


    @Override
    public String getID() {
        // A fixed id of "0" is reported to whoever asks through the interface.
        return "0";
    }

    @Override
    public void clear() {
    }

    @Override
    public void onSearch(String text) {
    }

    @Override
    public String getCouponId() {
        return coupon_id;
    }

    @Override
    public String getSearch() {
        // Reads the input's current text each time it is called, so a query uses what is typed at
        // that moment. With nothing typed it returns an empty string.
        return search_et_input.getText().toString();
    }

    @Override
    public void onRefresh() {
        presenter.init();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The AdapterView form of item click. It opens the same detail screen as the RecyclerView
        // callback below.
        intent = new Intent(this, ClapParentsDataActivity.class);
        intent.putExtra("to_uniqid_t", mList.get(position).user_uniqid);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        intent = new Intent(mContext, ClapParentsDataActivity.class);
        // The position indexes mList, which is the sorted list the adapter displays.
        intent.putExtra("to_uniqid_t", mList.get(position).user_uniqid);
        mContext.startActivity(intent);
    }
}
