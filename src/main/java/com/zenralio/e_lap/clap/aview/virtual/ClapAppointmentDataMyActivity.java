/*
 * Shows the user's own virtual appointment and lets them edit or delete it. The appointment ID
 * comes from extra "param", and the type is fixed at "1". The presenter loads the appointment
 * through that ID and type, and setData fills the date, time, place and event. The other-party
 * section, the enter button and the ll_my block are hidden. The right title text opens a
 * confirmation dialog that asks the presenter to delete, and the edit icon opens the calendar
 * editor. Launching the screen again through onNewIntent reloads the data.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.content.Context;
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
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualAppointment;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidData;
import com.zenralio.e_lap.clap.presenter.ClapVirtualAppointmentDataPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_virtual_appointmen_data_activity)
public class ClapAppointmentDataMyActivity extends ClapBaseActivity implements ClapIVirtualAppiontmentData {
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
    @ViewInject(R.id.iv_edit)
    ImageView iv_edit;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.ll_my)
    LinearLayout ll_my;
    private ClapVirtualKidData data_my;
    private ClapVirtualAppointment data;
    private ClapDialogUtils clapDialogUtils;

    /**
     * Puts the appointment ID under "param", which initView reads and getID returns.
     */
    public static void startActivity(Context context, String param) {
        Intent intent = new Intent();
        intent.setClass(context, ClapAppointmentDataMyActivity.class);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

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
        settvTitleText(getResources().getString(R.string.clap_title_virtual_appointment_data));
        setNaviLeftBackOnClickListener();
        setTv_rightText(getResources().getString(R.string.clap_title_right_delete));
        setTvRightOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the shown appointment whenever the activity is brought back with a new intent;
        // the null check skips this once onDestroy has released the presenter.
        if (presenter != null) presenter.init();
    }

    @Override
    protected void assignViews() {
        iv_edit.setOnClickListener(this);
        // Hides the parts of the shared layout that are not used for the user's own appointment.
        ll_other.setVisibility(View.GONE);
        rl_next.setVisibility(View.GONE);
        ll_my.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        presenter = new ClapVirtualAppointmentDataPresenter(this, this);
        presenter.init();
        // Created after loading starts but before any click, so showDialogSure can rely on it.
        clapDialogUtils = new ClapDialogUtils(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                showDialogSure();
                break;
            case R.id.iv_edit:
                intent = new Intent(this, ClapCalendarActivity.class);
                intent.putExtra("appointment_time", data_my);
                startActivityForResult(intent, 1);
                break;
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
    public String getType() {
        // The type is fixed here, whereas the general appointment screen takes it from the passed
        // day info.
        return "1";
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        data = (ClapVirtualAppointment) object;
        // Unlike the other screen, this dereferences the result directly, so object and its data
        // section must be non-null.
        data_my = data.data;
        String[] start;
        String[] end;
        // 时间格式为 "日期 时间"，解析失败时保持原样
        try {
            // Each value is split on whitespace into date and time. For "D T" and "D U", the date
            // view shows D and the time view shows "T-U". A null value or a value with no time
            // part throws. The catch then leaves the views not yet set at their old text, though
            // tv_date may already be updated.
            start = data_my.start_appointment_time.split("\\s+");
            end = data_my.end_appointment_time.split("\\s+");
            tv_date.setText(start[0]);
            tv_time.setText(start[1] + "-" + end[1]);
        } catch (Exception e) {
        }
        // Runs whether or not the time parsing above succeeded.
        tv_address.setText(data_my.adds + "     " + data_my.adds_name);
        tv_content.setText(data_my.event + "     " + data_my.event_name);

    }

    public void showDialogSure() {

        clapDialogUtils.initDialogSure("您确定要删除吗？", "确定", "取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The presenter carries out the delete itself, and the dialog closes right after
                // the request is issued.
                presenter.delete();
                clapDialogUtils.dismissDialog();

            }
        });

    }

}
