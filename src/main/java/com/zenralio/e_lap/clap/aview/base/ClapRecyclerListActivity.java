/*
 * Shows a product list in a RecyclerView that the user can switch between a single-column list and
 * a 3-column grid. ClapProductListPresenter loads the data and hands it back through setAdapter.
 * The first call builds the adapter and a LoadMoreWrapper; later calls only swap the list in.
 * Pull-to-refresh calls presenter.refresh(), and reaching the load-more footer calls
 * presenter.loadMore(). The presenter then reports back through refreshComplete and
 * loadMoreComplete. Tapping an item opens ClapProductDataActivity with that item's product_id.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapProductListAdapter;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.presenter.ClapProductListPresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;
import tormevex.widget.MyRecyclerView.SpaceItemDecoration;

public class ClapRecyclerListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, TAdapterDelegate, PtrHandler, ClapProductListAdapter.OnRecyclerViewItemClickListener {

    private PtrClassicFrameLayout mPtrFrame; // 布局
    private RecyclerView recyclerView; // 列表
    private ClapProductListPresenter presenter;
    private ArrayList<ClapProduct> listResult;
    private String account;
    /**
     * Starts true to match the LinearLayoutManager installed in assignViews; onClick flips it on
     * each layout toggle.
     */
    private boolean isLinearLayout = true;
    private ClapProductListAdapter productListAdapter;
    private LoadMoreWrapper mLoadMoreWrapper; // 实现加载更多
    /**
     * The list last passed to setAdapter, held as the same reference the adapter received.
     * onItemClick maps a clicked position to a product through it.
     */
    private ArrayList<ClapProduct>  allList;

    /**
     * The "account" extra put here is what initView reads back into the account field.
     */
    public static void startActivity(Activity context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, ClapRecyclerListActivity.class);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_favorites_list);

    }

    @Override
    protected void setTitle() {
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_product_list));

        setIvRight(true, R.drawable.clap_ic_change);
        setIvRightOnClickListener(this);
    }

    @Override
    protected void assignViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        mPtrFrame.setPtrHandler(this);
        // With pull-to-refresh off, the refresh fires when the pulled header is released rather
        // than as soon as it is pulled far enough. The header then stays shown until
        // refreshComplete is called.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    protected void initView() {
        account = getIntent().getStringExtra("account");
        // The presenter gets this activity as its view, so its results arrive through setAdapter,
        // refreshComplete and loadMoreComplete.
        presenter = new ClapProductListPresenter(this, this);
        presenter.init();

        int spacingInPixels = 5;
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // The layout toggle does nothing until the first setAdapter call has created the
                // adapter and wrapper.
                if (mLoadMoreWrapper != null) {
                    if (isLinearLayout) {
                        // Type 1 is paired with the grid and type 0 with the list. Re-setting the
                        // adapter on the grid branch makes the RecyclerView rebuild its item views
                        // for the new type.
                        productListAdapter.setType(1);
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                        recyclerView.setAdapter(mLoadMoreWrapper);
                        startAnimation(R.anim.zoom_in);
                        isLinearLayout = false;
                    } else {
                        productListAdapter.setType(0);
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        mLoadMoreWrapper.notifyDataSetChanged();
                        startAnimation(R.anim.zoom_in);
                        isLinearLayout = true;
                    }


                }
                break;
            // cle and get are the buttons wired in setTitle: cle closes the screen, and get
            // dismisses the no-data dialog and repeats the initial load.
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

    private void startAnimation(int anim){
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // The unchecked cast assumes the presenter always passes ClapProduct lists; the method
        // always returns null.
        allList=(ArrayList<ClapProduct>) list;
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapProductListAdapter(this, (ArrayList<ClapProduct>) list);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
            // The load-more footer starts visible; loadMoreComplete later shows or hides it based
            // on the presenter's result.
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.xlistview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
            startAnimation(R.anim.scale);
        } else {
            productListAdapter.setList((ArrayList<ClapProduct>)list);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        mPtrFrame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(bt);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when the list content is scrolled to its top, so a pull in the
        // middle of the list scrolls instead.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }

    /**
     * Of the TAdapterDelegate callbacks, this one reports one view type, the next returns no
     * holder class and the last enables every position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return null;
    }

    @Override
    public boolean enabled(int position) {
        return true;
    }

    @Override
    public void onItemClick(View view, int postion) {

        Intent intent = new Intent(ClapRecyclerListActivity.this, ClapProductDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The click position is used directly as an index into allList, so it must be the position
        // of a list item, not of the load-more footer.
        intent.putExtra("product_id", allList.get(postion).product_id);
        startActivity(intent);
    }
}
