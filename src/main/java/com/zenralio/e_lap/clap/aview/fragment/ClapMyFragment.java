/*
 * Shows the current coach's profile: name, level, avatar and QR code. initView hooks this fragment
 * up as the swipe layout's refresh listener, then creates a presenter with this fragment as its
 * view and calls init to load data. setData and refreshComplete are the callbacks that presenter
 * is given, and a pull-down is forwarded to its refresh. onClick handles the no-data dialog's
 * buttons.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyFragment;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_fragment_my)
public class ClapMyFragment extends ClapBaseFragment implements View.OnClickListener, ClapIMyFragment, SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.id_swipe)
    //下拉刷新
            SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.iv_teacher_code)
    ImageView iv_teacher_code;//二维码
    @ViewInject(R.id.iv_header)
    ImageView iv_header;//用户头像
    @ViewInject(R.id.tv_name)
    TextView tv_name;//教练姓名
    @ViewInject(R.id.tv_type_name)
    TextView tv_type_name;//等级
    @ViewInject(R.id.ll_teacher)
    RelativeLayout ll_teacher;

    @ViewInject(R.id.rl_no_teacher_sales)
    LinearLayout rl_no_teacher_sales;
    private ClapTeacherData clapTeacherData;
    protected ClapTeacher clapTeacher;
    private ClapMyPresenter presenter;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {
        mSwipeLayout.setOnRefreshListener(this);
        setSwipeRefreshLayout(this, mSwipeLayout);
        // onRefresh skips refreshing while presenter is still null, so the presenter is created
        // here before the first load.
        presenter = new ClapMyPresenter(mContext, this);
        presenter.init();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The retry button closes the no-data dialog and then reloads through the same init
            // call used at startup.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;

        }
    }

    @Override
    public void setData(Object bean) {
        // The cast expects a ClapTeacherData; any other type throws ClassCastException, and a null
        // teacher fails at the first setText.
        clapTeacherData = (ClapTeacherData) bean;
        clapTeacher = clapTeacherData.teacher;

        tv_name.setText(clapTeacher.real_name);
        tv_type_name.setText(clapTeacher.type_name);
        // Image URLs are the base image URL followed by the relative path, so an icon of "a.png"
        // loads UrlBase_img + "a.png".
        String img = ClapUrlSetting.UrlBase_img + clapTeacher.icon;
        ImageLoaderUtil.displayImage(img, iv_header, options_header);//用户头像
        String img_code = ClapUrlSetting.UrlBase_img + clapTeacher.qr_code;//二维码
        // A null or empty qr_code hides the view rather than loading the bare base URL.
        if (TextUtils.isEmpty(clapTeacher.qr_code)) {
            iv_teacher_code.setVisibility(View.GONE);
        } else {
            iv_teacher_code.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayImage(img_code, iv_teacher_code, options);//二维码
        }
    }


    @Override
    public void refreshComplete() {
        // Stops the pull-down spinner once loading ends.
        mSwipeLayout.setRefreshing(false);

    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }
}
