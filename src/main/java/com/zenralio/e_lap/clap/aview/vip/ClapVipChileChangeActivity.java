/*
 * Screen for editing a child's name, birth date and sex. initView reads the "user_id" extra into
 * param and starts a ClapVipChileChangePresenter with this activity as its ClapVipChileChange
 * view. setData receives a ClapChileData.ChileBean, pre-fills the fields and radio buttons from
 * it, and keeps the bean for its kid_uniqid. Tapping the birth field opens a past-only date picker
 * whose result onDateSet writes back, and rl_next calls presenter.submit().
 */
package com.zenralio.e_lap.clap.aview.vip;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapVipChileChange;
import com.zenralio.e_lap.clap.bean.ClapChileData;
import com.zenralio.e_lap.clap.presenter.ClapVipChileChangePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_vip_chile_change)
public class ClapVipChileChangeActivity extends ClapBaseActivity implements ClapVipChileChange, RadioGroup.OnCheckedChangeListener, OnDateSetListener {

    private ClapVipChileChangePresenter presenter;
    @ViewInject(R.id.et_vip_name)
    EditText et_vip_name;
    @ViewInject(R.id.et_child_name)
    EditText et_child_name;
    @ViewInject(R.id.et_child_birth)
    EditText et_child_birth;
    @ViewInject(R.id.radioGroup)
    RadioGroup radioGroup;
    @ViewInject(R.id.iv_man)
    RadioButton iv_man;
    @ViewInject(R.id.iv_women)
    RadioButton iv_women;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    /**
     * Default sent as sex until setData or onCheckedChanged replaces it.
     */
    private String sex = "男";

    private final int REQUEST_CODE_START = 100;
    private final int REQUEST_CODE_END = 101;
    private final int REQUEST_CODE_BIRTH = 102;
    private int time_type = 0;
    /**
     * Null until setData runs; getkDidId reads it.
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
        settvTitleText(getResources().getString(R.string.activity_vip_child_change));
        setNaviLeftBackOnClickListener();
        tv_next.setText("提交");
    }

    @Override
    protected void assignViews() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        // Null if the caller left out "user_id"; it serves both getID and getVipID.
        param = getIntent().getStringExtra("user_id");
        presenter = new ClapVipChileChangePresenter(this, this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        // These are the no-data dialog buttons: cle closes the dialog and this screen, while get
        // closes it and retries presenter.init().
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
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        // Both name fields are filled from member_kid_name. birth_date is copied as given, unlike
        // picked dates, which onDateSet writes as yyyy-MM-dd.
        chileBean = (ClapChileData.ChileBean) object;
        et_vip_name.setText(chileBean.member_kid_name);
        et_child_name.setText(chileBean.member_kid_name);
        et_child_birth.setText(chileBean.birth_date);
        // Any sex value other than "女", including null, is treated as "男". The sex field,
        // clickability and the checked radio button are all updated here.
        if ("女".equals(chileBean.sex)) {
            sex = "女";
            iv_women.setClickable(true);
            iv_women.setChecked(true);
        } else {
            sex = "男";
            iv_man.setClickable(true);
            iv_man.setChecked(true);
        }
    }

    @Event({R.id.rl_next, R.id.et_child_birth})
    private void onbtn(View view) {
        switch (view.getId()) {
            case R.id.rl_next:
                presenter.submit();
                break;
            case R.id.et_child_birth:
                // time_type is set before the dialog opens so onDateSet knows where the result
                // goes.
                time_type = REQUEST_CODE_BIRTH;
                showTimeBirth();
                break;
        }
    }

    private void showTimeBirth() {
        // 6 × 365 days in milliseconds; the picker runs from that far back up to now, so a future
        // birth date cannot be picked.
        long tenYears = 6L * 365 * 1000 * 60 * 60 * 24L;
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择日期")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - tenYears)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();

        mDialogAll.show(getSupportFragmentManager(), "YEAR_MONTH_DAY");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any other checked id leaves sex unchanged.
        switch (checkedId) {
            case R.id.iv_man:
                sex = "男";
                break;
            case R.id.iv_women:
                sex = "女";
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Date date = new Date(millseconds);
        // Formats the pick as yyyy-MM-dd in the default time zone. Only the birth code is handled,
        // so for any other time_type the picked date is discarded.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(date);
        switch (time_type) {
            case REQUEST_CODE_BIRTH:
                et_child_birth.setText(time);
                break;
        }
    }

    @Override
    public String getVipID() {
        // The member id is the intent's user id, the same value getID returns, not text from a
        // field.
        return param;
    }

    @Override
    public String getUserName() {
        return et_vip_name.getText().toString();
    }

    @Override
    public String getChildeName() {
        return et_child_name.getText().toString();
    }

    @Override
    public String getChildBirth() {
        return et_child_birth.getText().toString();
    }

    @Override
    public String getSex() {
        return sex;
    }

    @Override
    public String getkDidId() {
        // Needs setData to have stored chileBean first; before that it is null and this throws
        // NullPointerException.
        return chileBean.kid_uniqid;
    }
}
