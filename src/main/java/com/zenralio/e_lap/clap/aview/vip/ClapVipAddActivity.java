/*
 * Form screen for adding a member: initView builds a ClapVipAddPresenter with this activity as its
 * ClapVipAdd view, and tapping rl_next calls presenter.submit(). The member-type and source
 * choices come from the ClapVipType handed to setData and are offered in a SpinerPopWindow, whose
 * item clicks arrive in onItemClick. Date fields open a TimePickerDialog, and time_type records
 * which field was tapped so onDateSet can write the formatted date back into it. The radio group
 * keeps the sex string current, and the getters return the live field text and that string.
 */
package com.zenralio.e_lap.clap.aview.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapVipAdd;
import com.zenralio.e_lap.clap.bean.ClapVipType;
import com.zenralio.e_lap.clap.presenter.ClapVipAddPresenter;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_vip_add)
public class ClapVipAddActivity extends ClapBaseActivity implements ClapVipAdd, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, OnDateSetListener {

    /**
     * Created in initView and released in onDestroy; the click handlers call it without a null
     * check, so they depend on running between those two points.
     */
    private ClapVipAddPresenter presenter;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.et_vip_id)
    EditText et_vip_id;
    @ViewInject(R.id.et_vip_name)
    EditText et_vip_name;
    @ViewInject(R.id.et_child_name)
    EditText et_child_name;
    @ViewInject(R.id.et_vip_type)
    EditText et_vip_type;
    @ViewInject(R.id.et_vip_time)
    EditText et_vip_time;
    @ViewInject(R.id.et_vip_phone)
    EditText et_vip_phone;
    @ViewInject(R.id.et_child_birth)
    EditText et_child_birth;
    @ViewInject(R.id.et_vip_start)
    EditText et_vip_start;
    @ViewInject(R.id.et_vip_stop)
    EditText et_vip_stop;
    @ViewInject(R.id.et_vip_source)
    EditText et_vip_source;
    @ViewInject(R.id.et_package_number)
    EditText et_package_number;
    @ViewInject(R.id.et_lesson_number)
    EditText et_lesson_number;
    @ViewInject(R.id.et_dating_number)
    EditText et_dating_number;
    @ViewInject(R.id.et_era_number)
    EditText et_era_number;
    /**
     * Holds the option lists set by setData; vip_type and member_source below point at its two
     * lists.
     */
    private ClapVipType clapVipType;
    SpinerPopWindow pop;
    /**
     * Stays 0 until setData has stored the option lists, which keeps both popups from opening with
     * no data. After that, 1 means the type popup was opened last and 2 the source popup, and
     * onItemClick reads it to pick both the list and the field to fill.
     */
    private int type_click = 0;

    private ArrayList<String> vip_type;
    private ArrayList<String> member_source;
    @ViewInject(R.id.iv_man)
    RadioButton iv_man;
    @ViewInject(R.id.iv_women)
    RadioButton iv_women;
    @ViewInject(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Starts as "男" and changes only through onCheckedChanged; getSex returns it unchanged.
     */
    private String sex = "男";

    /**
     * These three codes tag the date field being edited. time_type holds one of them, or 0 before
     * any date field is tapped, in which case onDateSet changes no field.
     */
    private final int REQUEST_CODE_START = 100;
    private final int REQUEST_CODE_END = 101;
    private final int REQUEST_CODE_BIRTH = 102;
    private int time_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView created the presenter;
        // removeHandler is called before the reference is dropped.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.activity_vip_add));
        setNaviLeftBackOnClickListener();
        // Only tv_next gets the submit label, while rl_next, its container, receives the click in
        // onbtn.
        tv_next.setText("提交");
    }

    @Override
    protected void assignViews() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        // Null when the starting Intent has no "param" extra; getID returns it as is.
        param = getIntent().getStringExtra("param");
        presenter = new ClapVipAddPresenter(this, this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        // These are the buttons of the no-data dialog: cle closes the dialog and the screen, while
        // get closes it and runs presenter.init() again to retry.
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

        // Any other object type makes this cast throw ClassCastException. Setting type_click to 1
        // here is what enables both popups in onbtn.
        clapVipType = (ClapVipType) object;
        vip_type = clapVipType.vip_type;
        member_source = clapVipType.member_source;
        type_click = 1;
    }

    @Event({R.id.rl_next, R.id.et_vip_type, R.id.et_child_birth, R.id.et_vip_start, R.id.et_vip_stop, R.id.et_vip_source})
    private void onbtn(View view) {
        switch (view.getId()) {
            case R.id.rl_next:
                presenter.submit();
                break;
            case R.id.et_vip_type:
                // Opens only after setData has run (type_click is not 0). Setting type_click to 1
                // makes the next onItemClick fill et_vip_type from vip_type, even if the source
                // popup was used before.
                if (type_click != 0) {
                    type_click = 1;
                    pop = new SpinerPopWindow<String>(ClapVipAddActivity.this, vip_type, this, et_vip_type);
                    pop.setAnimationStyle(R.style.popup_home_style);
                    pop.showAsDropDown(et_vip_type);
                }
                break;
            case R.id.et_child_birth:
                // time_type has to be set before the dialog opens, because onDateSet uses it to
                // pick the target field.
                time_type = REQUEST_CODE_BIRTH;
                showTimeBirth();
                break;
            case R.id.et_vip_start:
                time_type = REQUEST_CODE_START;
                showTime();
                break;
            case R.id.et_vip_stop:
                time_type = REQUEST_CODE_END;
                showTime();
                break;
            case R.id.et_vip_source:
                // Same gate as the type popup; setting 2 sends the next item click to
                // et_vip_source and member_source.
                if (type_click != 0) {
                    type_click = 2;
                    pop = new SpinerPopWindow<String>(ClapVipAddActivity.this, member_source, this, et_vip_source);
                    pop.setAnimationStyle(R.style.popup_home_style);
                    pop.showAsDropDown(et_vip_source);
                }
                break;
        }
    }

    private void showTimeBirth() {
        // Span of 6 × 365 days in milliseconds, which is 189,216,000,000. The birth picker runs
        // from that long before now up to now, so no future birth date can be chosen.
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

    private void showTime() {
        // The same 6 × 365-day span, applied on both sides of now, so start and stop dates can lie
        // up to that far in the past or the future.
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
                .setMaxMillseconds(System.currentTimeMillis() + tenYears)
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copies the "data" extra of a returned result into the date field that matches the
        // request code. Results other than RESULT_OK, and unknown codes, leave every field
        // unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_START:
                    et_vip_start.setText(data.getStringExtra("data"));
                    break;
                case REQUEST_CODE_END:
                    et_vip_stop.setText(data.getStringExtra("data"));
                    break;
                case REQUEST_CODE_BIRTH:
                    et_child_birth.setText(data.getStringExtra("data"));
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any other checked id leaves sex as it was.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed first, then position indexes the list named by type_click. For
        // example, type_click 2 and position 0 writes member_source.get(0) into et_vip_source.
        pop.dismiss();
        if (type_click == 1) {
            et_vip_type.setText(vip_type.get(position));
        } else if (type_click == 2) {
            et_vip_source.setText(member_source.get(position));
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Formats the picked instant as yyyy-MM-dd in the device's default time zone, so only the
        // date reaches the field. time_type then chooses which field gets it.
        Date date = new Date(millseconds);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(date);
        switch (time_type){
            case REQUEST_CODE_START:
                et_vip_start.setText(time);
                break;
            case REQUEST_CODE_END:
                et_vip_stop.setText(time);
                break;
            case REQUEST_CODE_BIRTH:
                et_child_birth.setText(time);
                break;
        }
    }

    /**
     * Each getter returns the field's current text, an empty string when nothing has been typed,
     * with no trimming or checks.
     */
    @Override
    public String getVipID() {
        return et_vip_id.getText().toString();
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
    public String getVipType() {
        return et_vip_type.getText().toString();
    }

    @Override
    public String getVipTime() {
        return et_vip_time.getText().toString();
    }

    @Override
    public String getVipPhone() {
        return et_vip_phone.getText().toString();
    }

    @Override
    public String getChildBirth() {
        return et_child_birth.getText().toString();
    }

    @Override
    public String getVipStart() {
        return et_vip_start.getText().toString();
    }

    @Override
    public String getVipStop() {
        return et_vip_stop.getText().toString();
    }

    @Override
    public String getVipSource() {
        return et_vip_source.getText().toString();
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
        return et_dating_number.getText().toString();
    }

    @Override
    public String getERANumber() {
        return et_era_number.getText().toString();
    }

    @Override
    public String getSex() {
        return sex;
    }
}
