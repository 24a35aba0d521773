/*
 * Shows one kid's profile and membership counts, and lets the user enter test and guidance numbers
 * to submit for that kid. initView reads the serialized ClapKid from the "kid" extra, copies its
 * ids, fills the header through setHander, then builds ClapKidAddTestPresenter with this activity
 * as its ClapKidAddNumber view and calls init. setData takes a ClapKidNumber and fills the
 * membership period and the account-level and kid-level counts. The confirm button calls
 * presenter.submitTestNumber. The presenter reads the ids and the entered numbers through this
 * class's getters.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapKidAddNumber;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapKidNumber;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapKidAddTestPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_my_kid_add_test_number)
public class ClapKidAddTestNmberActivity extends ClapBaseActivity  implements ClapKidAddNumber {
    @ViewInject(R.id.tv_number_test)
    EditText tv_number_test;
    @ViewInject(R.id.tv_number_guide)
    EditText tv_number_guide;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_age)
    TextView tv_age;
    @ViewInject(R.id.tv_remark)
    TextView tv_remark;
    @ViewInject(R.id.tv_vip_time)
    TextView tv_vip_time;
    @ViewInject(R.id.textView3)
    TextView textView3;
    @ViewInject(R.id.tv_guide)
    TextView tv_guide;
    @ViewInject(R.id.textView2)
    TextView textView2;
    @ViewInject(R.id.tv_test)
    TextView tv_test;
    @ViewInject(R.id.ll_test)
    LinearLayout ll_test;
    @ViewInject(R.id.tv_test_kid)
    TextView tv_test_kid;
    @ViewInject(R.id.tv_guide_kid)
    TextView tv_guide_kid;
    @ViewInject(R.id.iv_parent)
    ImageView iv_parent;
    @ViewInject(R.id.iv_test)
    ImageView iv_test;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.iv_kid)
    ImageView iv_kid;

    /**
     * Created in initView and released in onDestroy; a click that reaches onClick needs it to be
     * non-null.
     */
    private ClapKidAddTestPresenter presenter;
    private ClapKid kid;
    /**
     * Copied from the intent's kid so getKidId and getID can answer without touching kid again.
     */
    String kid_id;
    String user_uniqid;
    /**
     * Holds the last object given to setData; it stays null until then.
     */
    private ClapKidNumber kid_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is only set in initView, so the check covers the case where it was never
        // created; removeHandler runs before the reference is dropped.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText("用户");
        setNaviLeftBackOnClickListener();
        setTv_rightText(getResources().getString(R.string.title_bottom_ensure));
        // The right title text is the confirm label, and its clicks arrive in onClick as
        // R.id.tv_right.
        setTvRightOnClickListener(this);

    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        // The "kid" extra must hold a ClapKid; the next two lines dereference it at once.
        kid= (ClapKid) getIntent().getSerializableExtra("kid");
        kid_id=kid.kid;
        user_uniqid=kid.user_uniqid;
        // Must run after kid is assigned, because setHander reads it.
        setHander();
        presenter = new ClapKidAddTestPresenter(this, this);
        presenter.init();
    }
    /**
     * Fills the header from kid: the age reads as the month count plus "月龄", so month 18 gives
     * "18月龄", and the avatar URL is UrlBase_img with kid.icon appended.
     */
    protected void setHander(){


        tv_name.setText(kid.nick_name);
        tv_age.setText(kid.month+"月龄");
        tv_remark.setText(kid.kid_remarks);
        String img=ClapUrlSetting.UrlBase_img+kid.icon;
        ImageLoaderUtil.displayImage(img,iv_header, options_header);

    }
    @Override
    public void onClick(View v) {
        // cle and get are the no-data dialog's buttons: cle closes the screen, and get dismisses
        // the dialog and reruns presenter.init.
        switch (v.getId()) {
            case R.id.tv_right:
                presenter.submitTestNumber();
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
      // Returns the parent user's uniqid, not the kid id; getKidId supplies that.
      return user_uniqid;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        // Throws ClassCastException for anything but a ClapKidNumber; the period shows as
        // "start~end".
        kid_info= (ClapKidNumber) object;
        tv_vip_time.setText(kid_info.data.membership_start_time+"~"+kid_info.data.membership_end_time);
        // The first pair shows evaluation_num and guidance_course_num, and the kid pair shows the
        // kid_ fields, so evaluation_num 3 shows as "测评：3次".
        tv_test.setText("测评："+kid_info.data.evaluation_num+"次");
        tv_guide.setText("指导："+kid_info.data.guidance_course_num+"次");
        tv_test_kid.setText("测评："+kid_info.data.kid_evaluation_num+"次");
        tv_guide_kid.setText("指导："+kid_info.data.kid_guidance_course_num+"次");
    }

    @Override
    public String getKidId() {
        return kid_id;
    }

    @Override
    public String getTestType() {
        // This screen supplies no test type or time range, so these four getters return null to
        // the presenter.
        return null;
    }

    @Override
    public String getTimeDay() {
        return null;
    }

    @Override
    public String getTimeStart() {
        return null;
    }

    @Override
    public String getTimeEnd() {
        return null;
    }

    @Override
    public String getTestNumber() {
        // Returns the raw text without parsing, so an empty field yields "".
        return tv_number_test.getText().toString();
    }

    @Override
    public String getGuideNumber() {
        return tv_number_guide.getText().toString();
    }
}
