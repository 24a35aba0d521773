/*
 * Screen for creating or editing a single appointment: a parent, one of their kids, an event type,
 * a place, a date and a start and end time. initView decides the mode: with an appointment id it
 * loads the existing record through ClapCalendarPresenter and shows the delete, room and edit
 * controls; without one it starts blank. setAppointmentData fills the fields when loaded data
 * arrives, and the presenter reads them back through the many getters when the confirm button
 * calls submit or a delete is confirmed. Pickers share state: `type` records which view opened a
 * dropdown, mHandler receives date and time choices, and `index` holds the chosen cancel reason.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapTeacherCancleAdapter;
import com.zenralio.e_lap.clap.aview.Contacts.User;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.imtool.ClapParentsListActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapICalendarActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIParentsData;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapMyParent;
import com.zenralio.e_lap.clap.bean.ClapTeacherCancle;
import com.zenralio.e_lap.clap.bean.SelectDateAndTime;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarDayInfo;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualAppointment;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidData;
import com.zenralio.e_lap.clap.constant.ClapConstInt;
import com.zenralio.e_lap.clap.presenter.ClapCalendarPresenter;
import com.zenralio.e_lap.clap.presenter.ClapParentsDataPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogDataTime;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;
import com.zenralio.e_lap.clap.widget.SpinerPopWindowKid;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;
import tormevex.widget.MyListView;

/**
 * Acts as the view for both presenters and as the click and dropdown listener, so one onClick and
 * one onItemClick serve several sources that are told apart by view id or by `type`.
 */
public class ClapCalendarActivity extends ClapBaseActivity implements ClapICalendarActivity, AdapterView.OnItemClickListener, ClapIPublicData, ClapIParentsData {

    /**
     * Last date or time selection delivered to mHandler; each new message overwrites it.
     */
    SelectDateAndTime bean;
    Calendar calendar;
    @ViewInject(value = R.id.ll_bottom)
    LinearLayout ll_bottom;
    TimePickerDialog timePickerDialog;
    DatePickerDialog dataPickerDialog;
    @ViewInject(value = R.id.ll_edit_kid)
    LinearLayout ll_edit_kid;
    @ViewInject(value = R.id.tv_kid)
    TextView tv_kid;
    @ViewInject(value = R.id.tv_parent)
    TextView tv_parent;

    @ViewInject(value = R.id.tv_end_date)
    TextView tv_end_date;
    @ViewInject(value = R.id.tv_start_date)
    TextView tv_start_date;
    @ViewInject(value = R.id.tv_date_time)
    TextView tv_date_time;

    @ViewInject(value = R.id.tv_start_time)
    TextView tv_start_time;
    @ViewInject(value = R.id.tv_end_time)
    TextView tv_end_time;

    @ViewInject(value = R.id.rl_evetn)
    RelativeLayout rl_evetn;

    @ViewInject(value = R.id.iv_evetn_arrow)
    ImageView iv_evetn_arrow;

    @ViewInject(value = R.id.tv_evetn_1)
    TextView tv_evetn_1;
    @ViewInject(value = R.id.rl_address)
    RelativeLayout rl_address;

    @ViewInject(value = R.id.tv_evetn_2)
    EditText tv_evetn_2;
    @ViewInject(value = R.id.tv_address_1)
    TextView tv_address_1;
    @ViewInject(value = R.id.tv_address_2)
    EditText tv_address_2;

    @ViewInject(value = R.id.tv_test_number)
    TextView tv_test_number;
    @ViewInject(value = R.id.tv_test_room)
    TextView tv_test_room;
    @ViewInject(value = R.id.iv_edit)
    ImageView iv_edit;
    @ViewInject(value = R.id.iv_parent)
    ImageView iv_parent;
    @ViewInject(value = R.id.tv_delete)
    TextView tv_delete;
    /**
     * Length of an appointment in minutes. onItemClick turns it into a slot offset: 60 / 5 = 12
     * five-minute slots, so picking start index 0 ("09:00") sets the end to timeList2 index 12
     * ("10:00").
     */
    private int data_time = 60;

