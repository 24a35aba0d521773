/*
 * Shows one virtual appointment, loaded by a presenter, and links to the actions around it.
 * initView reads the serialized day info from extra "appointment" and then creates the presenter
 * and starts loading. The ID and type the screen exposes through its interface come from that day
 * info. When the result arrives through setData, the kid, parent, place, event and time fields are
 * filled. The clicks then open the teacher room, the kid's evaluation conclusion, or the calendar
 * editor, or they answer the no-data dialog.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIVirtualAppiontmentData;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarDayInfo;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualAppointment;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidData;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapVirtualAppointmentDataPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.ToastUtil;

@ContentView(R.layout.clap_virtual_appointmen_data_activity)
public class ClapAppointmentDataActivity extends ClapBaseActivity implements ClapIVirtualAppiontmentData {
    /**
     * getID and getType dereference this, so they need initView to have run with the "appointment"
     * extra present.
     */
    ClapCalendarDayInfo calendarDayInfo;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.ll_other)
    LinearLayout ll_other;
    private ClapVirtualAppointmentDataPresenter presenter;
    @ViewInject(R.id.tv_date)
    TextView tv_date;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_kid_name)
    TextView tv_kid_name;
    @ViewInject(R.id.tv_kid_age)
    TextView tv_kid_age;
    @ViewInject(R.id.iv_edit)
    ImageView iv_edit;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.iv_header_user)
    ImageView iv_header_user;
    @ViewInject(R.id.iv_header_kid)
    ImageView iv_header_kid;
    @ViewInject(R.id.tv_kid_name_user)
    TextView tv_kid_name_user;
    /**
     * data_my and data_other both refer to the same data.data object set in setData; they stay
     * null until a non-null result arrives.
     */
    private ClapVirtualKidData data_my;
    private ClapVirtualKidData data_other;
    private ClapVirtualAppointment data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initView, and the release after removeHandler
        // lets a repeated call skip it.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_virtual_appointment_data));
        setNaviLeftBackOnClickListener();
        setIvRight(true, R.drawable.evaluating_result);
        setIvRightOnClickListener(this);
    }

    @Override
    protected void assignViews() {
        iv_edit.setOnClickListener(this);
        rl_next.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The extra must be read before the presenter is created, because the screen's ID and type
        // come from it.
        calendarDayInfo = (ClapCalendarDayInfo) getIntent().getSerializableExtra("appointment");
        presenter = new ClapVirtualAppointmentDataPresenter(this, this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_next:
                // Entry needs a loaded response with a data section whose enter equals 1. Before
                // loading, or with any other value, it shows the "测评时间已过" toast instead.
                if (data != null && data.data != null && data.enter == 1) {
                    intent = new Intent(this, ClapVritualTeacherRoomActivity.class);
                    intent.putExtra("appointment", calendarDayInfo);
                    startActivity(intent);
                } else
                    ToastUtil.showToast(this, "测评时间已过");
                break;
            case R.id.iv_right:
                // Does nothing until setData has delivered kid data.
                if (data_other == null)
                    break;
                // Copies the month, nickname and kid uniqid into a fresh ClapKid so the conclusion
                // screen can show that kid for the owning user.
                ClapKid kid_select = new ClapKid();
                kid_select.month = data_other.month;
                kid_select.real_name = data_other.kid_nick_name;
                kid_select.kid = data_other.kid_uniqid;
                ClapEvaluationConclusionActivity.startActivity(v.getContext(), data_other.user_uniqid, kid_select);
                break;
            case R.id.iv_edit:
                intent = new Intent(this, ClapCalendarActivity.class);
                intent.putExtra("appointment_time", data_my);
                // The loaded kid data travels under "appointment_time", and request code 1 tags
                // the result.
                startActivityForResult(intent, 1);
                break;

            // cle closes the screen from the no-data dialog, while get dismisses it and reloads by
            // calling presenter.init again.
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
        return calendarDayInfo.appointment_id;
    }

    @Override
    public String getType() {
        return calendarDayInfo.appointment_type;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        // A null object leaves every derived field null and skips all view updates below.
        data = (ClapVirtualAppointment) object;
        data_other = data != null ? data.data : null;
        data_my = data != null ? data.data : null;
        if (data_other != null) {
            // The icon value is appended directly to the image base URL, so it is expected to be a
            // relative path.
            String url = ClapUrlSetting.UrlBase_img + data_other.kid_icon;
            ImageLoaderUtil.displayImage(url, iv_header_kid, options_header);
            // The code and its name are joined by five spaces, as in the content line below.
            tv_address.setText(data_other.adds + "     " + data_other.adds_name);
            tv_content.setText(data_other.event + "     " + data_other.event_name);
            tv_kid_name.setText(data_other.kid_nick_name);
            // The month count gets the suffix "月龄"; for example, month 18 shows as "18月龄".
            tv_kid_age.setText(data_other.month + "月龄");
            tv_date.setText(data_other.appointment_time);
            // Shows the range as start_time, then "-", then end_time, with no extra spacing.
            tv_time.setText(data_other.start_time + "-" + data_other.end_time);
            String url2 = ClapUrlSetting.UrlBase_img + data_other.user_icon;
            ImageLoaderUtil.displayImage(url2, iv_header_user, options_header);
            tv_kid_name_user.setText(data_other.user_nick_name);
        }
    }

}
