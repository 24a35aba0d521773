/*
 * Shows a member's name, age in months, sex and mobile from the ClapVipDataInfo passed in the
 * intent, and collects renewal figures typed into five edit fields. initView reads that extra and
 * creates the presenter with this activity as its view. Tapping rl_next calls presenter.init().
 * The getters return the field text as it stands at call time. onDestroy removes the presenter's
 * handler and drops the reference.
 */
package com.zenralio.e_lap.clap.aview.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapVipRenewal;
import com.zenralio.e_lap.clap.bean.ClapVipDataInfo;
import com.zenralio.e_lap.clap.bean.ClapVipType;
import com.zenralio.e_lap.clap.presenter.ClapVipRenewalPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 会员 —续费
 */
@ContentView(R.layout.clap_activity_vip_renewal)
public class ClapVipRenewalActivity extends ClapBaseActivity implements ClapVipRenewal {
    @ViewInject(R.id.iv_cover)
    ImageView iv_cover;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_age)
    TextView tv_age;
    @ViewInject(R.id.tv_sex)
    TextView tv_sex;
    @ViewInject(R.id.tv_phoner)
    TextView tv_phoner;
    @ViewInject(R.id.et_renewal_vip_time)
    EditText et_renewal_vip_time;

    @ViewInject(R.id.et_package_number)
    EditText et_package_number;

    @ViewInject(R.id.et_lesson_number)
    EditText et_lesson_number;

    @ViewInject(R.id.et_renewal_dating_number)
    EditText et_renewal_dating_number;

    @ViewInject(R.id.et_evaluation_number)
    EditText et_evaluation_number;

    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;

    @ViewInject(R.id.tv_next)
    TextView tv_next;
    /**
     * Filled from the "ClapVipDataInfo" intent extra in initView; getID and getVipID dereference
     * it, so they must not be called before initView.
     */
    private ClapVipDataInfo myParent;
    private ClapVipRenewalPresenter presenter;
    private ClapVipType types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView created the presenter.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.activity_vip_renewal));
        setNaviLeftBackOnClickListener();
        tv_next.setText("确定");
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        // If the extra is missing, myParent is null and the next line throws on myParent.data.
        myParent = (ClapVipDataInfo) getIntent().getSerializableExtra("ClapVipDataInfo");
        presenter = new ClapVipRenewalPresenter(this, this);
        tv_name.setText(myParent.data.member_kid_name);
        // The month count is shown with a 个月 suffix, for example month 18 shows as "18个月".
        tv_age.setText(myParent.data.month + "个月");
        tv_sex.setText(myParent.data.sex);
        tv_phoner.setText(myParent.data.mobile);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // get and cle are the buttons of the no-data dialog: get dismisses it and retries
            // presenter.init(), cle dismisses it and closes the screen.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
        }
    }

    @Event({R.id.rl_next,})
    private void onbtn(View view) {
        switch (view.getId()) {

            case R.id.rl_next:
                // Nothing is validated here; empty or non-numeric fields reach the presenter as
                // whatever text the getters return.
                presenter.init();
                break;
        }
    }

    @Override
    public String getID() {
        return myParent.data.user_id;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        // Any object that is not a ClapVipType makes this cast throw ClassCastException.
        types = (ClapVipType) object;
    }


    @Override
    public String getVipID() {

        // Returns the same user_id as getID.
        return myParent.data.user_id;
    }

    @Override
    public String getVipTime() {
        // getText().toString() yields an empty string for an empty field, and the text is neither
        // trimmed nor parsed.
        return et_renewal_vip_time.getText().toString();
    }

    @Override
    public String getPackageNumber() {
        return et_package_number.getText().toString();
    }

    @Override
    public String getLessonNumber() {
        return et_lesson_number.getText().toString();
    }

    @Override
    public String getDatingNumber() {
        return et_renewal_dating_number.getText().toString();
    }

    @Override
    public String getERANumber() {
        return et_evaluation_number.getText().toString();
    }
}
