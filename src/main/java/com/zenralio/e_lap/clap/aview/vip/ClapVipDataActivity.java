/*
 * Shows one member's profile (name, age in months, sex, phone, membership dates) and the member's
 * activity list. The record is loaded by ClapVipDataPresenter for the id in the "to_uniqid_t"
 * extra, which getID returns. initView creates the presenter and calls init, and setData fills
 * every view from the loaded ClapVipDataInfo and clears the "update_chile" preference flag. The
 * same load runs again when onStart finds that flag true, on onNewIntent, and after any follow-up
 * screen finishes with RESULT_OK. Follow-up screens receive either the whole record or only its
 * user_id.
 */
package com.zenralio.e_lap.clap.aview.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapVipActionAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapVipAction;
import com.zenralio.e_lap.clap.bean.ClapVipDataInfo;
import com.zenralio.e_lap.clap.presenter.ClapVipDataPresenter;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.widget.MyListView;

/**
 * 父母资料
 */

@ContentView(R.layout.clap_activity_vip_data)
public class ClapVipDataActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicData, AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_vip_time)
    TextView tv_vip_time;    //会员时长
    @ViewInject(R.id.tv_vip_start)
    TextView tv_vip_start;    //开会员时间
    @ViewInject(R.id.tv_vip_data_update_time)
    TextView tv_vip_data_update_time;   //创建本档案时间
    @ViewInject(R.id.tv_vip_type)
    TextView tv_vip_type;   //会员类型
    @ViewInject(R.id.tv_vip_stop)
    TextView tv_vip_stop;   //到期时间

    @ViewInject(R.id.my_listview)
    MyListView my_listview;

    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_phoner)
    TextView tv_phoner;
    @ViewInject(R.id.tv_age)
    TextView tv_age;
    @ViewInject(R.id.tv_sex)
    TextView tv_sex;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.rl_add_activity)
    RelativeLayout rl_add_activity;


    private String to_uniqid;

    private ClapVipDataPresenter presenter;
    /**
     * The loaded record. It is null until setData runs, and both click handlers read from it.
     */
    private ClapVipDataInfo myParent;
    private ArrayList<ClapVipAction> actionList;
    private ClapVipActionAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_parents_data);
        // Injection runs after setContentView, so the @ViewInject fields are looked up in the view
        // tree just set.
        x.view().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The flag defaults to false when unset. setData writes it back to false, so each time it
        // is set to true it triggers one reload.
        boolean home_update = (boolean) SP.getParam(mContext, "update_chile", false);
        if (home_update) {
            presenter.init();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The reload reuses the to_uniqid stored in initView. Extras on the new intent are not
        // read here.
        if (presenter != null) {
            presenter.init();
        }
    }

    @Override
    protected void setTitle() {
        // get and cle are inherited views. Routing them here makes get retry the load and cle
        // close the screen.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.activity_vip_data));
    }

    @Override
    public void assignViews() {
        my_listview.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        to_uniqid = getIntent().getStringExtra("to_uniqid_t");
        presenter = new ClapVipDataPresenter(this, this);
        presenter.init();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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

    /**
     * 点击
     */
    @Event({R.id.rl_next, R.id.iv_change_chile, R.id.iv_renewal, R.id.iv_change_toy, R.id.iv_extended, R.id.rl_add_activity})
    private void onbtn(View view) {
        // Every branch reads myParent, which stays null until setData has run, so a tap before then
        // does nothing. All targets use request code 1, and onActivityResult treats them alike.
        if (myParent == null) return;
        switch (view.getId()) {
            case R.id.rl_next://下一步
                intent = new Intent(this, ClapVipChileDataActivity.class);
                intent.putExtra("ClapVipDataInfo", myParent);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_change_chile: //转换小孩成为会员小孩
                intent = new Intent(this, ClapVipChileChangeActivity.class);
                intent.putExtra("user_id", myParent.data.user_id);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_renewal: //续费
                intent = new Intent(this, ClapVipRenewalActivity.class);
                intent.putExtra("ClapVipDataInfo", myParent);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_change_toy: //更换器材
                intent = new Intent(this, ClapVipToyListActivity.class);
                intent.putExtra("ClapVipDataInfo", myParent);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_extended: //加时加课
                intent = new Intent(this, ClapVipExtendedActivity.class);
                intent.putExtra("ClapVipDataInfo", myParent);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_add_activity: //添加活动
                intent = new Intent(this, ClapVipAddActionActivity.class);
                intent.putExtra("user_id", myParent.data.user_id);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void setData(Object bean) {
        // The flag is reset before the views are filled, so onStart does not reload a record that
        // has just arrived.
        SP.setParam(mContext, "update_chile", false);
        myParent = (ClapVipDataInfo) bean;

        tv_name.setText(myParent.data.member_kid_name);
        // The age is shown as the month count plus a months suffix. For example, month 18 becomes
        // "18个月".
        tv_age.setText(myParent.data.month + "个月");
        tv_sex.setText(myParent.data.sex);
        tv_phoner.setText(myParent.data.mobile);

        tv_vip_start.setText("开会员时间：" + myParent.data.member_start_time);
        tv_vip_type.setText("会员类型：" + myParent.data.member_type);
        tv_vip_time.setText("会员时长：" + myParent.data.member_time);
        tv_vip_stop.setText("何时到期：" + myParent.data.member_end_time);
        tv_vip_data_update_time.setText("创建本档案时间：" + myParent.data.created_time);

        // A new adapter is built on every load, so a reload replaces the list rather than
        // appending to it.
        actionList = myParent.data_activity;
        adapter = new ClapVipActionAdapter(this, actionList);
        my_listview.setAdapter(adapter);
        // Once the list is rebuilt, focus is moved to the title view.
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();
    }

    @Override
    public String getID() {
        return to_uniqid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the same add-activity screen as rl_add_activity, but also passes the tapped
        // ClapVipAction under "ction_data".
        intent = new Intent(mContext, ClapVipAddActionActivity.class);
        intent.putExtra("user_id", myParent.data.user_id);
        intent.putExtra("ction_data", actionList.get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All follow-up screens use request code 1, so the code is not checked. Only RESULT_OK
        // triggers a reload, and a cancelled screen leaves the data as it is.
        if (resultCode == RESULT_OK) {
            presenter.init();
        }
    }
}
