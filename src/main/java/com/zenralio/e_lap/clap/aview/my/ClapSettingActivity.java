/*
 * Settings screen with three on/off switches and a logout row. The switches only flip in-memory
 * flags and the selected state of their icons. The logout row shows only when SharedPreferences
 * mark the user as logged in, and it asks for confirmation before calling presenter.logout. The
 * activity registers with the shared manager, and mFinishResult calls manager.exit.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapSeetingPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_setting)
public class ClapSettingActivity extends ClapBaseActivity implements View.OnClickListener, ClapaaaaInterf {


    private ClapSeetingPresenter presenter;
    private ClapDialogUtils clapDialogUtils;
    @ViewInject(R.id.iv_switch_activity)
    ImageView iv_switch_activity;
    @ViewInject(R.id.iv_switch_ara)
    ImageView iv_switch_ara;
    @ViewInject(R.id.iv_switch_news)
    ImageView iv_switch_news;
    @ViewInject(R.id.ll_activity)
    LinearLayout ll_activity;
    @ViewInject(R.id.ll_ara)
    LinearLayout ll_ara;
    @ViewInject(R.id.ll_logout)
    LinearLayout ll_logout;
    @ViewInject(R.id.ll_news)
    LinearLayout ll_news;
    ImageView imageViews[];
    Boolean booleans[];

    /**
     * Starts the screen with a "param" extra, which initView copies into the inherited param
     * field.
     */
    public static void startActivity(Context context, String param) {
        Intent intent = new Intent();
        intent.setClass(context, ClapSettingActivity.class);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets manager.exit, called from mFinishResult, close this screen along with
        // the others held by the manager.
        manager.putActivity(this);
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
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.title_text_right));
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        // Array order fixes the switch indices, 0 ara, 1 activity, 2 news, and btnClick passes the
        // same indices to setSwitch.
        imageViews= new ImageView[]{iv_switch_ara, iv_switch_activity, iv_switch_news};
        // Every switch starts off on each initView call, whatever was chosen before.
        booleans= new Boolean[]{false,false,false};
        param = getIntent().getStringExtra("param");
        presenter = new ClapSeetingPresenter(this, this);
        clapDialogUtils = new ClapDialogUtils(this);
        initUserInfo();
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

    @Override
    public void setData(Object object) {
        super.setData(object);
    }

    private void initUserInfo(){
        // The stored flag is a string; only "1" shows logout, and a missing key falls back to ""
        // and hides it.
        String user_id = SP.loadUserInfo(this, "is_login", "");
        if ("1".equals(user_id)) {
            ll_logout.setVisibility(View.VISIBLE);
        } else {
            ll_logout.setVisibility(View.GONE);
        }
    }

    @Event(value = {R.id.ll_news, R.id.ll_activity, R.id.ll_ara, R.id.ll_logout}, type = View.OnClickListener.class)
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_news:
                setSwitch(2);
                break;
            case R.id.ll_activity:
                setSwitch(1);
                break;
            case R.id.ll_ara:
                setSwitch(0);
                break;
            case R.id.ll_logout:
                showDialogSure();
                break;
        }
    }
    public void showDialogSure() {
        clapDialogUtils.initDialogSure("您确定要注销登录吗？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is hidden as soon as the user confirms, before the presenter's logout
                // finishes.
                ll_logout.setVisibility(View.GONE);
                presenter.logout();
                clapDialogUtils.dismissDialog();
            }
        });
    }

    public void setSwitch(int index) {
        // Each call flips one switch. For example, setSwitch(2) first sets booleans[2] true and
        // selects iv_switch_news, and a second call clears both. An index outside 0 to 2 throws.
        if (!booleans[index]) {
            booleans[index] = true;
            imageViews[index].setSelected(true);
        } else {
            booleans[index] = false;
            imageViews[index].setSelected(false);
        }
    }

    @Override
    public void mFinishResult() {
        manager.exit();
    }
}
