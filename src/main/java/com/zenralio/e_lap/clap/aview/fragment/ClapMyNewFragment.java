/*
 * Shows the teacher's profile page: name, avatar, a one-to-five star image and an optional
 * certificate that can be enlarged in an overlay. Buttons on the page open the calendar, news,
 * order, activity, store, message and topic screens. ClapMyPresenter reloads the data in five
 * cases: at initView when a uid exists, on swipe-to-refresh, on the no-data dialog's retry, and on
 * resume when the "update_my" preference is set and a uid exists. setData takes a ClapTeacherData
 * and keeps its teacher for the certificate click handler. refreshComplete stops the swipe
 * spinner.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyFragment;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.aview.my.mystore.ClapMyStoreActivity2;
import com.zenralio.e_lap.clap.aview.my.news.ClapMyNewsListActivity;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicHomeActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapCalendarMonthActivity;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

public class ClapMyNewFragment extends ClapBaseFragment implements ClapIMyFragment, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.rating_evaluation)
    ImageView rating_evaluation;
    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;
    @ViewInject(R.id.iv_certificate)
    ImageView iv_certificate;
    @ViewInject(R.id.rl_img)
    RelativeLayout rl_img;
    @ViewInject(R.id.iv_certificate_max)
    ImageView iv_certificate_max;
    private ClapMyPresenter presenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mFragmentView is inflated only once and reused on later calls. xUtils injection then
        // binds the @ViewInject fields and the @Event handler to it.
        super.onCreateView(inflater, container, savedInstanceState);
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.activity_fragment_my_new, container, false);
        }
        x.view().inject(this,mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload on resume needs the "update_my" preference to be true and a non-empty uid; the
        // preference is left unchanged here.
        boolean home_update = (boolean) SP.getParam(mContext, "update_my", false);
        Logger.d(TAG, "onStart" + home_update);
        if (home_update) {
            if (!TextUtils.isEmpty(getUid())) {
                presenter.init();
            }
        }
    }

    @Override
    public void assignViews(View view) {
        // Passes the layout to the base helper and registers this fragment as the refresh
        // listener, so a pull calls onRefresh.
        setSwipeRefreshLayout(this,swipelayout);
        swipelayout.setOnRefreshListener(this);
    }

    @Override
    protected void initView() {
        presenter=new ClapMyPresenter(mContext,this);
        // Without a uid, no load is started.
        if(!TextUtils.isEmpty(getUid())){
            presenter.init();
        }
        // options_header and options are inherited fields: setData uses the first for the avatar
        // and the second for the enlarged certificate.
        options_header= ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_head,360);
        options= ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_teacher_data_certificate);
    }

    @Override
    public void setData(Object bean) {
        // bean must be a ClapTeacherData with a non-null teacher. clapTeacher is kept for the
        // certificate click.
        clapTeacherData= (ClapTeacherData) bean;
        clapTeacher=clapTeacherData.teacher;
        tv_name.setText(clapTeacher.real_name);
        String img= ClapUrlSetting.UrlBase_img+clapTeacher.icon;
        ImageLoaderUtil.displayImage(img, iv_header,options_header);
        setStar(rating_evaluation,clapTeacher.star);
        // When a certificate path exists, the small icon is shown and the full image is loaded
        // into iv_certificate_max ahead of time, so a later click only has to reveal rl_img.
        // Without a path, the icon is hidden.
        if(!TextUtils.isEmpty(clapTeacher.teacher_profvle_image)){
            iv_certificate.setVisibility(View.VISIBLE);
            String img_certificate= ClapUrlSetting.UrlBase_img+clapTeacher.teacher_profvle_image;
            ImageLoaderUtil.displayImage(img_certificate, iv_certificate_max,options);
        }else{
            iv_certificate.setVisibility(View.GONE);
        }


    }

    /**
     * Star values 1 to 5 pick the matching background drawable. Any other value, 0 included,
     * leaves the previous background in place.
     */
    public void setStar(ImageView imageView, int star){
        switch (star){
            case 1:
                imageView.setBackgroundResource(R.drawable.clap_star_1_x);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.clap_star_2_x);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.clap_star_3_x);
                break;
            case 4:
                imageView.setBackgroundResource(R.drawable.clap_star_4_x);
                break;
            case 5:
                imageView.setBackgroundResource(R.drawable.clap_star_5_x);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            default:
                break;
        }
    }
    private ClapTeacher clapTeacher;
    private ClapTeacherData clapTeacherData;
    /**
     * xUtils binds clicks on each listed view id to this method, which then branches on the id.
     */
    @Event({2131755292, 2131755291, 2131755290, 2131755293, 2131755289, 2131755288, 2131755570, 2131755318,
            2131755294, 2131755774, 2131755297, 2131755287})
    private void btnClick(View view){
        switch (view.getId()){
            // Calendar, news and message go through myStartActivity and so need a login. The
            // order, activity, course and reply buttons start their screens directly.
            case R.id.bt_my_activity:
                intent = new Intent(mContext, ClapCalendarMonthActivity.class);
                myStartActivity(intent);
                break;
            case R.id.bt_news:
                intent = new Intent(mContext, ClapMyNewsListActivity.class);
                myStartActivity(intent);

                break;
            case R.id.bt_order:
                // Order and activity open the same list screen, passing "" or "5" as its argument.
                ClapMyOrderListActivity.startActivity(getActivity(),"");

                break;
            case R.id.bt_activity:
                ClapMyOrderListActivity.startActivity(getActivity(),"5");
                break;
            case R.id.bt_course:
                intent=new Intent(mContext, ClapMyStoreActivity2.class);
                startActivity(intent);
                break;
            case R.id.bt_message:
                intent = new Intent(mContext, ClapMyMessageListActivity.class);
                myStartActivity(intent);
                break;
            case R.id.bt_my_reply:
                //我的回复
                intent = new Intent(mContext, ClapTopicHomeActivity.class);
                intent.putExtra("is_my",true);
                startActivity(intent);
                break;
            // iv_close hides the enlarged certificate overlay.
            case R.id.iv_close:
                rl_img.setVisibility(View.GONE);

                break;
            case R.id.iv_certificate:
                // This relies on setData having set clapTeacher. The overlay opens only when a
                // certificate path exists; otherwise both the icon and the overlay are hidden.
                if(!TextUtils.isEmpty(clapTeacher.teacher_profvle_image)){
                    rl_img.setVisibility(View.VISIBLE);
                    iv_certificate.setVisibility(View.VISIBLE);
                }else{
                    iv_certificate.setVisibility(View.GONE);
                    rl_img.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Starts the screen only when LogInUtil reports a login; otherwise the tap does nothing.
     */
    public void myStartActivity(Intent intent) {
        if (LogInUtil.isLogin(mContext)) {
            startActivity(intent);
        }
    }

    @Override
    public void refreshComplete() {
        swipelayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The null check covers a pull that happens before initView has created the presenter.
        if(presenter!=null){
            presenter.init();
        }
    }

}
