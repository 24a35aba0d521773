/*
 * Shows a member header from the ClapVipDataInfo intent extra and a paged list of ClapVipToy
 * entries in a RecyclerView. initView creates the presenter and calls init(); onResume calls
 * init() again, so the list is requested anew each time the screen comes to the front. setAdapter
 * builds the adapter and a LoadMoreWrapper on the first delivery and only swaps the list after
 * that. loadMoreComplete shows or hides the footer. Row taps open the coupon-add page, and the
 * change button opens the toy library, each keyed by the row's apply_id.
 */
package com.zenralio.e_lap.clap.aview.vip;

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
import com.zenralio.e_lap.clap.adapter.ClapVipToyListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIVipToyList;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsAddActivity;
import com.zenralio.e_lap.clap.bean.ClapCouponsList;
import com.zenralio.e_lap.clap.bean.ClapVipDataInfo;
import com.zenralio.e_lap.clap.bean.ClapVipToy;
import com.zenralio.e_lap.clap.presenter.ClapVipToyListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;
import tormevex.widget.MyRecyclerView.SpaceItemDecoration;

/**
 * 玩具-入会To活动选择
 */
@ContentView(R.layout.clap_activity_vip_change_toy)
public class ClapVipToyListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIVipToyList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    /**
     * Null until the first setAdapter. Its nullness decides whether the adapter chain still has to
     * be built.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private ClapVipToyListPresenter presenter;
    private ClapVipToyListAdapter productListAdapter; //自己的适配器
    /**
     * Replaced whole on each setAdapter; item clicks index into it by position, so it must match
     * what the adapter shows.
     */
    private ArrayList<ClapVipToy> allList;
    @ViewInject(R.id.empty_view)
    TextView empty_view;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_age)
    TextView tv_age;
    @ViewInject(R.id.tv_sex)
    TextView tv_sex;
    @ViewInject(R.id.tv_phoner)
    TextView tv_phoner;

    private ClapVipDataInfo myParent;
    private InputMethodManager inputManager;
    /**
     * Set by setData from the presenter.
     */
    private ClapCouponsList info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // presenter must already exist from initView here, or this call throws.
        presenter.init();
    }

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
        settvTitleText(getResources().getString(R.string.activity_vip_ara_toy));
        // The later call decides the title text that is shown.
        settvTitleText(getResources().getString(R.string.activity_vip_ara_toy_library));
        setNaviLeftBackOnClickListener();
        //设置背景色
        setBackColor(R.color.blue_1);
        //设置顶部颜色
        setTopBarColor(R.color.blue);
    }

    @Override
    protected void assignViews() {
        super.assignViews();
    }

    @Override
    protected void initView() {
        myParent = (ClapVipDataInfo) getIntent().getSerializableExtra("ClapVipDataInfo");
        // If the extra is missing, myParent is null and this line throws.
        tv_name.setText(myParent.data.member_kid_name);

        // Age is shown as a month count with 个月, for example 18 gives "18个月".
        tv_age.setText(myParent.data.month + "个月");

        tv_sex.setText(myParent.data.sex);
        tv_phoner.setText(myParent.data.mobile);
        inputManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        // options is an inherited field; it holds circular image options.
        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are spaced 8dp, converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this, 8)));
        // The activity is passed both as context and as the ClapIVipToyList view the presenter
        // reports to.
        presenter = new ClapVipToyListPresenter(this, this);
        presenter.init();
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // No-data dialog buttons: cle only dismisses, get dismisses and reloads from the first
            // page.
            case R.id.cle:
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
        // Returns the inherited param field.
        return param;
    }

    @Override
    public void setData(Object object) {
        // Each call overwrites info; any object that is not a ClapCouponsList makes the cast
        // throw.
        info = (ClapCouponsList) object;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // A null list would throw at size(); an empty one swaps the RecyclerView for empty_view.
        allList = (ArrayList<ClapVipToy>) list;
        if (allList.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
        // On the first delivery, the inner adapter is wrapped, the listview_footer view is shown,
        // and reaching it calls presenter.loadMore(). Later deliveries reuse the same adapter with
        // setList and notify the wrapper, because the RecyclerView is attached to the wrapper and
        // not to the inner adapter.
        if ((mLoadMoreWrapper) == null) {
            productListAdapter = new ClapVipToyListAdapter(this, allList, true);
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

    }

    @Override
    public void loadMoreComplete(boolean more) {
        // more false hides the footer, so further scrolling no longer triggers loadMore. The null
        // check covers a call that arrives before any setAdapter.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(more);
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        // Row taps and the change-toy button inside a row share this listener. The clicked view's
        // id tells them apart, and postion picks the entry from allList.
        switch (view.getId()) {
            case R.id.ll_item:
            /** 点击item **/
                intent = new Intent();
                intent.setClass(this, ClapMyCouponsAddActivity.class);
                // The row's apply_id is passed under the key "param".
                intent.putExtra("param", allList.get(postion).apply_id);
                startActivity(intent);
                break;

            case R.id.iv_toy_change:
                /** 点击换玩具 **/
                intent = new Intent();
                intent.setClass(this, ClapVipToyListLibarayActivity.class);
                intent.putExtra("param", allList.get(postion).apply_id);
                // The change-toy page also receives the row's kids_age next to its apply_id.
                intent.putExtra("kids_age", allList.get(postion).kids_age);
                startActivity(intent);

                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public String getUserId_2() {
        // Reads myParent, so it is valid only after initView has read the intent extra.
        return myParent.data.user_id;
    }

    @Override
    public String getApplyId() {
        // This screen supplies no apply id, search text or month; each returns null.
        return null;
    }

    @Override
    public String getSearch() {
        return null;
    }

    @Override
    public String getMonth() {
        return null;
    }

}
