package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.ShowRedDot;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.home.ClapHomeListAdapter;
import com.zenralio.e_lap.clap.adapter.home.ClapHomeListNewsAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.im.ClapIMHomeActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIHomeFragment;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsListActivity;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageDataActivity;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicHomeActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapCalendarActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapCalendarLeaveActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapCalendarMonthActivity;
import com.zenralio.e_lap.clap.bean.ClapHome;
import com.zenralio.e_lap.clap.bean.ClapMyMessage;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarDayInfo;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidData;
import com.zenralio.e_lap.clap.presenter.ClapGroupTeacherListPresenterHome;
import com.zenralio.e_lap.clap.presenter.ClapHomeFragmentPresenter;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.main.helper.SystemMessageUnreadManager;
import com.zenralio.e_lap.wangyi.main.reminder.ReminderItem;
import com.zenralio.e_lap.wangyi.main.reminder.ReminderManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

public class ClapHomeFragmentNew extends ClapBaseFragment implements ClapIHomeFragment,
        SwipeRefreshLayout.OnRefreshListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, ReminderManager.UnreadNumChangedCallback {
    @ViewInject(R.id.recyclerView_news)
    RecyclerView recyclerView_news;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.iv_search_product)
    ImageView iv_search_product;
    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;  //下拉刷新
    @ViewInject(R.id.iv_navi_left_back)
    ImageView iv_navi_left_back;
    @ViewInject(R.id.iv_car)
    ImageView iv_car;
    @ViewInject(R.id.tv_person)
    TextView tv_person;
    @ViewInject(R.id.tv_news_more)
    TextView tv_news_more;
    @ViewInject(R.id.ll_right)
    LinearLayout ll_right;//右边container
    @ViewInject(R.id.ll_news)
    LinearLayout ll_news;//最新资讯container

    @ViewInject(R.id.rl_person)//我的 点击
            RelativeLayout rl_person;

    @ViewInject(R.id.rl_forum)//论坛
            RelativeLayout rl_forum;

    @ViewInject(R.id.rl_calendar)//我的日历
            RelativeLayout rl_calendar;

    @ViewInject(R.id.rl_person2)//我的 点击
            RelativeLayout rl_person2;

    @ViewInject(R.id.rl_forum2)//论坛
            RelativeLayout rl_forum2;

    @ViewInject(R.id.rl_calendar2)//我的日历
            RelativeLayout rl_calendar2;

    @ViewInject(R.id.tv_title)//标题
            TextView tv_title;
    @ViewInject(R.id.toolbar_bg)//原来本页面的
            LinearLayout toolbar_bg;

    @ViewInject(R.id.rl_back)//返回箭头栏
            RelativeLayout rl_back;

    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.mScrollView)
    NestedScrollView mScrollView;


    @ViewInject(R.id.rl_store)//商店
            RelativeLayout rl_store;

    @ViewInject(R.id.rl_store2)
    RelativeLayout rl_store2;

    @ViewInject(R.id.toolbar_inside)
    LinearLayout toolbar_inside;

    ClapCalendarDayInfo info;
    private ClapHomeFragmentPresenter presenter;
    private ClapGroupTeacherListPresenterHome presenter_teacher;
    public ArrayList<ClapMyMessage> news;
    private ClapHomeListAdapter productListAdapter;
    ClapHomeListNewsAdapter newsListAdapter;
    private ArrayList<ClapHome.HomeListBean> allList;
    protected ClapHamburgerActivity activity;
    private ShowRedDot showRedDot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.activity_fragment_home_new, container, false);

        }
        x.view().inject(this, mFragmentView);
        activity = (ClapHamburgerActivity) getActivity();
        showRedDot = ShowRedDot.getInstancei();
        registerObservers(true);
        return mFragmentView;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(TAG, "onStart");
        //条目介绍有编辑，刷新
        boolean home_update = (boolean) SP.getParam(mContext, "update_home", false);

        if (home_update) {
            presenter.init();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        registerMsgUnreadInfoObserver(false);
        registerSystemMessageObservers(false);
    }

    @Override
    protected void assignViews(View view) {
        setSwipeRefreshLayout(this, swipelayout);
        swipelayout.setOnRefreshListener(this);
        setNaviLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.myOpenDrawer();
            }
        });
        //最新资讯
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        recyclerView_news.setLayoutManager(mLayoutManager);
        recyclerView_news.setHasFixedSize(true);
        recyclerView_news.setNestedScrollingEnabled(false);

        //分类
        final LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(mContext);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect scrollBounds = new Rect();
                mScrollView.getHitRect(scrollBounds);
                if (toolbar_bg.getLocalVisibleRect(scrollBounds)) {//原title还显示
                    rl_back.setVisibility(View.VISIBLE);
                    toolbar_inside.setVisibility(View.GONE);
                } else {
                    rl_back.setVisibility(View.GONE);
                    toolbar_inside.setVisibility(View.VISIBLE);


                }

            }
        });
    }

    AlphaAnimation mShowAnimation;
    AlphaAnimation mHideAnimation;

    private void setHideAnimation(View view, int duration) {
        if (null == view || duration < 0)
            return;

        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0f);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        view.startAnimation(mHideAnimation);

    }

    private void setShowAnimation(View view, int duration) {
        if (null == view || duration < 0)
            return;
        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);

    }

    @Override
    protected void initView() {

        // 注册未读消息数量观察者
        registerMsgUnreadInfoObserver(true);
        // 注册系统消息未读数变化
        registerSystemMessageObservers(true);
        // 查询系统消息未读数
        requestSystemMessageUnreadCount();
        //首页信息
        presenter = new ClapHomeFragmentPresenter(mContext, this);
        presenter.init();
        //教练信息
        presenter_teacher = new ClapGroupTeacherListPresenterHome(mContext, this);
    }

    @Override
    public void setData(Object object) {
        presenter_teacher.getTeacherAll();
        SP.setParam(mContext, "update_home", false);
        //新闻
        final ClapHome homedata = (ClapHome) object;
        news = homedata.news;
        if (news.size() == 0) {
            ll_news.setVisibility(View.GONE);
        } else {
            ll_news.setVisibility(View.VISIBLE);

        }
        ClapHomeListNewsAdapter newsListAdapter = new ClapHomeListNewsAdapter(mContext, news);
        newsListAdapter.setOnItemClickListener(this);
        recyclerView_news.setAdapter(newsListAdapter);
    }


    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        allList = (ArrayList<ClapHome.HomeListBean>) list;
        //日历一条
        productListAdapter = new ClapHomeListAdapter(mContext, allList);
        productListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(productListAdapter);
        return null;
    }

    @Override
    public void setRefresh() {

    }

    @Override
    public void showUpdate(boolean bt) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;

        }
    }

    @Event({R.id.rl_forum, R.id.tv_news_more, R.id.rl_person, R.id.rl_forum2, R.id.rl_person2, R.id.rl_store, R.id.rl_store2, R.id.rl_calendar, R.id.rl_calendar2, R.id.rl_coupon, R.id.rl_coupon2})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_store:
            case R.id.rl_store2:
                break;
            case R.id.rl_calendar:
            case R.id.rl_calendar2:
                intent = new Intent(mContext, ClapCalendarMonthActivity.class);
                myStartActivity(intent);
                break;
            case R.id.rl_person:
            case R.id.rl_person2:
                intent = new Intent(mContext, ClapIMHomeActivity.class);
                intent.putExtra("im", false);
                myStartActivity(intent);
                break;
            case R.id.rl_forum:
            case R.id.rl_forum2:
                intent = new Intent(mContext, ClapTopicHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_coupon:
            case R.id.rl_coupon2:
                intent = new Intent(mContext, ClapMyCouponsListActivity.class);
                myStartActivity(intent);
                break;
            case R.id.tv_news_more:
                intent = new Intent(mContext, ClapMyMessageListActivity.class);
                myStartActivity(intent);
                break;
        }
    }

    public void myStartActivity(Intent intent) {
        if (LogInUtil.isLogin(getActivity())) {
            startActivity(intent);
        }
    }

    @Override
    public void refreshComplete() {
        swipelayout.setRefreshing(false);
    }

    @Override
    public void loadMoreComplete(boolean bt) {

    }


    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.init();
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.ll_itme:
                //日历,活动
                switch (allList.get(position).type_index) {
                    case "1"://日历
                    case "2"://日历
                        intent = new Intent(mContext, ClapCalendarActivity.class);
                        intent.putExtra("appointment_id", allList.get(position).appointment_id);
                        intent.putExtra("appointment_type", allList.get(position).appointment_type);
                        mContext.startActivity(intent);
                        break;
                    case "3"://live
                        Intent activityIntent = new Intent(mContext, ClapLiveActivityDataActivity.class);
                        activityIntent.putExtra("activity_id", allList.get(position).activity_id);
                        startActivity(activityIntent);
                        break;
                    case "4":
                        Intent i = new Intent(mContext, SuperVideoDetailsActivity.class);
                        i.putExtra("isLive", true);
                        i.putExtra("chatroom_id", allList.get(position).chatroom_id);
                        startActivity(i);
                        break;
                    case "5":
                        ClapVirtualKidData clapVirtualKidData = new ClapVirtualKidData();
                        clapVirtualKidData.appointment_id = allList.get(position).appointment_id;
                        clapVirtualKidData.appointment_type = allList.get(position).appointment_type;
                        clapVirtualKidData.start_time = allList.get(position).start_time;
                        clapVirtualKidData.end_time = allList.get(position).end_time;
                        clapVirtualKidData.event = allList.get(position).type_name;
                        clapVirtualKidData.event_name = allList.get(position).event_name;
                        clapVirtualKidData.appointment_time = allList.get(position).appointment_time;
                        Intent intent = new Intent(mContext, ClapCalendarLeaveActivity.class);
                        intent.putExtra("appointment", clapVirtualKidData);
                        mContext.startActivity(intent);//请假
                        break;


                }
                break;
            case R.id.ll_item_news:
                ClapMyMessageDataActivity.startActivity(mContext, news.get(position));
                break;

        }
    }

    /**
     * **************************************** 未读消息 ***********************************************
     */


    @Override

    public void onUnreadNumChanged(ReminderItem item) {

    }

    /**
     * **************************************** 未读消息 ***********************************************
     *
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
    }

    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone rt = RingtoneManager.getRingtone(mContext, notification);
                    rt.play();
                    if (!showRedDot.isInChat()) {
                        Logger.d(TAG, "可以显示红点");
                        showRedDot.setIsShow(true);
                    } else {
                        showRedDot.setIsShow(false);
                    }
                    refreshRed();

                }
            };

    /**
     * 刷新红点
     */
    private void refreshRed() {
    }

    // 未读消息数量观察者实现
    private void registerMsgUnreadInfoObserver(boolean register) {
        if (register) {
            ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        } else {
            ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        }
    }

    private void registerSystemMessageObservers(boolean register) {
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(sysMsgUnreadCountChangedObserver, register);
    }

    private Observer<Integer> sysMsgUnreadCountChangedObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer unreadCount) {
            SystemMessageUnreadManager.getInstance().setSysMsgUnreadCount(unreadCount);
            ReminderManager.getInstance().updateContactUnreadNum(unreadCount);
        }
    };

    private void requestSystemMessageUnreadCount() {
        int unread = NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock();
        SystemMessageUnreadManager.getInstance().setSysMsgUnreadCount(unread);
        ReminderManager.getInstance().updateContactUnreadNum(unread);
    }

    public void SetBadge(int count) {
        try {
            String packageName = mContext.getPackageName();
            Toast.makeText(mContext, packageName, Toast.LENGTH_LONG).show();
            Bundle extra = new Bundle();
            extra.putString("package", "com.teacher.c_lap");
            extra.putString("class", "com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity");
            extra.putInt("badgenumber", count);
            mContext.getContentResolver().call(Uri
                    .parse("content://com.huawei.android.launcher.settings/badge/")    // for 华为
                    , "change_badge", null, extra);
            return;
        } catch (Exception e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            Logger.d("11111", e.getMessage());
            Logger.d("11111", e.toString());
        }

    }
}