    /**
     * Request codes matched in onActivityResult; a START result writes the returned date into all
     * three date views, an END result only into the end date.
     */
    private final int REQUEST_CODE_START = 100;
    private final int REQUEST_CODE_END = 101;

    private ClapCalendarPresenter presenter;
    private ClapParentsDataPresenter presenter_parent;
    private SpinerPopWindow pop;
    private SpinerPopWindowKid pop_kid;
    /**
     * Appointment loaded in edit mode. While it is null the screen is in create mode, and several
     * getters fall back to it for ids when no parent or kid has been picked.
     */
    private ClapVirtualKidData appointmentdata;
    /**
     * Choices for the event dropdown and the address dropdown; initView fills both lists.
     */
    ArrayList<String> event = new ArrayList<>();
    ArrayList<String> adds = new ArrayList<>();


    /**
     * Id and type of the appointment being edited, taken from the intent extras or from the
     * "appointment_time" object.
     */
    private String appointment_id, appointment_type;
    private ClapKid kid;
    /**
     * Parent whose kids are offered. It comes from the intent or from setData, and getID falls
     * back to it when no `user` was picked.
     */
    private ClapMyParent myParent;
    private ClapMyParent parent;
    /**
     * Parent chosen in ClapParentsListActivity. When set, getID takes it before myParent.
     */
    private User user;
    private ClapDialogUtils clapDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.virtual_activity_calendar_week);
        x.view().inject(this);
        calendar = Calendar.getInstance();

    }

    /**
     * Title text is fixed to the create label in both modes.
     */
    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        String Month = month > 9 ? month + "" : "0" + month;
        settvTitleText("创建");
    }

    @Override
    public void setTitle(String month, int day) {

    }

    @Override
    protected void assignViews() {

        // The right navigation text is the confirm action; onClick sends its tv_right id to
        // presenter.submit.
        setTv_rightText("确认");
        setTvRightOnClickListener(this);
        // Hidden until a kid with a non-empty evaluation count is known.
        tv_test_number.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        // A date stored under "calender_month_date" prefills all three date views, then the key is
        // reset to empty so a later launch does not reuse it.
        String date= (String) SP.getParam(mContext,"calender_month_date","");
        Logger.d("日历测试传值",date);
        if (!TextUtils.isEmpty(date)){
            tv_date_time.setText(date);
            tv_start_date.setText(date);
            tv_end_date.setText(date);
            SP.setParam(mContext, "calender_month_date","");
        }
        // The id and type extras mark edit mode.
        appointment_id = getIntent().getStringExtra("appointment_id");
        appointment_type = getIntent().getStringExtra("appointment_type");
        appointment_id = getIntent().getStringExtra("appointment_id");
        appointment_type = getIntent().getStringExtra("appointment_type");
        // The details screens hand the appointment to edit under "appointment_time".
        ClapVirtualKidData edit = (ClapVirtualKidData) getIntent().getSerializableExtra("appointment_time");
        // The serialized object only supplies id and type when no explicit id extra was given.
        if (edit != null && TextUtils.isEmpty(appointment_id)) {
            appointment_id = edit.appointment_id;
            appointment_type = edit.appointment_type;
        }
        myParent = (ClapMyParent) getIntent().getSerializableExtra("parent");
        kid = (ClapKid) getIntent().getSerializableExtra("kid");
        presenter = new ClapCalendarPresenter(mContext, this);
        presenter_parent = new ClapParentsDataPresenter(mContext, this);
        // Parent and kid names are prefilled only when both extras are present, because
        // setAppointmentData2 reads from both.
        if (myParent != null && kid != null) {
            setAppointmentData2();
        }
        // Edit mode loads the record and locks the event type by disabling its row and hiding the
        // arrow; create mode hides delete, room and edit.
        if (!TextUtils.isEmpty(appointment_id)) {
            presenter.init();
            rl_evetn.setEnabled(false);
            iv_evetn_arrow.setVisibility(View.GONE);
            tv_delete.setVisibility(View.VISIBLE);
            tv_test_room.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
            tv_test_room.setVisibility(View.GONE);
            iv_edit.setVisibility(View.GONE);
        }
        // Start slots run from 09:00 to 20:00 (133 entries) and end slots from 09:00 to 21:00 (145
        // entries). The extra hour keeps start index + 12 in range: the last start, index 132,
        // maps to index 144, "21:00".
        timeList = time("9:00", "20:00");
        timeList2 = time("9:00", "21:00");

        event.add("测评");
        event.add("指导");
        adds.add("室内");
        adds.add("室外");
        // Gives initial focus to the date label instead of either EditText.
        tv_date_time.setFocusable(true);
        tv_date_time.setFocusableInTouchMode(true);
        tv_date_time.requestFocus();
        // Used only by showDialogSure.
        clapDialogUtils = new ClapDialogUtils(this);
    }

    /**
     * Callback carrying parent data; the object must be a ClapMyParent with a non-null kid_info.
     * When the parent has kids, a dropdown under the kid row opens at once and a choice sets
     * `kid`, its name and its counts. With no kids it only shows a toast.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setData(Object object) {
        super.setData(object);
        myParent = (ClapMyParent) object;
        if (myParent.kid_info.size() > 0) {
            pop_kid = new SpinerPopWindowKid<>(mContext, myParent.kid_info, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    kid = myParent.kid_info.get(position);
                    tv_kid.setText(kid.nick_name);
                    if (!TextUtils.isEmpty(kid.evaluation_num)) {
                        tv_test_number.setVisibility(View.VISIBLE);
                        tv_test_number.setText("测评次数" + kid.evaluation_num + "次  指导次数" + kid.guidance_course_num + "次");
                    }
                    pop_kid.dismiss();
                }
            }, ll_edit_kid);
            pop_kid.showAsDropDown(ll_edit_kid);
        } else {
            ToastUtil.showToast(mContext, "没有宝宝");
        }


    }

    @Override
    public void clickSelect(int i) {

    }

    /**
     * tv_yes belongs to the cancel-reason dialog, which registers this activity as its listener.
     * When the chosen reason is "其他", typed content is required before deleting; any other reason
     * deletes at once. The dialog stays open when content is missing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                presenter.submit();
                break;
            case R.id.tv_yes:
                if (getReason().equals("其他")){
                    if (TextUtils.isEmpty(getContent())){
                        ToastUtil.showToast(mContext, "请输入内容");
                    }else {
                        presenter.delete();
                        mDialoPackage.dismiss();
                    }
                }else {
                    presenter.delete();
                    mDialoPackage.dismiss();
                }

                break;

        }
    }

    /**
     * Id of the last view handled by btnClick. onItemClick reads it to know which dropdown the
     * chosen position belongs to.
     */
    private int type;

    /**
     * Bound by xUtils to every listed view id. Each click first stores its id in `type`, before
     * the switch.
     */
    @SuppressLint("NonConstantResourceId")
    @Event(value = {R.id.iv_parent, R.id.iv_edit, R.id.rl_evetn, R.id.rl_address, R.id.tv_start_date, R.id.tv_end_date, R.id.tv_date_time, R.id.tv_start_time, R.id.tv_delete, R.id.ll_edit_kid, R.id.tv_test_room})
    private void btnClick(View view) {
        type = view.getId();
        switch (view.getId()) {
            case R.id.iv_edit:
            case R.id.ll_edit_kid:
                // With no loaded appointment, the parent list opens when no parent is known yet or
                // when a user was already picked, so a second click re-picks. Otherwise the known
                // parent's data is requested through presenter_parent.
                if (appointmentdata == null) {
                    if (myParent == null || user != null) {
                        intent = new Intent(this, ClapParentsListActivity.class);
                        intent.putExtra("viatual_test", true);
                        startActivityForResult(intent, ClapConstInt.REQUEST_PARENTS_LIST);
                        return;
                    }

                }

                presenter_parent.init();
                break;
            case R.id.tv_delete:
                // Shows the reason-based cancel dialog, not the plain confirm dialog of
                // showDialogSure.
                this.initDialogSure();
                break;

            case R.id.rl_evetn:
                // Both dropdowns share `pop` and report back to this activity's onItemClick.
                pop = new SpinerPopWindow<>(mContext, event, this, rl_evetn);
                int height = DensityUtil.getScreenHeight(mContext) - DensityUtil.dip2px(mContext, 132);
                pop.showAsDropDown(rl_evetn);

                break;
            case R.id.rl_address:
                pop = new SpinerPopWindow<>(mContext, adds, this, rl_address);
                pop.showAsDropDown(rl_address);
                break;
            case R.id.tv_start_date:
                // The chosen date comes back as a message to mHandler, whose cases are keyed by
                // this view's id.
                ClapDialogDataTime.selectData(mContext, tv_start_date, mHandler);
                break;
            case R.id.tv_date_time:
                break;
            case R.id.tv_start_time:
                ClapDialogDataTime.selectTime(mContext, tv_start_time, mHandler);
                break;

            case R.id.tv_test_room:
                // The room opens only for a loaded appointment whose enter flag was 1. Only the id
                // and type are passed on, wrapped in a ClapCalendarDayInfo.
                if (appointmentdata != null&&is_can_room) {
                    ClapCalendarDayInfo appointment = new ClapCalendarDayInfo();
                    appointment.appointment_id = appointment_id;
                    appointment.appointment_type = appointment_type;
                    intent = new Intent(this, ClapVritualTeacherRoomActivity.class);
                    intent.putExtra("appointment", appointment);
                    startActivity(intent);
                }else {
                    ToastUtil.showToast(this,"不能进入测评室");
                }
                break;
            case R.id.tv_end_date:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the fields keep their earlier values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_START:
                    data.getStringExtra("data");
                    tv_start_date.setText(data.getStringExtra("data"));
                    tv_end_date.setText(data.getStringExtra("data"));
                    tv_date_time.setText(data.getStringExtra("data"));
                    break;
                case REQUEST_CODE_END:
                    tv_end_date.setText(data.getStringExtra("data"));
                    break;
                case ClapConstInt.REQUEST_PARENTS_LIST:
                    if (resultCode == RESULT_OK) {
                        // A picked parent replaces the earlier choice in getID. Parent data is
                        // then requested again so the kid choice can follow the new parent.
                        user = (User) data.getSerializableExtra("parent");
                        if (user != null) {
                            tv_parent.setText(user.nick_name);
                            presenter_parent.init();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Handles selections from every SpinerPopWindow. The position indexes the list that matches
     * `type`; for a start time the end slot is position + data_time / 5, e.g. position 6 ("09:30")
     * gives end index 18 ("10:30").
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        switch (type) {
            case R.id.rl_evetn:
                tv_evetn_1.setText(event.get(position));
                pop.dismiss();

                break;
            case R.id.tv_start_time:
                tv_start_time.setText(timeList.get(position));
                tv_end_time.setText(timeList2.get(data_time / 5 + position));
                pop.dismiss();
                break;
            case R.id.rl_address:
                tv_address_1.setText(adds.get(position));
                pop.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Parent id by priority: a picked user, then myParent, then the loaded appointment, else "".
     */
    @Override
    public String getID() {
        if (user != null) {
            return user.user_uniqid;
        } else if (myParent != null) {
            return myParent.info.uniq_id;
        } else {
            return appointmentdata != null ? appointmentdata.user_uniqid : "";
        }

    }

    @Override
    public String getUserUniqid() {
        return getID();
    }

    /**
     * Kid id from the chosen kid, then the loaded appointment, else "".
     */
    @Override
    public String getKid_uniqid() {
        if (kid != null) {
            return kid.kid;
        } else if (appointmentdata != null) {
            return appointmentdata.kid_uniqid;
        } else {
            return "";
        }
    }

    @Override
    public String getKidName() {
        return tv_kid.getText().toString();
    }

    @Override
    public String getParentName() {
        return tv_parent.getText().toString();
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
        return tv_address_1.getText().toString();
    }

    @Override
    public String getAdds_name() {
        return tv_address_2.getText().toString();
    }

    /**
     * Returns the first whitespace-separated token of start_appointment_time, e.g. "D T" gives
     * "D". Any exception, such as a null appointment or null times, is swallowed and null is
     * returned.
     */
    @Override
    public String getAppointment_time() {
        try {
            String[] date = appointmentdata.start_appointment_time.split("\\s+");
            String[] date2 = appointmentdata.end_appointment_time.split("\\s+");
            return date[0];
        } catch (Exception e) {

        }
        return null;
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

    /**
     * Raw stored appointment time, or null before a record is loaded.
     */
    @Override
    public String getAppointmentTime() {

        return appointmentdata != null ? appointmentdata.appointment_time : null;
    }

    /**
     * Cancel reasons from the loaded appointment; each opening of the cancel dialog rebuilds its
     * adapter from this list.
     */
    public ArrayList<ClapTeacherCancle.ReasonBean> reason_list;

    /**
     * data.data must not be null, because its evaluation count is read right after. Date and time
     * views are first filled from appointment_time and start/end_time. They are then overwritten
     * from the combined start/end strings split on whitespace. If splitting fails, for example
     * when a string has no time part, the exception is swallowed and the views keep the values
     * already written.
     */
    @Override
    public void setAppointmentData(ClapVirtualAppointment data) {

        if (data != null) {
            is_can_room = data.enter == 1;
            reason_list = data.reason_list;
            appointmentdata = data.data;
            if (!TextUtils.isEmpty(appointmentdata.evaluation_num)) {
                tv_test_number.setVisibility(View.VISIBLE);
                tv_test_number.setText("测评次数" + appointmentdata.evaluation_num + "次  指导次数" + appointmentdata.guidance_course_num + "次");
            }
            tv_evetn_1.setText(appointmentdata.event);
            tv_evetn_2.setText(appointmentdata.event_name);
            tv_address_1.setText(appointmentdata.adds);
            tv_address_2.setText(appointmentdata.adds_name);
            tv_start_date.setText(appointmentdata.appointment_time);
            tv_start_time.setText(appointmentdata.start_time);
            tv_end_time.setText(appointmentdata.end_time);
            tv_end_date.setText(appointmentdata.appointment_time);
            tv_date_time.setText(appointmentdata.appointment_time);
            tv_parent.setText(appointmentdata.user_nick_name);
            tv_kid.setText(appointmentdata.kid_nick_name);
            try {
                String[] date = appointmentdata.start_appointment_time.split("\\s+");
                String[] date2 = appointmentdata.end_appointment_time.split("\\s+");
                tv_start_date.setText(date[0]);
                tv_start_date.setText(date[0]);
                tv_start_time.setText(date[1]);
                tv_end_date.setText(date2[0]);
                tv_end_time.setText(date2[1]);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Plain confirm dialog that deletes without asking for a reason.
     */
    public void showDialogSure() {

        clapDialogUtils.initDialogSure("您确定要删除吗？", "确定", "取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.delete();
                clapDialogUtils.dismissDialog();
            }
        });
    }

    /**
     * Requires both myParent and kid to be non-null; initView calls it only when both extras
     * exist.
     */
    public void setAppointmentData2() {
        tv_parent.setText(myParent.info.nick_name);
        tv_kid.setText(kid.nick_name);

        if (!TextUtils.isEmpty(kid.evaluation_num)) {
            tv_test_number.setVisibility(View.VISIBLE);
            tv_test_number.setText("测评次数" + kid.evaluation_num + "次  指导次数" + kid.guidance_course_num + "次");
        }

    }

    @Override
    public String getAppointmentId() {
        // A loaded appointment's own id takes precedence over the intent value.
        return appointmentdata != null ? appointmentdata.appointment_id : appointment_id;
    }

    @Override
    public String getAppointmentType() {
        // Maps the shown event label to a type code: "测评" gives "0", "指导" gives "2", "请假" gives
        // "1"; any other label keeps the type from the intent or edit object.
        return "测评".equals(tv_evetn_1.getText().toString()) ? "0"
                : "指导".equals(tv_evetn_1.getText().toString()) ? "2"
                : "请假".equals(tv_evetn_1.getText().toString()) ? "1" : appointment_type;
    }

    /**
     * Builds zero-padded "HH:mm" slots every five minutes, both ends included. "9:00" to "9:10" is
     * 540 to 550 minutes and gives "09:00", "09:05", "09:10". If either string lacks an h:m
     * pattern, or the end comes before the start, the list is empty.
     */
    public static ArrayList<String> time(String time1, String time2) {
        ArrayList<String> list = new ArrayList<>();

        Pattern pattern = Pattern.compile("([\\d]+):([\\d]+)");

        Matcher match1 = pattern.matcher(time1);
        Matcher match2 = pattern.matcher(time2);
        if (match1.find() && match2.find()) {
            int c1 = Integer.parseInt(match1.group(1)) * 60 + Integer.parseInt(match1.group(2));
            int c2 = Integer.parseInt(match2.group(1)) * 60 + Integer.parseInt(match2.group(2));

            // Because the step is fixed at 5, an end that is not on a five-minute step from the
            // start is left out.
            for (int i = c1; i <= c2; i += 5) {
                list.add(String.format(Locale.getDefault(), "%02d:%02d", i / 60, i % 60));
            }
            return list;
        }

        return list;
    }

    @Override
    public void setPackage(Object obj) {

    }

    private TextView yesBtn, noBtn;
    Dialog mDialoPackage;
    MyListView lv_package;
    ClapTeacherCancleAdapter adapter;
    private TextView et_content;

    @Override
    public String getKidUniqid() {
        return null;
    }

    @Override
    public String getUserPackageId() {
        return null;
    }

    /**
     * `index` defaults to 0, so before any tap the first reason is used. A null list or an index
     * past its end gives "".
     */
    @Override
    public String getReason() {
        if (reason_list == null || index >= reason_list.size()) {
            return "";
        }
        return reason_list.get(index).reason;
    }

    @Override
    public String getContent() {
        // et_content exists only after initDialogSure has built the dialog, so this is read only
        // from the dialog's yes button.
        return et_content.getText().toString();
    }

    boolean is_can_room = false;

    /**
     * The dialog and its views are built once and reused. Each time it opens, a fresh adapter over
     * the current reason_list is set, so reasons loaded later appear. `index` keeps the last tap
     * across openings.
     */
    public void initDialogSure() {
        if (mDialoPackage == null) {
            mDialoPackage = new Dialog(mContext, R.style.dialog);
            mDialoPackage.setContentView(R.layout.dialog_test_cancel_reason);
            final Window dialogWindow = mDialoPackage.getWindow();

            mDialoPackage.setCanceledOnTouchOutside(true);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            // 添加动画
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);

            lv_package = (MyListView) mDialoPackage.findViewById(R.id.lv_package);
            yesBtn = (TextView) mDialoPackage.findViewById(R.id.tv_yes);
            et_content = (TextView) mDialoPackage.findViewById(R.id.et_content);
            noBtn = (TextView) mDialoPackage.findViewById(R.id.tv_no);
            yesBtn.setOnClickListener(this);
            noBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialoPackage.dismiss();

                }
            });

        }
        // If the dialog is already showing, nothing is rebuilt, so a tap while it is open does not
        // reset the list.
        if (mDialoPackage.isShowing()) {

        } else {
            adapter = new ClapTeacherCancleAdapter(mContext, reason_list);
            lv_package.setAdapter(adapter);
            lv_package.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    index = position;
                    adapter.setIndex(position);
                    adapter.notifyDataSetChanged();
                }
            });
            mDialoPackage.show();
        }
    }

    /**
     * Slot lists filled in initView; onItemClick indexes them.
     */
    private ArrayList<String> timeList, timeList2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.tv_start_date:
                    bean = (SelectDateAndTime) msg.obj;
                    tv_date_time.setText(bean.date);
                    tv_start_date.setText(bean.date);
                    tv_end_date.setText(bean.date);
                    break;
                case R.id.tv_start_time:
                    bean = (SelectDateAndTime) msg.obj;
                    tv_start_time.setText(bean.mHour + ":" + bean.mMinute);
                    tv_end_time.setText(bean.mHour2 + ":" + bean.mMinute);
                    break;
            }
        }
    };
    /**
     * Position of the selected cancel reason, set by taps in the cancel dialog's list.
     */
    private int index;

}
