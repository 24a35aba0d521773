/*
 * Shows the signed-in teacher's profile: name, type name, avatar and, when present, a QR code
 * image. initView creates a ClapMyPresenter and calls init, and the presenter returns a
 * ClapTeacherData through setData, which fills the views. The inherited no-data dialog either
 * closes this screen or retries the load.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyFragment;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_my)
public class ClapMyActivityParent extends ClapBaseActivity implements View.OnClickListener, ClapIMyFragment {

    private ClapMyPresenter presenter;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.iv_teacher_code)
    ImageView iv_teacher_code;
    @ViewInject(R.id.tv_type_name)
    TextView tv_type_name;
    @ViewInject(R.id.rl_no_teacher_sales)
    LinearLayout rl_no_teacher_sales;
    private ClapTeacherData clapTeacherData;
    protected ClapTeacher clapTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitle() {
        // get and cle are the inherited no-data dialog's buttons; they are routed to onClick here.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my));
    }

    @Override
    public void assignViews() {

    }

    @Override
    protected void initView() {
        presenter =new ClapMyPresenter(this,this);
        presenter.init();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cle:
                dismissNoDataDialog();
                // Cancel on the no-data dialog leaves the screen, because there is no profile to
                // show.
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }


    @Override
    public void refreshComplete() {
    }

    @Override
    public void setData(Object bean) {
        // The bean must be a ClapTeacherData with a non-null teacher; anything else fails on the
        // cast or on the field access.
        clapTeacherData= (ClapTeacherData) bean;
        clapTeacher= clapTeacherData.teacher;
        tv_name.setText(clapTeacher.real_name);
        tv_type_name.setText(clapTeacher.type_name);
        // Image fields hold paths relative to UrlBase_img, so the full URL is the base followed by
        // the path.
        String img = ClapUrlSetting.UrlBase_img + clapTeacher.icon;
        ImageLoaderUtil.displayImage(img, iv_header, options_header);

        String img_code=ClapUrlSetting.UrlBase_img+clapTeacher.qr_code;
        // With no qr_code the URL would be only the base, so the QR view is hidden instead of
        // loading it.
        if(TextUtils.isEmpty(clapTeacher.qr_code)){
            iv_teacher_code.setVisibility(View.GONE);
        }else{
            iv_teacher_code.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayImage(img_code,iv_teacher_code,options);
        }
    }

}
