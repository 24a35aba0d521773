/*
 * Shows a paged, pull-to-refresh list of forum messages for the forum passed in the launching
 * intent under "forum_home". initView reads that extra, closes the screen if it is absent, and
 * creates a presenter that is told to load. The presenter gets the forum id through getID() and
 * reports back through setAdapter, refreshComplete and loadMoreComplete. Pulling down calls
 * presenter.refresh and reaching the list footer calls presenter.loadMore. Tapping a row marks it
 * locally and opens the message detail screen.
 */
package com.zenralio.e_lap.clap.aview.forum;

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
import com.zenralio.e_lap.clap.adapter.forum.ClapForumMessageListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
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

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;

/**
 * 子论坛
 */
@ContentView(R.layout.clap_activity_forum_my_message_list)
public class ClapForumMessageListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Replaced from the current intent on every initView; getID reads its forum_id, and initView
     * finishes the activity before anything loads when it is null.
     */
    private ClapForumHome forum_home;
    private ClapForumMessageListAdapter productListAdapter;
    /**
     * Stays null until the first setAdapter call, so it also tells setAdapter whether the adapter
     * chain still has to be built.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Holds the list most recently delivered by the presenter; onItemClick indexes into it, so its
     * order must match the rows the adapter shows.
     */
    private ArrayList<ClapForumMyMessage> allList;
    private ClapTeacher data;
    private DisplayImageOptions options;
    private ClapForumMyMseeageListPresenter presenter;
    private DividerItemDecoration dividerDecoration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActivityExit(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        // Without setIntent, getIntent() in initView would still return the original launch intent
        // and reload the old forum.
        setIntent(intent);
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView finished early on a missing forum and
        // never created a presenter.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
    }

    @Override
    protected void initView() {

        forum_home = (ClapForumHome) getIntent().getSerializableExtra("forum_home");
        if (forum_home == null) {
            finish();
            return;
        }
        settvTitleText(forum_home.title);
        // initView can run again from onNewIntent, so the previous presenter's handler is removed
        // before that presenter is replaced.
        if (presenter != null) {
            presenter.removeHandler();
        }
        presenter = new ClapForumMyMseeageListPresenter(this, this);
        presenter.init();
        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Guarded because initView can run more than once; adding the decoration on every call
        // would stack duplicate dividers.
        if (dividerDecoration == null) {
            dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerDecoration);  //画分割线
        }
        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, the library starts the refresh when the header is released
        // rather than as soon as the pull reaches its threshold; the header then stays shown until
        // refreshComplete.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);

    }

    @Override

    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // iv_right opens the three-tab inbox screen; cle and get come from the no-data dialog: cle
        // only dismisses it, while get dismisses it and reloads from the start.
        switch (v.getId()) {
            case R.id.iv_right:
                intent = new Intent(this, ClapForumMyListActivity.class);
                startActivity(intent);
                break;
            case R.id.cle:
                this.dismissNoDataDialog();
                break;
            case R.id.get:
                this.dismissNoDataDialog();
                presenter.init();
                break;
        }

    }

    @Override
    public String getID() {
        return forum_home.forum_id;
    }

    @Override
    public void setData(Object object) {

    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // Unchecked cast: the presenter must deliver ClapForumMyMessage items, or the error only
        // surfaces later when an element is read.
        allList = (ArrayList<ClapForumMyMessage>) list;

        // On the first call the item adapter is wrapped in a LoadMoreWrapper that adds the
        // listview_footer row and fires onLoadMoreRequested. Later calls only swap the list and
        // notify the wrapper, because the RecyclerView is bound to the wrapper and not to the
        // inner adapter.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapForumMessageListAdapter(this, allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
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
        return null;
    }

    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        if (mLoadMoreWrapper != null) {
            // bt decides whether the load-more footer stays shown; a call that arrives before the
            // first setAdapter is ignored.
            mLoadMoreWrapper.isShow(bt);

        }
    }

    @Override
    public void onItemClick(View view, int postion) {

        switch (view.getId()) {
            case R.id.ll_itme:
                // Sets is_read to "0" on the tapped item and redraws it, so the change shows
                // without reloading, then opens the detail screen with that item's message_id.
                allList.get(postion).is_read = "0";
                productListAdapter.setList(allList);
                mLoadMoreWrapper.notifyDataSetChanged();
                //跳到消息详情页面
                ClapForumMyMessageDataActivity.startActivity(this, allList.get(postion).message_id);
                break;


        }


    }

    @Override
    public void mFinishResult() {
        // Reloads the list from its first page by running the presenter's init again.
        presenter.init();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows the pull gesture only when the list is already scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();

    }
}
