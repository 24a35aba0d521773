/*
 * Lets the teacher edit the profile on a photo-capable base screen. initView creates a
 * ClapMyEditPresenter whose init load arrives in setData and fills the name and avatar. The title
 * bar's save text calls presenter.submit, which can read the current values through getName,
 * getEmail and getPhonePath. Row taps open the photo dialog, the presenter's phone dialog, or the
 * register screen in password mode.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyEditParent;
import com.zenralio.e_lap.clap.aview.register.ClapRegisterActivity;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyEditPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_my_edit)
public class ClapMyEditActivityParent extends ClapPhotoActivity implements View.OnClickListener, ClapIMyEditParent {


    private ClapMyEditPresenter presenter;
    @ViewInject(R.id.tv_name)
    EditText tv_name;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;

    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.tv_email)
    TextView tv_email;
    @ViewInject(R.id.tv_note)
    TextView tv_note;
    private ClapTeacherData clapTeacherData;
    private String teacher_uniqid;
    private DisplayImageOptions options;
    protected ClapTeacher clapTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my));
        settvTitleTextColor(R.color.text_color);
        setBackDraw(R.drawable.clap_my_top_bg);
        setIvLeftBack(R.drawable.titlebar_left_back_gary);
        setTv_rightText(getResources().getString(R.string.clap_title_right_save));
        setTv_rightTextColor(R.color.text_color);
        setTvRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        teacher_uniqid = getUid();
        options = ImageLoaderUtil.getCircleImageOptions();
        presenter =new ClapMyEditPresenter(this,this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        // The base photo screen sees every click first; this screen then handles its own ids.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_right:
                // tv_right is the save text set in setTitle.
                presenter.submit();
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
    public void setData(Object bean) {
        clapTeacherData= (ClapTeacherData) bean;
        clapTeacher= clapTeacherData.teacher;
        // Only the name and avatar come from the loaded data; phone is filled separately through
        // setMobile.
        tv_name.setText(clapTeacher.real_name);
        String img= ClapUrlSetting.UrlBase_img+clapTeacher.icon;
        ImageLoaderUtil.displayImage(img,iv_header,options);
        // Focus is moved onto tv_note after loading, so the name EditText does not hold it.
        tv_note.setFocusable(true);
        tv_note.setFocusableInTouchMode(true);
        tv_note.requestFocus();
    }



    /**
     * Both getters return null, so a caller reading the parent user or the mobile number through
     * them gets no value.
     */
    @Override
    public ClapParentData getUser_2() {
        return null;
    }

    @Override
    public String getMobile() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
    }
    @Override
    public void setMobile(String str) {
        // The phone number is shown through this callback, since setData does not fill it.
        tv_phone.setText(str);
    }

    @Override
    public String getEmail() {
        return tv_email.getText().toString();
    }

    @Override
    public String getName() {
        return tv_name.getText().toString();
    }

    @Override
    public String getPhonePath() {
        // The path comes from the photo base class once an image has been picked; before that it
        // holds whatever the base class left there.
        return saveBmpToSd_path;
    }

    @Override
    public void mFinish() {
        super.mFinish();
    }

    /**
     * The listener is bound by raw numeric ids while the switch compares R.id constants, so a case
     * runs only when one of these numbers equals that constant.
     */
    @Event({2131755318, 2131755603, 2131755610, 2131755612, 2131755614})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
            case R.id.tv_note:
                // Tapping the avatar or the note row opens the same photo dialog, with iv_header
                // as the view that shows the result.
                showDialog(null,iv_header,"111");
                break;
            case R.id.rl_phone:
                presenter.dialogMobile1();
                break;
            case R.id.rl_password:
                // The register screen is reused for changing the password, with isRegister false.
                intent=new Intent(this, ClapRegisterActivity.class);
                intent.putExtra("isRegister",false);
                startActivity(intent);
                break;
        }
    }
}
