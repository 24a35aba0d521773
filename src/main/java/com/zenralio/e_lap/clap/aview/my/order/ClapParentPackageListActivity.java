/*
 * Shows a paged list of ClapParentPackage items with pull-to-refresh and a load-more footer,
 * filled by a ClapMyPackageListPresenter. initView reads the "param" extra, which the presenter
 * can read back through getID, and starts the first load with presenter.init. The presenter
 * reports back through setAdapter, refreshComplete and loadMoreComplete. Pulling down calls
 * presenter.refresh, and reaching the footer calls presenter.loadMore. onNewIntent runs initView
 * again, so a relaunch with a new param reloads this same screen.
 */
package com.zenralio.e_lap.clap.aview.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapMyPackageListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapParentPackage;
import com.zenralio.e_lap.clap.presenter.ClapMyPackageListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;
import tormevex.widget.MyRecyclerView.SpaceItemDecoration4;

@ContentView(R.layout.clap_activity_my_order_list)
public class ClapParentPackageListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;

    /**
     * Replaced on every initView call. The previous presenter's handler is removed first, and
     * onDestroy removes it again and nulls the field.
     */
    private ClapMyPackageListPresenter presenter;

    private ClapMyPackageListAdapter productListAdapter;

    /**
     * Wraps productListAdapter to add the footer. It also serves as a first-load flag: while it is
     * null, setAdapter builds both adapters, and after that it only swaps the list.
     */
    private LoadMoreWrapper mLoadMoreWrapper;

    /**
     * The list most recently passed to setAdapter.
     */
    private ArrayList<ClapParentPackage> allList;

    /**
     * Kept so the spacing decoration is added only once. initView can run again through
     * onNewIntent, and a second decoration would double the gaps.
     */
    private SpaceItemDecoration4 itemDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        // setIntent must come before initView, so that getIntent there returns the new "param" and
        // not the one from the first launch.
        setIntent(intent);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter's handler before the reference is dropped. The null check covers
        // a destroy that happens before initView ever ran.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_activity_my_package));
        setNaviLeftBackOnClickListener();
        setIvLeftBack(R.drawable.titlebar_left_back_white);
        settvTitleTextColor(R.color.white);
        setBackColor2(R.color.blue_1);
        setTopBarColor2(R.color.blue);
    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        // On a re-run the old presenter still exists, so its handler is removed before a new
        // presenter replaces it.
        if (presenter != null) {
            presenter.removeHandler();
        }
        presenter = new ClapMyPackageListPresenter(this, this);
        presenter.init();
        options = ImageLoaderUtil.getCircleImageOptions();
        // 创建默认的线性LayoutManager
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (itemDecoration == null) {
            // 16 dp converted to pixels for the current screen density, used as the gap between
            // rows.
            int spacingInPixels = DensityUtil.dip2px(mContext, 16);
            itemDecoration = new SpaceItemDecoration4(spacingInPixels);
            recyclerView.addItemDecoration(itemDecoration);
        }

        ptr_frame.setPtrHandler(this);
        // In the pull-to-refresh library, false means refresh starts on release rather than as
        // soon as the pull distance is reached. Keeping the header shows it until refreshComplete
        // is called.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                // "cle" only closes the no-data dialog, while "get" also reloads from the first
                // page.
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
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
        // Unchecked cast, so the presenter must pass ClapParentPackage items. The method always
        // returns null.
        allList = (ArrayList<ClapParentPackage>) list;
        // The RecyclerView is bound to the wrapper, not to productListAdapter. For that reason,
        // later loads notify the wrapper after giving the new list to the inner adapter.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapMyPackageListAdapter(this, allList);
            productListAdapter.setOnItemClickListener(this);

//                建立LoadMoreWrapper替代原来的Adapter
            mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
            // The footer starts out visible. loadMoreComplete(false) hides it.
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
        // Ends the refresh and collapses the header that setKeepHeaderWhenRefresh kept open.
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean show) {

        // Guards against a call that arrives before the first setAdapter has created the wrapper.
        if (mLoadMoreWrapper != null)
            mLoadMoreWrapper.isShow(show);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The switch has no cases, so item clicks do nothing.
        switch (view.getId()) {
        }
    }


    @Override
    public void mFinishResult() {
        // Reloads the list from the start through presenter.init.
        presenter.init();
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }



}
