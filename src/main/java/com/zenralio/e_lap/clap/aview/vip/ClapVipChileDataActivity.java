/*
 * Profile screen for a member's child, with links to editing and to the ara screens. initView
 * takes a ClapVipDataInfo from the intent, shows its name, age in months, sex and phone right
 * away, and starts a ClapVipChileChangePresenter. setData later overwrites those texts from the
 * loaded ChileBean, which the ara buttons need. Child screens are started for result, and any
 * RESULT_OK reloads through presenter.init().
 */
package com.zenralio.e_lap.clap.aview.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.ara.ClapAraActivit;
import com.zenralio.e_lap.clap.aview.ara.ClapAraHistoryActivity;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapVipChileChange;
import com.zenralio.e_lap.clap.bean.ClapChileData;
import com.zenralio.e_lap.clap.bean.ClapVipDataInfo;
import com.zenralio.e_lap.clap.bean.ClapVipType;
import com.zenralio.e_lap.clap.presenter.ClapVipChileChangePresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_vip_chile_data)
public class ClapVipChileDataActivity extends ClapBaseActivity implements ClapVipChileChange {

    private ClapVipChileChangePresenter presenter;
    @ViewInject(R.id.linearLayout)
    LinearLayout linearLayout;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_age)
    TextView tv_age;
    @ViewInject(R.id.tv_sex)
    TextView tv_sex;
    @ViewInject(R.id.tv_phoner)
    TextView tv_phoner;
    private ClapVipType types;
    private String sex = "男";
    /**
     * Taken from the "ClapVipDataInfo" extra and dereferenced at once in initView, so the extra
     * must be present or the screen throws NullPointerException.
     */
    private ClapVipDataInfo myParent;
    /**
     * Null until setData runs; while it is null, the two ara buttons do nothing.
     */
    private ClapChileData.ChileBean chileBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        settvTitleText(getResources().getString(R.string.activity_vip_ara));
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        myParent = (ClapVipDataInfo) getIntent().getSerializableExtra("ClapVipDataInfo");
        presenter = new ClapVipChileChangePresenter(this, this);
        presenter.init();

        tv_name.setText(myParent.data.member_kid_name);
        // Age is the month count with the "个月" suffix appended; for example, month 18 shows
        // "18个月".
        tv_age.setText(myParent.data.month + "个月");
        tv_sex.setText(myParent.data.sex);
        tv_phoner.setText(myParent.data.mobile);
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


    @Event({R.id.iv_change_chile, R.id.rl_ara_start, R.id.rl_ara_history})
    private void onbtn(View view) {
        switch (view.getId()) {
            case R.id.iv_change_chile:
                // Passes the member's user id as "user_id", the key the edit screen reads into its
                // param; request code 1.
                intent = new Intent(this, ClapVipChileChangeActivity.class);
                intent.putExtra("user_id", myParent.data.user_id);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_ara_start:
                // Both ara buttons wait for the loaded bean because they need its user_id and
                // kid_uniqid.
                if (chileBean != null) {
                    intent = new Intent(this, ClapAraActivit.class);
                    intent.putExtra("user_id", chileBean.user_id);
                    intent.putExtra("kid_uniqid", chileBean.kid_uniqid);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.rl_ara_history:
                if (chileBean != null) {
                    intent = new Intent(this, ClapAraHistoryActivity.class);
                    // The whole bean is passed to the history screen under the key
                    // "ClapVipDataInfo".
                    intent.putExtra("ClapVipDataInfo", chileBean);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is ignored: an OK result from any of the three screens reloads the
        // data, so edits show up here.
        if (Activity.RESULT_OK == resultCode) {
            presenter.init();
        }
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        chileBean = (ClapChileData.ChileBean) object;
        tv_name.setText(chileBean.member_kid_name);
        tv_age.setText(chileBean.month + "个月");
        tv_sex.setText(chileBean.sex);
        tv_phoner.setText(chileBean.mobile);
    }

    @Override
    public String getID() {
        // Both ids come from the intent's ClapVipDataInfo, not from the loaded bean.
        return myParent.data.user_id;
    }

    @Override
    public String getVipID() {
        return myParent.data.user_id;
    }

    @Override
    public String getUserName() {
        return myParent.data.member_kid_name;
    }

    @Override
    public String getChildeName() {
        return myParent.data.member_kid_name;
    }

    @Override
    public String getChildBirth() {
        // Uses the loaded bean's birth date when there is one, and myParent's until setData has
        // run.
        return chileBean != null ? chileBean.birth_date : myParent.data.birth_date;
    }

    @Override
    public String getSex() {
        return myParent.data.sex;
    }

    @Override
    public String getkDidId() {
        // Unlike getChildBirth there is no fallback; this throws NullPointerException if setData
        // has not stored chileBean yet.
        return chileBean.kid_uniqid;
    }

}
