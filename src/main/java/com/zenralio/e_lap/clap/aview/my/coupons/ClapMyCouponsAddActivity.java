/*
 * Shows a coupon list in a ListView inside a pull-to-refresh layout. The list is loaded through a
 * ClapMyCouponsAddPresenter, which is built with this activity passed twice: as its context and as
 * its ClapICouponsList view. initView reads the "param" extra, and getID hands that value back to
 * the presenter. The list arrives through setAdapter. A pull calls presenter.refresh, and
 * refreshComplete stops the spinner. onNewIntent reruns initView, so a reused instance reloads for
 * the new extra.
 */
package com.zenralio.e_lap.clap.aview.my.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapMyCouponsListAddAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapICouponsList;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.presenter.ClapMyCouponsAddPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;

/**
 * 优惠券详情
 */
@ContentView(R.layout.clap_activity_my_coupons_add)
public class ClapMyCouponsAddActivity extends ClapBaseActivity implements View.OnClickListener, ClapICouponsList, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    protected ClapMyCouponsAddPresenter presenter;
    protected ArrayList<ClapCoupons> allList;
    private ClapMyCouponsListAddAdapter productListAdapter;
    String everyone;

    @ViewInject(R.id.ll_all)
    RelativeLayout ll_all;

    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;
    @ViewInject(R.id.recyclerView)
    ListView recyclerView;

    private View headerView;
    private TextView tvName, tvService;
    private ImageView ivHeader;
    private DisplayImageOptions options;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the new intent before initView runs, because initView reads param from getIntent();
     * without setIntent the old extra would be read again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        setIntent(intent);
        initView();
    }

    /**
     * Calls removeHandler on the presenter and clears the field; the null check covers a destroy
     * that happens before initView has built one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }

    }

    @Override
    protected void setTitle() {
        settvTitleText("优惠券详情");
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        // Hands the swipe layout to the base class together with this activity, which is the
        // OnRefreshListener whose onRefresh calls presenter.refresh.
        setSwipeRefreshLayout(this, swipelayout);

        LayoutInflater inflater = LayoutInflater.from(mContext);

        recyclerView.setOnItemClickListener(this);

    }


    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        options = ImageLoaderUtil.getCircleImageOptions();

        // On a repeat call from onNewIntent the previous presenter still exists; its removeHandler
        // runs before a fresh presenter replaces it and loads with the new param.
        if (presenter != null) {
            presenter.removeHandler();
        }
        presenter = new ClapMyCouponsAddPresenter(this, this);
        presenter.init();
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Both ids close the no-data dialog; get also retries by calling presenter.init again.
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
     * Returns the param extra read in initView; it is null before initView has run or when the
     * intent carried no such extra.
     */
    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object object) {

    }

    /**
     * Casts the list to coupons without checking. The first call creates the adapter and attaches
     * it to the ListView; later calls put the new list into the same adapter and notify it. Always
     * returns null.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        allList = (ArrayList<ClapCoupons>) list;

        if (productListAdapter == null) {
            productListAdapter = new ClapMyCouponsListAddAdapter(this, allList);
            recyclerView.setAdapter(productListAdapter);
        } else {
            productListAdapter.setList(allList);
            productListAdapter.notifyDataSetChanged();
        }

        return null;
    }

    /**
     * Ends the pull-to-refresh spinner that onRefresh started.
     */
    @Override
    public void refreshComplete() {
        swipelayout.setRefreshing(false);
    }

    @Override
    public void loadMoreComplete(boolean bt) {

    }


    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getCouponsId() {
        return null;
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.d("111111", "position =" + position);
    }
}
