/*
 * Screen for creating or editing a leave entry in the calendar. A date saved by the month screen
 * under "calender_month_date" prefills all three date fields. A serialized "appointment" extra
 * switches the screen to edit mode and fills every field from the existing record. Date and time
 * pickers from ClapDialogDataTime report back through mHandler, which is keyed by the id of the
 * tapped view. The confirm button calls presenter.submit(), and the confirmed delete dialog calls
 * presenter.delete(); the presenter is built with this activity and can read the form through its
 * ClapICalendarActivity getters.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapICalendarActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.SelectDateAndTime;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualAppointment;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidData;
import com.zenralio.e_lap.clap.presenter.ClapCalendarLeavePresenter;
import com.zenralio.e_lap.clap.util.ClapDialogDataTime;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

public class ClapCalendarLeaveActivity extends ClapBaseActivity implements ClapICalendarActivity, AdapterView.OnItemClickListener, ClapIPublicData {

    /**
     * Id of the view last tapped in btnClick; onItemClick switches on it to decide which field a
     * popup selection fills.
     */
    private int type;
    private int data_time = 60;
    /**
     * When true, start and end times are pinned to the first slot of timeList and the last slot of
     * timeList2, and the time pickers are not opened.
     */
    private boolean all_day = false;
    @ViewInject(R.id.tv_evetn_1)
    TextView tv_evetn_1;
    @ViewInject(R.id.tv_start_date)
    TextView tv_start_date;
    @ViewInject(R.id.tv_start_time)
    TextView tv_start_time;
    @ViewInject(R.id.tv_date_time)
    TextView tv_date_time;
    @ViewInject(R.id.tv_end_date)
    TextView tv_end_date;
    @ViewInject(R.id.tv_end_time)
    TextView tv_end_time;
    @ViewInject(R.id.iv_all_day)
    ImageView iv_all_day;
    @ViewInject(R.id.rl_evetn)
    RelativeLayout rl_evetn;
    @ViewInject(R.id.tv_evetn_2)
    EditText tv_evetn_2;

    /**
     * Five-minute slots from 07:00 to 20:00 inclusive, built in initView.
     */
    private ArrayList<String> timeList;
    /**
     * Five-minute slots from 08:00 to 21:00 inclusive; its last entry is the all-day end time.
     */
    private ArrayList<String> timeList2;
    private SpinerPopWindow pop;
    @ViewInject(R.id.rl_all_day)
    RelativeLayout rl_all_day;
    /**
     * Request codes matched in onActivityResult; START fills both dates, END only the end date.
     */
    private final int REQUEST_CODE_START = 100;
    private final int REQUEST_CODE_END = 101;
    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Record being edited, set by setAppointmentData; it stays null when creating, so
     * getAppointmentId and getAppointmentTime return null then.
     */
    private ClapVirtualKidData appointmentdata;
    @ViewInject(R.id.tv_delete)
    TextView tv_delete;
    /**
     * The only choice offered by the event dropdown; getAppointmentType maps its label to a type
     * code.
     */
    ArrayList<String> event = new ArrayList<String>();

    ArrayList<String> adds = new ArrayList<String>();
    /**
     * 管理器
     */
    private ClapCalendarLeavePresenter presenter;


    private ClapVirtualKidData data;
    /**
     * 对话框
     */
    private ClapDialogUtils clapDialogUtils;
    Calendar calendar;
    /**
     * 传回来的时间
     */
    SelectDateAndTime bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.virtual_activity_calendar_leave);
        x.view().inject(ClapCalendarLeaveActivity.this);
        calendar=Calendar.getInstance();
    }

    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH);
        int date =c.get(Calendar.DAY_OF_MONTH);
        int hour= c.get(Calendar.HOUR_OF_DAY);
        int minute=c.get(Calendar.MINUTE);

        String month = (month1 > 9) ? (month1 + "") : ("0" + month1);
        settvTitleText("创建");
    }

    @Override
    public void setTitle(String str, int index) {

    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public void setAppointmentData(ClapVirtualAppointment appointmentdata) {

    }

    @Override
    protected void assignViews() {
        setTv_rightText("确认");
        setTvRightOnClickListener(ClapCalendarLeaveActivity.this);


    }

    @Override
    protected void initView() {
        // Written by the month screen when a page is selected; it is cleared after use so a later
        // open does not reuse a stale date.
        String date= (String) SP.getParam(mContext,"calender_month_date","");
        Logger.d("日历测试传值",date);
        if(!TextUtils.isEmpty(date)){
            tv_date_time.setText(date);
            tv_start_date.setText(date);
            tv_end_date.setText(date);
            SP.setParam(mContext,"calender_month_date","");
        }
        // Edit mode happens only when the extra is present, and the delete button is shown only
        // then.
        data = (ClapVirtualKidData) getIntent().getSerializableExtra("appointment");
        if (data != null) {
            setAppointmentData(data);
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
        presenter = new ClapCalendarLeavePresenter(mContext, ClapCalendarLeaveActivity.this);

        // Built here and not at field declaration because time() parses strings at runtime; both
        // lists must exist before the all-day toggle or a popup reads them.
        timeList = time("7:00", "20:00");
        timeList2 = time("8:00", "21:00");
        event.add("请假");
        adds.add("室内");
        adds.add("室外");


        // Focus goes to the date header, so the EditText for the event name does not take focus
        // and raise the keyboard on open.
        tv_date_time.setFocusable(true);
        tv_date_time.setFocusableInTouchMode(true);
        tv_date_time.requestFocus();
        //初始化 clapDialogUtils
        clapDialogUtils = new ClapDialogUtils(ClapCalendarLeaveActivity.this);
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
    }

    @Override
    public void clickSelect(int index) {

    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:

                presenter.submit();

                break;
            default:
                break;
        }
    }

    @Event(value = {R.id.tv_delete,R.id.rl_evetn, R.id.rl_all_day, R.id.tv_start_date, R.id.tv_start_time, R.id.tv_end_date, R.id.tv_end_time, R.id.tv_date_time, R.id.tv_evetn_3, R.id.tv_right, R.id.ll_bottom})
    private void btnClick(View view) {
        // Recorded before the switch so that a later onItemClick from the popup knows which field
        // it belongs to.
        type = view.getId();
        switch (view.getId()) {
            case R.id.tv_delete:
                showDialogSure();
                break;
            case R.id.rl_evetn:
                pop = new SpinerPopWindow(mContext, event, ClapCalendarLeaveActivity.this, rl_evetn);
                int height=DensityUtil.getScreenHeight(mContext)-DensityUtil.dip2px(mContext,132);
                pop.showAsDropDown(rl_evetn);

                break;
            case R.id.rl_all_day:
                // Switching all-day on overwrites the times with "07:00" and "21:00". Switching it
                // off leaves whatever times were last shown.
                if (all_day) {
                    all_day = false;
                } else {
                    all_day = true;
                    tv_start_time.setText(timeList.get(0));
                    tv_end_time.setText(timeList2.get(timeList2.size() - 1));
                }
                iv_all_day.setSelected(all_day);
                break;
            case R.id.tv_start_date:

                // The picker gets mHandler, whose cases use the same view ids as these clicks; the
                // chosen date arrives there as a SelectDateAndTime.
                ClapDialogDataTime.selectData(mContext, tv_start_date, mHandler);

                break;
            case R.id.tv_start_time:
                if (!all_day) {
                    ClapDialogDataTime.selectTime(mContext, tv_start_time, mHandler);
                }
                break;
            case R.id.tv_end_date:

                ClapDialogDataTime.selectData(mContext, tv_end_date, mHandler);
                break;
            case R.id.tv_end_time:
                if (!all_day) {
                    ClapDialogDataTime.selectTime(mContext, tv_end_time, mHandler);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_START:
                    // A start-date result also copies into the end date, so a one-day leave needs
                    // no second pick.
                    data.getStringExtra("data");
                    tv_start_date.setText(data.getStringExtra("data"));
                    tv_end_date.setText(data.getStringExtra("data"));
                    break;
                case REQUEST_CODE_END:
                    tv_end_date.setText(data.getStringExtra("data"));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Parses each "H:MM" string into minutes from midnight and emits every fifth minute, ends
     * included, as zero-padded "HH:MM". For "7:00" to "20:00" that is 420 to 1200 minutes: 157
     * entries, "07:00" through "20:00". If either string has no digits:digits match, or the start
     * is after the end, the list is empty.
     */
    public static ArrayList<String> time(String time1, String time2) {
        ArrayList<String> list = new ArrayList<>();
        Matcher m1 = Pattern.compile("([\\d]+):([\\d]+)").matcher(time1);
        Matcher m2 = Pattern.compile("([\\d]+):([\\d]+)").matcher(time2);
        if (m1.find() && m2.find()) {
            int t1 = Integer.parseInt(m1.group(1)) * 60 + Integer.parseInt(m1.group(2));
            int t2 = Integer.parseInt(m2.group(1)) * 60 + Integer.parseInt(m2.group(2));
            for (int i = t1; i <= t2; i += 5) {
                list.add(String.format(Locale.getDefault(), "%02d:%02d", i / 60, i % 60));
            }
        }
        return list;
    }

    /**
     * msg.what carries the id of the field the picker was opened for. A picked start date also
     * updates the date header, but an end date does not. Hour and minute are joined with a colon
     * as they arrive.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case R.id.tv_start_date:
                    bean = (SelectDateAndTime) msg.obj;
                    tv_date_time.setText(bean.date);
                    tv_start_date.setText(bean.date);
                    break;
                case R.id.tv_start_time:
                    bean = (SelectDateAndTime) msg.obj;
                    tv_start_time.setText(bean.mHour + ":" + bean.mMinute);
                    break;
                case R.id.tv_end_date:
                    bean = (SelectDateAndTime) msg.obj;
                    tv_end_date.setText(bean.date);
                    break;
                case R.id.tv_end_time:
                    bean = (SelectDateAndTime) msg.obj;
                    tv_end_time.setText(bean.mHour + ":" + bean.mMinute);

                    break;
                default:
                    break;
            }
        }

    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position indexes whichever list matches the recorded source view; tv_start_time and
        // tv_end_time only reach this path if a popup was opened for them.
        switch (type) {
            case R.id.rl_evetn:
                tv_evetn_1.setText(event.get(position));
                pop.dismiss();
                break;
            case R.id.tv_start_time:
                tv_start_time.setText(timeList.get(position));
                pop.dismiss();
                break;
            case R.id.tv_end_time:
                tv_end_time.setText(timeList2.get(position));
                pop.dismiss();
                break;
            default:
                break;

        }
    }

    /**
     * 接口
     *
     * @return
     */
    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getUserUniqid() {
        return getID();
    }

    @Override
    public String getKid_uniqid() {
        return null;
    }

    @Override
    public String getKidName() {
        return null;
    }

    @Override
    public String getParentName() {
        return null;
    }

    @Override
    public String getEvent() {

        return tv_evetn_1.getText().toString();
    }

    @Override
    public String getEvent_name() {
        return tv_evetn_2.getText().toString();
    }

    @Override
    public String getAdds() {
        return null;
    }

    @Override
    public String getAdds_name() {
        return null;
    }

    /**
     * 拿到获取到的年月日
     */

    @Override
    public String getAppointment_time() {
        // Returns the date part of start_appointment_time, the text before the first whitespace,
        // e.g. "DATE TIME" gives "DATE". It returns null when there is no record or the field is
        // null, because the exception is caught.
        String[] times = null;
        try {
            times = appointmentdata.start_appointment_time.split("\\s+");
            return times[0];
        }catch (Exception e){
            return null;
        }


    }

    @Override
    public String getStart_date() {
        return tv_start_date.getText().toString();
    }

    @Override
    public String getEnd_date() {
        return tv_end_date.getText().toString();
    }

    @Override
    public String getStart_time() {
        return tv_start_time.getText().toString();
    }

    @Override
    public String getEnd_time() {
        return tv_end_time.getText().toString();
    }

    @Override
    public String getAppointmentTime() {
        return appointmentdata != null ? appointmentdata.appointment_time : null;
    }
    /***

     需要调用这个 设置数据
     ***/

    public void setAppointmentData(ClapVirtualKidData data) {
        // Fields are first filled from appointment_time, start_time and end_time. They are then
        // overridden from the combined "date time" strings. If start_appointment_time or
        // end_appointment_time is null, nothing in the try block changes the fields. If the end
        // string has no time part, the start values and end date are already set when the
        // exception is swallowed.
        appointmentdata = data;

        if (data != null) {
            tv_evetn_1.setText(data.event);
            tv_evetn_2.setText(data.event_name);
            //显示 年月日期～～
            tv_start_date.setText(data.appointment_time);
            tv_start_time.setText(data.start_time);
            tv_end_time.setText(data.end_time);
            tv_end_date.setText(data.appointment_time);
            tv_date_time.setText(data.appointment_time);
            try {
                String[] start_appointment_times = data.start_appointment_time.split("\\s+");
                String[] end_appointment_times = data.end_appointment_time.split("\\s+");
                tv_start_date.setText(start_appointment_times[0]);
                tv_start_date.setText(start_appointment_times[0]);
                tv_start_time.setText(start_appointment_times[1]);
                tv_end_date.setText(end_appointment_times[0]);
                tv_end_time.setText(end_appointment_times[1]);
            }catch (Exception e){}
        }
    }
    /**
     * dialog 弹窗事件～～～
     */
    public void showDialogSure(){
        // Confirming calls presenter.delete() and then closes the dialog; cancelling only closes
        // it.
        clapDialogUtils.initDialogSure("您确定要删除吗？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delete();
                clapDialogUtils.dismissDialog();
            }
        } );
    }
    @Override
    public String getAppointmentId() {
        return appointmentdata != null ? appointmentdata.appointment_id : null;
    }

    @Override
    public String getAppointmentType() {


        // Maps the event label to a type code. Only two labels map to "0" and "2"; every other
        // label gives "1", including the single leave label offered by the dropdown.
        return "测评".equals(tv_evetn_1.getText().toString()) ? "0"
                : "指导".equals(tv_evetn_1.getText().toString()) ? "2" : "1";
    }

    @Override
    public String getReason() {
        return null;
    }

}
