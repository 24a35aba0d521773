/*
 * Shows a store's products in a vertical RecyclerView, filled by a ClapStoreListPresenter that
 * answers through setData from ClapIPublicData. onCreateView inflates and injects the views and
 * reads the product category from the arguments. initView then builds the presenter with that
 * category and the host activity's account and asks it to load, so initView must run after
 * onCreateView. The first data creates the adapter, and later data is pushed into that same
 * adapter.
 */
package com.zenralio.e_lap.clap.aview.fragment.store;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapStoreListAdapter3;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapProductAll;
import com.zenralio.e_lap.clap.presenter.ClapStoreListPresenter;
import com.zenralio.e_lap.clap.widget.viewpager.PictureViewPager;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapHomeStoreFragment extends ClapBaseFragment implements ClapIPublicData {
    @ViewInject(R.id.viewpager)
    PictureViewPager viewpager;
    @ViewInject(R.id.ll_indicate_dot)
    LinearLayout ll_indicate_dot;
    @ViewInject(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private int mWidth;
    private int mHight;
    private float scale;
    private ClapStoreListPresenter presenter;
    private ClapStoreListAdapter3 adapter;
    private String product_type;
    private String account;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only while mFragmentView is null, so a view kept from an earlier
        // call is returned again and injected again.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.clap_fragment_home_store, container, false);
        }
        x.view().inject(this, mFragmentView);
        // Without arguments, product_type stays null and the presenter is built with null.
        if(getArguments()!= null ) product_type = getArguments().getString("product_type_big");
        return mFragmentView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The adapter exists only after the first setData, hence the null check.
        if (adapter != null) adapter.onStop();
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
    }

    @Override
    protected void setTitle() {

    }

    @Override
    protected void initView() {
        // The account is read from the host activity's intent and handed to the adapter when it is
        // created in setData.
        account = getActivity().getIntent().getStringExtra("account");
        presenter = new ClapStoreListPresenter(mContext, this,product_type);
        presenter.init();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Turning off nested scrolling keeps the list from taking part in nested scrolling with a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        PictureViewPager mVpSlide = new PictureViewPager(mContext);
    }

    /**
     * Sizes the banner to the full screen width and half that height. For example, a 1080 px wide
     * screen gives a 1080 x 540 banner. It starts on item 1000 rather than 0.
     */
    protected void initADViewPager() {
        viewpager.setCurrentItem(1000);
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        mWidth = outMetrics.widthPixels;
        mHight = outMetrics.widthPixels;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth, mWidth / 2);
        viewpager.setLayoutParams(lp);
        viewpager.setDotIndicateLayout(ll_indicate_dot);
    }

    @Override
    public void onClick(View v) {
        // The cle button only closes the no-data dialog. The get button closes it and retries the
        // load through presenter.init.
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

    int spanCount = 3;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    @Override
    public void setData(Object object) {
        // The cast throws ClassCastException if the presenter passes anything other than
        // ClapProductAll.
        ClapProductAll clapProductAll = (ClapProductAll) object;
        // The first result creates the adapter with the account. Later results replace its data
        // and redraw every row with notifyDataSetChanged.
        if (adapter == null) {
            adapter = new ClapStoreListAdapter3(mContext, clapProductAll, account);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(clapProductAll);
            adapter.notifyDataSetChanged();
        }
    }
}
