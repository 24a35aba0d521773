package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import bean.ShowRedDot;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapVirtualHomeListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.forum.ClapForumHomeActivity;
import com.zenralio.e_lap.clap.aview.im.ClapIMHomeActivity;
import com.zenralio.e_lap.clap.aview.imtool.ClapToolClassificationActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIHomeFragment;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsListActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicHomeActivity;
import com.zenralio.e_lap.clap.aview.vip.ClapVipListActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapAppointmentDataActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapAppointmentDataMyActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapCalendarMonthActivity;
import com.zenralio.e_lap.clap.bean.ClapHome;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarDayInfo;
import com.zenralio.e_lap.clap.presenter.ClapGroupTeacherListPresenter;
import com.zenralio.e_lap.clap.presenter.ClapHomeFragmentPresenter;
import com.zenralio.e_lap.clap.service.update.UpdateService;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.SP;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

@ContentView(R.layout.activity_fragment_home)
public class ClapHomeFragment extends ClapBaseFragment implements ClapIHomeFragment,
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    ClapVirtualHomeListAdapter adapter_day;
    @ViewInject(R.id.rl_calendar)
    RelativeLayout rl_calendar;
    @ViewInject(R.id.rl_person)
    RelativeLayout rl_person;
    @ViewInject(R.id.rl_forum)
    RelativeLayout rl_forum;
    @ViewInject(R.id.rl_store)
    RelativeLayout rl_store;
    @ViewInject(R.id.rl_tv)
    RelativeLayout rl_tv;
    @ViewInject(R.id.rl_coupon)
    RelativeLayout rl_coupon;
    @ViewInject(R.id.iv_1v1)
    ImageView iv_1v1;
    @ViewInject(R.id.rl_vip_offline)
    RelativeLayout rl_vip_offline;
    @ViewInject(R.id.ll_test)
    RelativeLayout ll_test;
    @ViewInject(R.id.iv_red_dot)
    ImageView iv_red_dot;

    @ViewInject(R.id.listview)
    ListView listview;
    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;

    public ArrayList<ClapCalendarDayInfo> data_calendar_list;
    private ClapDialogUtils clapDialogUtils;
    private ClapHomeFragmentPresenter presenter;

    private ClapGroupTeacherListPresenter presenter_teacher;
    String jump_url;

    private ShowRedDot showRedDot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);//就要先执行完了
        x.view().inject(this, rootView);//一定要在这个之后操作


        //后面需要注销
        showRedDot = ShowRedDot.getInstancei();
        registerObservers(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        registerObservers(false);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRed();
    }

    @Override
    public void onStart() {//需要在oncrate之后使用
        super.onStart();
        Logger.d(TAG,"onStart");

        boolean home_update = (boolean) SP.getParam(mContext, "update_home", false);
        if (home_update) {
            presenter.init();
        }
    }

    @Override
    protected void assignViews(View view) {
        rl_calendar.setOnClickListener(this);
        rl_person.setOnClickListener(this);
        rl_forum.setOnClickListener(this);
        rl_store.setOnClickListener(this);
        rl_tv.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        iv_1v1.setOnClickListener(this);
        rl_vip_offline.setOnClickListener(this);
        ll_test.setOnClickListener(this);
        swipelayout.setOnRefreshListener(this);
        swipelayout.setColorSchemeResources(R.color.blue_1);
        listview.setOnItemClickListener(this);

        rl_vip_offline.setVisibility(View.INVISIBLE);
        ll_test.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initView() {
        clapDialogUtils = new ClapDialogUtils(mContext);
        presenter = new ClapHomeFragmentPresenter(mContext, this);
        presenter.init();

        presenter_teacher = new ClapGroupTeacherListPresenter(mContext, this);
    }

    @Override
    public void setData(Object object) {
        presenter_teacher.getTeacherAll();

        SP.setParam(mContext, "update_home", false);//所有该刷新的都刷新了

        if ("0".equals(((ClapHome) object).source)) {
            rl_vip_offline.setVisibility(View.VISIBLE);
            ll_test.setVisibility(View.VISIBLE);
        } else {
            rl_vip_offline.setVisibility(View.INVISIBLE);
            ll_test.setVisibility(View.INVISIBLE);
        }

        adapter_day = new ClapVirtualHomeListAdapter(mContext, data_calendar_list, null);
        listview.setAdapter(adapter_day);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_calendar:
                this.intent = new Intent(mContext, ClapCalendarMonthActivity.class);
                myStartActivity(this.intent);
                break;
            case R.id.rl_person:
                this.intent = new Intent(mContext, ClapIMHomeActivity.class);
                this.intent.putExtra("im", false);
                myStartActivity(this.intent);
                break;
            case R.id.rl_forum:
                this.intent = new Intent(mContext, ClapForumHomeActivity.class);
                ClapHomeFragment.this.startActivity(this.intent);
                break;
            case R.id.rl_store:
                this.intent = new Intent(mContext, ClapStoreHomeActivity.class);
                this.intent.putExtra("is_tv", false);
                ClapHomeFragment.this.startActivity(this.intent);
                break;
            case R.id.rl_tv:
                this.intent = new Intent(mContext, ClapToolClassificationActivity.class);
                myStartActivity(this.intent);
                break;
            case R.id.rl_coupon:
                this.intent = new Intent(mContext, ClapMyCouponsListActivity.class);
                myStartActivity(this.intent);
                break;
            case R.id.rl_vip_offline:
                this.intent = new Intent(mContext, ClapVipListActivity.class);
                myStartActivity(this.intent);
                break;
            case R.id.ll_test:
                this.intent = new Intent(mContext, ClapTopicHomeActivity.class);
                myStartActivity(this.intent);
                break;
            case R.id.iv_1v1:
                this.intent = new Intent(mContext, ClapIMHomeActivity.class);
                this.intent.putExtra("im", true);
                myStartActivity(this.intent);
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;

        }
    }

    //判断是否登录，已登录才跳转
    public void myStartActivity(Intent intent) {
        if (LogInUtil.isLogin(getActivity())) {
            startActivity(intent);
        }
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    ToastUtil.showToast(mContext,"有新消息");
                    if(!showRedDot.isInChat()){//如果不在聊天中，则消息红点显示
                        Logger.d(TAG,"可以显示红点");
                        showRedDot.setIsShow(true);
                    }else {
                        showRedDot.setIsShow(false);
                    }
                    refreshRed();
                }
            };

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
    }

    private void refreshRed(){
        if (showRedDot.isShow()){
            iv_red_dot.setVisibility(View.VISIBLE);
            Logger.d(TAG,"可以显示红点");
        }else {
            iv_red_dot.setVisibility(View.GONE);
            Logger.d(TAG,"不可以显示红点");
        }
    }

    @Override
    public void onRefresh() {
        presenter.init();
    }

    @Override
    public void setRefresh() {//更新完毕
        swipelayout.setRefreshing(false);
    }

    //检查更新弹框弹出
    @Override
    public void showUpdate(boolean is_prompt) {
        if (is_prompt) {
            initDialogDelete();
        } else {
            initDialogDelete2();
        }
    }

    public void initDialogDelete() {
        clapDialogUtils.initDialogSure("是否更新？", "更新", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clapDialogUtils.dismissDialog();//关闭弹框

                Intent intent = new Intent(mContext, UpdateService.class);
                intent.putExtra("apk_url", jump_url);
                mContext.startService(intent);

                ToastUtil.showToast(mContext, "正在后台进行下载，稍后会自动安装");
            }
        });
    }

    public void initDialogDelete2() {
        clapDialogUtils.initDialogSure2("您的版本太低，必须更新后才能使用", "更新", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UpdateService.class);
                intent.putExtra("apk_url", jump_url);
                mContext.startService(intent);

                ToastUtil.showToast(mContext, "正在后台进行下载，稍后会自动安装");

                clapDialogUtils.initDialogSure2("下载中", "请稍后", "", null);
            }
        });
    }

    public void UpdateApp() {
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        return null;
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean bt) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("1".equals(data_calendar_list.get(position).appointment_type)) {
            intent = new Intent(mContext, ClapAppointmentDataMyActivity.class);
            intent.putExtra("param", data_calendar_list.get(position).appointment_id);
            mContext.startActivity(intent);
        } else {
            intent = new Intent(mContext, ClapAppointmentDataActivity.class);
            intent.putExtra("appointment", data_calendar_list.get(position));
            mContext.startActivity(intent);
        }
    }
}
