/*
 * Screen for booking a test or guidance session for a kid who is passed in as a Serializable
 * ClapKid. initView shows the kid's name and avatar and starts the presenter, whose result fills
 * the membership period and usage counts. Two popup spinners choose the session type and a
 * one-hour time slot. The chosen slot is stored in time_start and time_end. The title's right
 * button calls presenter.submitTest, and the getters expose the form values.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapKidAddNumber;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapKidNumber;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapKidAddTestPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.ClapAddKidData;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户信息
 */
@ContentView(R.layout.clap_activity_my_kid_add_test)
public class ClapKidAddTestActivity extends ClapBaseActivity implements ClapKidAddNumber, AdapterView.OnItemClickListener {

    @ViewInject(R.id.iv_header)
    ImageView iv_header;

    @ViewInject(R.id.tv_name)
    TextView tv_name;

    @ViewInject(R.id.tv_vip_time)
    TextView tv_vip_time;

    @ViewInject(R.id.tv_test)
    TextView tv_test;

    @ViewInject(R.id.tv_guide)
    TextView tv_guide;

    @ViewInject(R.id.tv_test_kid)
    TextView tv_test_kid;

    @ViewInject(R.id.tv_guide_kid)
    TextView tv_guide_kid;

    @ViewInject(R.id.tv_text_type)
    TextView tv_text_type;

    @ViewInject(R.id.tv_time_minutes)
    TextView tv_time_minutes;

    @ViewInject(R.id.let_kid_date)
    ClapAddKidData let_kid_date;

    String user_uniqid;

    private ClapKidNumber kid_info;

    private ClapKid kid;
    String kid_id;
    String time_start;
    String time_end;
    private ClapKidAddTestPresenter presenter;

    /**
     * initView reads this "kid" extra back and dereferences it at once, so a kid must always be
     * supplied.
     */
    public static void startActivity(Context context, ClapKid kid) {
        Intent intent = new Intent();
        intent.setClass(context, ClapKidAddTestActivity.class);
        intent.putExtra("kid", kid);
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
        settvTitleText("用户");
        setNaviLeftBackOnClickListener();
        // The right title button routes to onClick's tv_right case, which submits through the
        // presenter.
        setTv_rightText(getResources().getString(R.string.title_bottom_ensure));
        setTvRightOnClickListener(this);

    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        kid = (ClapKid) getIntent().getSerializableExtra("kid");
        kid_id = kid.kid;
        user_uniqid = kid.user_uniqid;

        presenter = new ClapKidAddTestPresenter(this, this);
        presenter.init();

        setHander();

        relation.add("测评");
        relation.add("指导");

        // Builds 5-minute slots from minutes since midnight. The first list runs 09:30 to 19:30
        // (121 start times), and the second runs 09:30 to 24:00 (175 end times).
        timeList = time("9:30", "19:30");
        timeList2 = time("9:30", "24:00");
    }

    protected void setHander() {
        tv_name.setText(kid.nick_name);
        // The avatar URL is the image base URL with the kid's icon path appended.
        String img = ClapUrlSetting.UrlBase_img + kid.icon;
        ImageLoaderUtil.displayImage(img, iv_header, options_header);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                presenter.submitTest();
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
        return user_uniqid;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        kid_info = (ClapKidNumber) object;

        // All figures come from the presenter's ClapKidNumber result, which arrives after
        // presenter.init.
        tv_vip_time.setText("会员期" + kid_info.data.membership_start_time + "~" +
                kid_info.data.membership_end_time);
        tv_test.setText("家长测评：" + kid_info.data.evaluation_num + "次");
        tv_guide.setText("家长指导：" + kid_info.data.guidance_course_num + "次");
        tv_test_kid.setText("宝宝测评：" + kid_info.data.kid_evaluation_num + "次");
        tv_guide_kid.setText("宝宝指导：" + kid_info.data.kid_guidance_course_num + "次");
    }

    @Override
    public String getKidId() {
        return kid_id;
    }

    @Override
    public String getTestNumber() {
        return null;
    }

    @Override
    public String getGuideNumber() {
        return null;
    }

    @Override
    public String getTestType() {
        // Maps the chosen label to the code sent: "测评" gives "0" and "指导" gives "2". If nothing
        // has been chosen yet, the result is an empty string.
        String type = "";
        if (tv_text_type.getText().equals("测评")) {
            type = "0";
        } else if (tv_text_type.getText().equals("指导")) {
            type = "2";
        }
        return type;
    }

    @Override
    public String getTimeDay() {
        // The date widget's text with every "." turned into "-".
        return let_kid_date.getText().toString().replace(".", "-");
    }

    @Override
    public String getTimeStart() {
        return time_start;
    }

    @Override
    public String getTimeEnd() {
        return time_end;
    }

    private ArrayList<String> relation = new ArrayList<>();

    private ArrayList<String> timeList;
    private ArrayList<String> timeList2;
    /**
     * Slot length in minutes. Divided by the 5-minute step it gives an offset of 12 list entries.
     */
    private int data_time = 60;
    private SpinerPopWindow pop;
    /**
     * Id of the view that opened the current popup, so onItemClick knows which list the position
     * belongs to.
     */
    private int type;

    @Event({R.id.tv_text_type, R.id.tv_time_minutes})
    private void btClick(View view) {
        type = view.getId();
        switch (view.getId()) {
            case R.id.tv_text_type:
                pop = new SpinerPopWindow<>(this, relation, this, null);
                pop.setAnimationStyle(R.style.popup_home_style);
                pop.showAsDropDown(tv_text_type);
                break;
            case R.id.tv_time_minutes:
                pop = new SpinerPopWindow<>(mContext, timeList, this, tv_time_minutes);
                pop.showAsDropDown(tv_time_minutes);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (type) {
            case R.id.tv_text_type:
                tv_text_type.setText(relation.get(position));
                pop.dismiss();
                break;
            case R.id.tv_time_minutes:
                // Both lists start at 09:30, so the end is 12 entries (60 minutes) after the
                // start. Position 0 gives "09:30-10:30", and the last position, 120, gives
                // timeList2[132] = "20:30".
                String time = timeList.get(position) + "-" + timeList2.get(data_time / 5 + position);
                tv_time_minutes.setText(time);
                time_start = timeList.get(position);

                time_end = timeList2.get(data_time / 5 + position);


                pop.dismiss();
                break;

            case R.id.rl_address:
                pop.dismiss();
                break;
        }
    }

    /**
     * Parses "H:MM" strings into minutes since midnight. If either string has no match, an empty
     * list is returned.
     */
    public static ArrayList<String> time(String time1, String time2) {
        ArrayList<String> list = new ArrayList<>();
        Matcher m1 = Pattern.compile("([\\d]+):([\\d]+)").matcher(time1);
        Matcher m2 = Pattern.compile("([\\d]+):([\\d]+)").matcher(time2);

        if (m1.find() && m2.find()) {
            int t1 = Integer.parseInt(m1.group(1)) * 60 + Integer.parseInt(m1.group(2)),
                    t2 = Integer.parseInt(m2.group(1)) * 60 + Integer.parseInt(m2.group(2));

            // The bound is inclusive, so the end time itself is listed when it lies on the
            // 5-minute grid. For example, "24:00" is 1440 minutes and formats back as "24:00".
            for (int i = t1; i <= t2; i += 5) {
                list.add(String.format(Locale.getDefault(), "%02d:%02d",
                        i / 60, i % 60));
            }
        }
        return list;
    }
}
