/*
 * A form for extending a membership. It reads the member's ClapVipDataInfo from the intent, shows
 * the name, age, sex and phone, and offers the entered values to ClapVipExtendedPresenter through
 * its getters. The getters return the member's user_id, the typed month count, the note and a paid
 * flag. The radio group sets that paid flag. Tapping rl_next, or the retry button of the no-data
 * dialog, calls presenter.init, and setData stores the ClapVipType the presenter returns.
 */
package com.zenralio.e_lap.clap.aview.vip;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapVipExtended;
import com.zenralio.e_lap.clap.bean.ClapVipDataInfo;
import com.zenralio.e_lap.clap.bean.ClapVipType;
import com.zenralio.e_lap.clap.presenter.ClapVipExtendedPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_vip_extended)
public class ClapVipExtendedActivity extends ClapBaseActivity implements ClapVipExtended, RadioGroup.OnCheckedChangeListener {
    /**
     * The paid flag sent as a string. It is "0" (not paid) until iv_pay is checked, and it becomes
     * "0" again if iv_no_pay is checked.
     */
    private String is_pay = "0";

    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;

    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_phoner)
    TextView tv_phoner;
    @ViewInject(R.id.tv_age)
    TextView tv_age;
    @ViewInject(R.id.tv_sex)
    TextView tv_sex;
    @ViewInject(R.id.tv_next)
    TextView tv_next;

    @ViewInject(R.id.radioGroup)
    RadioGroup radioGroup;

    @ViewInject(R.id.et_package_number)
    EditText et_package_number;
    @ViewInject(R.id.et_lesson_number)
    EditText et_lesson_number;
    @ViewInject(R.id.et_evaluation_number)
    EditText et_evaluation_number;
    @ViewInject(R.id.et_renewal_dating_number)
    EditText et_renewal_dating_number;//续期天数
    @ViewInject(R.id.et_renewal_vip_time)
    EditText et_renewal_vip_time; //续期月数
    @ViewInject(R.id.et_content)
    EditText et_content;//备注

    @ViewInject(R.id.tv_relation)
    TextView tv_relation;

    @ViewInject(R.id.iv_cover)
    ImageView iv_cover;

    private ClapVipType types;

    private ClapVipExtendedPresenter presenter;
    private ClapVipDataInfo myParent;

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
        settvTitleText(getResources().getString(R.string.activity_vip_renewal));
        setNaviLeftBackOnClickListener();

        // The shared next button is relabelled as a confirm button on this screen.
        tv_next.setText("确定");
    }

    protected void assignViews() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        // The extra must hold a ClapVipDataInfo with non-null data. Otherwise the following field
        // reads fail and the screen does not start.
        myParent = (ClapVipDataInfo) getIntent().getSerializableExtra("ClapVipDataInfo");
        // The presenter is created here but not started. Its first init comes from a rl_next tap
        // or a retry.
        presenter = new ClapVipExtendedPresenter(this, this);
        tv_name.setText(myParent.data.member_kid_name);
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

    /**
     * 点击
     */
    @Event({R.id.rl_next})
    private void onbtn(View view) {
        switch (view.getId()) {
            case R.id.rl_next:
                presenter.init();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Ids other than these two radio buttons leave is_pay unchanged.
        switch (checkedId) {
            case R.id.iv_no_pay:
                is_pay = "0";
                break;
            case R.id.iv_pay:
                is_pay = "1";
                break;
        }
    }

    @Override
    public String getID() {
        // getID and getVipID both return the member's user_id taken from the intent record.
        return myParent.data.user_id;
    }

    /**
     * 设置数据
     *
     * @param object
     */
    @Override
    public void setData(Object object) {
        super.setData(object);
        // The presenter's result is kept in types after the base class has handled it.
        types = (ClapVipType) object;

    }

    @Override
    public String getVipID() {
        return myParent.data.user_id;
    }


    @Override
    public String getVipTime() {
        // The raw field text is returned without parsing, so an empty field yields an empty
        // string.
        return et_renewal_vip_time.getText().toString();
    }


    @Override
    public String getContent() {
        return et_content.getText().toString();
    }


    @Override
    public String getIsPay() {
        return is_pay;
    }
}
