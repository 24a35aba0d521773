/*
 * Lists purchase history. It uses the same layout, adapter, footer and refresh flow as the order
 * list, but its data comes from ClapMyOrderListPackagePresenter. initView reads the "param" extra,
 * replaces the presenters and starts loading. The presenter returns data through ClapIPublicList:
 * getID supplies param, setAdapter delivers the list, and refreshComplete and loadMoreComplete end
 * the header or footer. The shared-preference flag "update_order" is cleared whenever a list
 * arrives, and onResume reloads while it is true. A tap on a row or on its status view opens the
 * order details, forwarding param.
 */
package com.zenralio.e_lap.clap.aview.my.order;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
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
import com.zenralio.e_lap.clap.adapter.ClapMyOrdertListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsAddActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsListActivity;
import com.zenralio.e_lap.clap.bean.ClapMyOrder;
import com.zenralio.e_lap.clap.model.ActivityCollector;
import com.zenralio.e_lap.clap.presenter.ClapMyOrderListPackagePresenter;
import com.zenralio.e_lap.clap.presenter.ClapPayPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.SP;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;

/**
 * The layout and ViewInject views come from xUtils annotations and must be bound before initView
 * runs.
 */
@ContentView(R.layout.clap_activity_my_order_list)
public class ClapParentOrderListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {

  /**
   * Replaced on every initView, with the old handler removed first. onDestroy removes the handler
   * and nulls the field.
   */
  private ClapMyOrderListPackagePresenter presenter;
  private ClapPayPresenter presenter_pay;
  private DisplayImageOptions options;
  @ViewInject(R.id.recyclerView)
  RecyclerView recyclerView;
  @ViewInject(R.id.ptr_frame)
  PtrClassicFrameLayout ptr_frame;
  private ClapMyOrdertListAdapter productListAdapter;
  /**
   * Built on the first setAdapter call and reused after that.
   */
  private LoadMoreWrapper mLoadMoreWrapper;
  /**
   * The latest delivered list. Item clicks index into it by position.
   */
  private ArrayList<ClapMyOrder> allList;

  /**
   * Does nothing unless LogInUtil.isLogin returns true.
   */
  public static void startActivity(Activity activity, String param) {
    Intent intent = new Intent();
    intent.setClass(activity, ClapParentOrderListActivity.class);
    intent.putExtra("param", param);
    if (LogInUtil.isLogin(activity))
      activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setActivityExit(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The default is false, so a missing key causes no reload. setAdapter resets the flag after
    // each delivery.
    boolean home_update = (boolean) SP.getParam(mContext, "update_order", false);
    if (home_update) {
      presenter.init();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Log.e("tag", "onNewINtent执行了");
    // getIntent in initView must see the new param extra, so the intent is replaced first.
    setIntent(intent);
    initView();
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
    // The title is fixed here; initView does not change it.
    settvTitleText("购买历史");
    setNaviLeftBackOnClickListener();
    setIvLeftBack(R.drawable.titlebar_left_back_white);
    settvTitleTextColor(R.color.white);
    setBackColor2(R.color.blue_1);
    setTopBarColor2(R.color.blue);
  }

  @Override
  protected void initView() {
    param = getIntent().getStringExtra("param");
    // onNewIntent runs initView again, so the previous presenter's handler is removed before a new
    // presenter takes its place.
    if (presenter != null) {
      presenter.removeHandler();
    }
    presenter = new ClapMyOrderListPackagePresenter(this, this);
    presenter_pay = new ClapPayPresenter(this, this);
    // The first page comes back through setAdapter.
    presenter.init();
    options = ImageLoaderUtil.getCircleImageOptions();
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    ptr_frame.setPtrHandler(this);// 刷新
    // The refresh starts on release after pulling past the header.
    ptr_frame.setPullToRefresh(false);// 是否通过下拉更新
    ptr_frame.setKeepHeaderWhenRefresh(true);// 更新的时候显示头部
  }

  @Override
  public void mFinish() {
    // If the add-coupon screen is still recorded, the coupon list is opened before this screen
    // finishes.
    if (ActivityCollector.isActivityExist(ClapMyCouponsAddActivity.class)) {//添加优惠券页面存在时，回到优惠券列表
      intent = new Intent(this, ClapMyCouponsListActivity.class);
      startActivity(intent);
    }
    finish();
  }

  //还需要处理返回
  @Override public void onBackPressed() {
    // Back is routed through mFinish so the coupon redirect also applies.
    mFinish();
  }

  /**
   * 判断某一个类是否存在任务栈里面
   */
  public boolean isExistMainActivity(Class<?> activity) {
    Intent intent = new Intent(this, activity);
    ComponentName cmpName = intent.resolveActivity(getPackageManager());
    boolean flag = false;
    if (cmpName != null) { // 说明系统中存在这个activity
      ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(20);
      for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
        if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
          flag = true;
          break;  //跳出循环
        }
      }
    }
    return flag;
  }

  @Override
  public void onClick(View v) {
    // Both ids dismiss the no-data dialog; only "get" reloads.
    switch (v.getId()) {
      case R.id.cle://取消
        dismissNoDataDialog();
        break;
      case R.id.get://获取数据
        dismissNoDataDialog();
        presenter.init();
        break;
    }
  }

  @Override public String getID() {
    return param;
  }

  /**
   * Left empty; this list arrives through setAdapter.
   */
  @Override public void setData(Object object) {
  }

  /**
   * The first call builds the adapter, wraps it in LoadMoreWrapper with a footer, and attaches it
   * to recyclerView. Later calls swap the list and notify the wrapper. Every element must be a
   * ClapMyOrder. The return value is always null.
   */
  @Override public <T> T setAdapter(ArrayList<T> list) {
    SP.setParam(mContext, "update_order", false);
    allList = (ArrayList<ClapMyOrder>) list;
    if (mLoadMoreWrapper == null) {
      productListAdapter = new ClapMyOrdertListAdapter(this, allList);
      productListAdapter.setOnItemClickListener(this);
      mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
      mLoadMoreWrapper.isShow(true);
      mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
      mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
          Logger.d(TAG, "more....");
          // The footer asks the presenter for the next page; loadMoreComplete(bt) shows or hides
          // it afterwards.
          presenter.loadMore();
        }
      });
      recyclerView.setAdapter(mLoadMoreWrapper);
    } else {
      productListAdapter.setList(allList);
      // The wrapper is the adapter that recyclerView observes, so it is the one notified.
      mLoadMoreWrapper.notifyDataSetChanged();
    }
    return null;
  }

  @Override public void refreshComplete() {
    ptr_frame.refreshComplete();
  }

  @Override public void loadMoreComplete(boolean bt) {
    // Guards against a report that arrives before the first list has created the wrapper.
    if (mLoadMoreWrapper != null) mLoadMoreWrapper.isShow(bt);
  }

  @Override public void onItemClick(View view, int position) {
    switch (view.getId()) {
      case R.id.ll_order_itme://订单详情
      // Falls through, so the row and the status view both open the details.
      case R.id.tv_order_type:
        // Forwards this screen's param as the third argument.
        ClapMyOrderDetailsActivity.startActivity(this, allList.get(position).order_id, param);
        break;
    }
  }

  @Override public void mFinishResult() {
    presenter.init();
  }

  @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    // Allows a pull only when the list is scrolled to the top.
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }

  @Override public void onRefreshBegin(PtrFrameLayout frame) {
    // The presenter is expected to call refreshComplete to hide the header.
    presenter.refresh();
  }
}
