/*
 * Lists coupons in a RecyclerView through ClapMyCouponsListPresenter, which is built with this
 * activity as both its context and its ClapICouponsList view. setAdapter receives each list,
 * switches between the list and an empty-view text, and wraps ClapMyCouponsListAdapter in a
 * LoadMoreWrapper. That wrapper's load-more callback asks the presenter for more, and
 * loadMoreComplete passes the presenter's flag back to the wrapper. Item clicks are routed by the
 * clicked view's id, and each branch passes the coupon_id as the "param" extra.
 */
package com.zenralio.e_lap.clap.aview.my.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapMyCouponsListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.imtool.ClapParentsListActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapICouponsList;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.bean.ClapCouponsList;
import com.zenralio.e_lap.clap.presenter.ClapMyCouponsListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;
import tormevex.widget.MyRecyclerView.SpaceItemDecoration;

/**
 * 优惠券列表
 */

@ContentView(R.layout.clap_activity_my_coupons_list)
public class ClapMyCouponsListActivity extends ClapBaseActivity implements View.OnClickListener, ClapICouponsList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {


    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private LoadMoreWrapper mLoadMoreWrapper;

    @ViewInject(R.id.empty_view)
    TextView empty_view;



    private ClapMyCouponsListPresenter presenter;

    private ArrayList<ClapCoupons> allList;
    private ClapCouponsList info;
    private ClapMyCouponsListAdapter productListAdapter;
    private InputMethodManager inputManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls removeHandler and clears the presenter; the null check covers a destroy before
        // initView ran.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_my_coupon));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    @Override
    protected void assignViews() {
        super.assignViews();
    }


    @Override
    protected void initView() {
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        options = ImageLoaderUtil.getCircleImageOptions();

        // Uses the default vertical linear layout with an 8dp gap between items, converted to
        // pixels for the screen density by DensityUtil.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this, 8)));



        // The presenter receives this activity twice, as context and as the view it reports to.
        // init is also called again by the get button to retry.
        presenter = new ClapMyCouponsListPresenter(this, this);
        presenter.init();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The switch then covers only the no-data dialog
        // ids, where get retries with presenter.init.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.cle:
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

    /**
     * Returns the base class's param field, which this activity itself never sets.
     */
    @Override
    public String getID() {
        return param;
    }

    /**
     * Casts the response to ClapCouponsList, so an object of any other type throws
     * ClassCastException here.
     */
    @Override
    public void setData(Object object) {
        info = (ClapCouponsList) object;


    }

    /**
     * An empty list shows empty_view in place of the RecyclerView. The first call creates the
     * inner adapter, registers this activity as its item-click listener, and sets up the
     * LoadMoreWrapper with the listview_footer layout. Later calls only swap the list into the
     * inner adapter and notify the wrapper, because the wrapper is what the RecyclerView holds.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        allList = (ArrayList<ClapCoupons>) list;

        if (allList.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapMyCouponsListAdapter(this, allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Forwards the wrapper's load-more request to presenter.loadMore.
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

    }

    /**
     * Passes bt to the wrapper's isShow, the same switch that setAdapter turns on when it creates
     * the wrapper. Before the first setAdapter there is no wrapper, so the call does nothing.
     */
    @Override
    public void loadMoreComplete(boolean bt) {
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(bt);
        }
    }


    /**
     * postion indexes allList, so it must be a position in the current list. The buttonSendMessage
     * id opens ClapParentsListActivity and ll_item opens ClapMyCouponsDataActivity; other view ids
     * are ignored.
     */
    @Override
    public void onItemClick(View view, int postion) {

        switch (view.getId()) {
            case R.id.buttonSendMessage:
                intent = new Intent();
                intent.setClass(this, ClapParentsListActivity.class);
                intent.putExtra("param", allList.get(postion).coupon_id);
                startActivity(intent);
                break;
            case R.id.ll_item:
                intent = new Intent();
                intent.setClass(this, ClapMyCouponsDataActivity.class);
                intent.putExtra("param", allList.get(postion).coupon_id);
                startActivity(intent);

                break;
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getCouponsId() {
        return null;
    }



}
