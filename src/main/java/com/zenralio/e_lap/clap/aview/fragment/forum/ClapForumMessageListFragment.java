/*
 * Shows forum messages in a RecyclerView with pull-to-refresh and a load-more footer. The
 * presenter is built in initView and pushes each page through setAdapter. The first call wraps
 * ClapForumMessageListAdapter in a LoadMoreWrapper and attaches it; later calls replace the list
 * and notify the wrapper. Pulling down calls presenter.refresh and reaching the footer calls
 * presenter.loadMore; the presenter ends these with refreshComplete and loadMoreComplete. Tapping
 * a row opens its message detail and marks it read in the local list.
 */
package com.zenralio.e_lap.clap.aview.fragment.forum;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.forum.ClapForumMessageListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.forum.ClapForumMyMessageDataActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyMessage;
import com.zenralio.e_lap.clap.presenter.ClapForumMyMseeageListPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;

/**
 * 论坛交流列表Fragment
 */

@ContentView(R.layout.clap_activity_forum_my_message_list)
public class ClapForumMessageListFragment extends ClapBaseFragment implements View.OnClickListener
        , ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {

    private ClapForumMessageListAdapter productListAdapter;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    private DisplayImageOptions options;
    private ArrayList<ClapForumMyMessage> allList;
    private LoadMoreWrapper mLoadMoreWrapper;
    private ClapForumMyMseeageListPresenter presenter;
    private ClapTeacher data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike an inflate-here approach, the view comes from the base class, which sets it up
        // from the @ContentView layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, view);
        return view;
    }

    @Override
    protected void setTitle() {
        // get and cle are inherited no-data dialog buttons; their clicks are handled in onClick.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
    }


    /**
     * 释放内存
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            // The presenter releases its handler before the reference is cleared.
            this.presenter.removeHandler();
            this.presenter = null;
        }
    }

    /**
     * 页面逻辑初始化
     */
    @Override
    protected void initView() {
        presenter = new ClapForumMyMseeageListPresenter(mContext, this);
        presenter.init();
        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                mContext, 1));

        ptr_frame.setPtrHandler(this);
        // With this set to false, a refresh starts when the pull is released, not as soon as the
        // header passes its threshold.
        ptr_frame.setPullToRefresh(false);
        // Keeps the header visible while the refresh is running, until refreshComplete closes it.
        ptr_frame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                break;

            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    /**
     * 返回ID
     */
    @Override
    public String getID() {
        return "";
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * 设置Adapter
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // This unchecked cast assumes the presenter passes ClapForumMyMessage items; allList is
        // the list onItemClick indexes into.
        this.allList = (ArrayList<ClapForumMyMessage>) list;
        // A null wrapper marks the first load; the adapter, wrapper and listeners are created only
        // then.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapForumMessageListAdapter(mContext, allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
            // The footer starts visible so that scrolling to the end can trigger the first
            // loadMore.
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    presenter.loadMore();
                }
            });
            // The RecyclerView observes the wrapper, not the inner adapter, which is why updates
            // notify mLoadMoreWrapper.
            recyclerView.setAdapter(mLoadMoreWrapper);
        } else {
            productListAdapter.setList(allList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        // Ends the pull-to-refresh started in onRefreshBegin and hides the header.
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        if (mLoadMoreWrapper != null) {
            // bt goes straight to isShow, so false hides the load-more footer and true shows it
            // again.
            mLoadMoreWrapper.isShow(bt);
        }
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onItemClick(View view, int postion) {
        switch (view.getId()) {
            case R.id.ll_itme:
                // postion indexes allList, which must hold at least postion + 1 items; the item's
                // message_id picks the detail screen.
                ClapForumMyMessageDataActivity.startActivity(mContext, allList.get(postion).message_id);
                // is_read is set to "0" on the local item only, and the list is redrawn through
                // the wrapper to show the change.
                allList.get(postion).is_read = "0";
                productListAdapter.setList(allList);
                mLoadMoreWrapper.notifyDataSetChanged();

                break;
        }
    }

    /**
     * 刷新List
     */
    @Override
    public void mFinishResult() {
        // A finished result reloads the list from the start through presenter.init rather than
        // refresh.
        presenter.init();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the content cannot scroll further up, so pulling mid-list
        // scrolls instead of refreshing.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,
                header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }
}
