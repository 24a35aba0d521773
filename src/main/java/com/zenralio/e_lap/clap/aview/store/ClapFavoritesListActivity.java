/*
 * Shows a product list with pull-to-refresh, load-more paging and a switch between list and grid
 * layouts, opened with an account string passed as an intent extra. A ClapProductListPresenter
 * fetches the data and hands each result to setAdapter, which builds the adapter chain once and
 * afterwards only swaps in the new list. Pull-to-refresh and the load-more footer both call back
 * into the presenter, and the presenter ends them through refreshComplete and loadMoreComplete.
 * Tapping a row opens ClapProductDataActivity for that product.
 */
package com.zenralio.e_lap.clap.aview.store;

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
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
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

public class ClapFavoritesListActivity extends ClapBaseActivity implements View.OnClickListener,ClapIPublicList,TAdapterDelegate,PtrHandler,ClapProductListAdapter.OnRecyclerViewItemClickListener{

    private RecyclerView recyclerView;
    private LoadMoreWrapper mLoadMoreWrapper;
    private PtrClassicFrameLayout mPtrFrame;
    private ClapProductListPresenter presenter;
    private String account;
    private ClapProductListAdapter productListAdapter;
    private boolean isLinearLayout = true;
    private ArrayList<ClapProduct> listResult;
    private ArrayList<ClapProduct> allList;

    /**
     * Stores the account under the "account" key, which is the same key initView reads back.
     */
    public static void startActivity(Activity mActivity, String account) {
        Intent intent = new Intent();
        intent.setClass(mActivity, ClapFavoritesListActivity.class);
        intent.putExtra("account", account);
        mActivity.startActivity(intent);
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
        setIvRight(true,R.drawable.clap_ic_change);
        setIvRightOnClickListener(this);
    }

    @Override
    protected void assignViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        mPtrFrame.setPtrHandler(this);
        // With pull-to-refresh off, the refresh starts when the user releases the pull. Keeping
        // the header visible holds it on screen until refreshComplete is called.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    protected void initView() {
        // Relies on assignViews having already set recyclerView, since the item decoration below
        // is added to it.
        account =getIntent().getStringExtra("account");
        presenter=new ClapProductListPresenter(this, this);
        presenter.init();
        // The decoration is added only once, here. It stays on the RecyclerView when the layout
        // manager is replaced, so toggling layouts does not stack spacing.
        int spacingInPixels = 5;
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            // Retries by calling presenter.init again, the same call that starts the first load.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.iv_right:
                // The toggle does nothing until the first setAdapter call, because
                // productListAdapter and mLoadMoreWrapper are both null before then.
                if(mLoadMoreWrapper!=null){
                    if(isLinearLayout){
                        // The grid branch sets type 1 with 3 columns and re-attaches the wrapper
                        // so every row is rebound. The linear branch sets type 0 and only notifies
                        // the wrapper that its data changed.
                        productListAdapter.setType(1);
                        recyclerView.setLayoutManager(new GridLayoutManager(ClapFavoritesListActivity.this,3));
                        recyclerView.setAdapter(mLoadMoreWrapper);
                        startAnimation(R.anim.zoom_in);
                        isLinearLayout = false;
                    }else{
                        productListAdapter.setType(0);
                        recyclerView.setLayoutManager(new LinearLayoutManager(ClapFavoritesListActivity.this));
                        mLoadMoreWrapper.notifyDataSetChanged();
                        startAnimation(R.anim.zoom_in);
                        isLinearLayout = true;
                    }

                }
                break;
        }
    }
    private void startAnimation(int id){
    }
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // allList is the list that onItemClick indexes into. It is replaced on every result, so
        // click positions match the rows currently shown.
        allList=(ArrayList<ClapProduct>)list;
        // The first result builds the adapter, wrapper and footer. Later results (refresh, retry,
        // load more) reuse them and keep the current layout and type.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapProductListAdapter(this, (ArrayList<ClapProduct>) list);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.xlistview_footer);
            // This runs when the footer is reached, and fetches the next page through
            // presenter.loadMore.
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG,"more....");
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
            startAnimation(R.anim.scale);
        }else{
            productListAdapter.setList((ArrayList<ClapProduct>) list);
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
        // bt decides whether the load-more footer stays visible. The null check covers a call made
        // before any data has arrived.
        if (mLoadMoreWrapper != null) mLoadMoreWrapper.isShow(bt);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The header stays visible until the presenter calls refreshComplete.
        presenter.refresh();
    }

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
    public void onItemClick(View view,final int postion) {
        Intent intent=new Intent(this,ClapProductDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The selected ClapProduct is passed as an extra, so ClapProduct must be Serializable or
        // Parcelable for this putExtra overload to compile. postion indexes into allList, which is
        // the same list the adapter shows.
        intent.putExtra("product",allList.get(postion));
        startActivity(intent);
    }
}
