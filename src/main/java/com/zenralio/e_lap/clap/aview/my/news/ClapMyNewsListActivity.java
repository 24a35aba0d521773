/*
 * Lists the user's messages with pull-to-refresh and load-more paging, and opens a detail screen
 * for the tapped one. initView builds a fresh presenter and calls init. The presenter feeds pages
 * back through setAdapter and reports the end of loading through refreshComplete and
 * loadMoreComplete. The screen can be reused through onNewIntent, which re-runs initView with the
 * new intent; initView replaces the presenter but keeps the adapter, wrapper and divider it
 * already set up.
 */
package com.zenralio.e_lap.clap.aview.my.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapMyNewsListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.interf.ClapIWaitOrder;
import com.zenralio.e_lap.clap.bean.ClapMyNews;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapMyNewsListPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;

/**
 * 类描述：个人-我的消息列表
 */
@ContentView(R.layout.clap_activity_my_order_list)
public class ClapMyNewsListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIWaitOrder, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    //    消息列表
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Holds the last list given to setAdapter; onItemClick indexes into it by adapter position.
     */
    private ArrayList<ClapMyNews> allList;
    private ClapMyNewsListAdapter productListAdapter;
    private ClapMyNewsListPresenter presenter;
    private ClapTeacher data;
    private DisplayImageOptions options;
    private DividerItemDecoration divider;

    protected boolean isNews = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag","onNewINtent执行了");
        // Stored before initView so that getIntent there reads the new extras.
        setIntent(intent);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.pink_1);
        setTopBarColor(R.color.pink);
    }


    @Override
    protected void initView() {
        isNews = getIntent().getBooleanExtra("is_news",false);
        settvTitleText(getResources().getString(R.string.title_activity_my_new));
        // On a repeat run from onNewIntent, the old presenter's handler is removed before the
        // presenter is replaced.
        if (presenter != null) {
            presenter.removeHandler();
        }
        presenter = new ClapMyNewsListPresenter(this, this);
        presenter.init();
        options = ImageLoaderUtil.getCircleImageOptions();

        // 设置item增加、移除动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Keeps repeated initView runs from stacking a second divider on the list.
        if (divider == null) {
            divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(divider);
        }

//        设置下拉刷新
        ptr_frame.setPtrHandler(this);
        // With false, the pull-to-refresh library starts a refresh when the finger is released
        // past the trigger point, not as soon as that point is reached. The header stays visible
        // while loading.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                // Here the cancel button only dismisses the dialog and leaves the screen open.
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            default:
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object object) {

    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // Unchecked cast: the presenter must pass ClapMyNews items, or the get in onItemClick
        // throws a ClassCastException.
        allList = (ArrayList<ClapMyNews>) list;
        // The wrapper is built once and kept for the activity's life, even across onNewIntent.
        // Later pages go to the same adapter through setList, and the wrapper is notified because
        // it is what the RecyclerView holds.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapMyNewsListAdapter(ClapMyNewsListActivity.this, allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
            // Unlike the store grid, this footer starts visible; loadMoreComplete later toggles
            // it.
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
        } else {
            productListAdapter.setList(allList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        // Always returns null; the list is used only for its side effects on the adapter.
        return null;
    }

    @Override
    public void refreshComplete() {
        // Ends the pull-to-refresh header animation started by onRefreshBegin.
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        if(mLoadMoreWrapper!=null){
            mLoadMoreWrapper.isShow(bt);
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        switch (view.getId()) {
            // Only taps on the row view with this id open the detail screen; other child views are
            // ignored.
            case R.id.ll_order_itme:
                ClapMyNewsDataActivity.startActivity(this, allList.get(postion));
                break;
            default:
                break;
        }
    }

    @Override
    public void mFinishResult() {
        // A finish report from an order action reloads the list through init.
        presenter.init();
    }

    @Override
    public ClapPost.OrderData getOrdeer() {
        return null;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }
}
