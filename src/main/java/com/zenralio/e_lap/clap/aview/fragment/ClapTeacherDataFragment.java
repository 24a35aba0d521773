/*
 * Shows a teacher's profile (name, price, description, star rating and circular avatar) and opens
 * a chat with that teacher. The teacher id and an optional serialized ClapTeacher come from the
 * host activity's intent. If the teacher is present it is shown at once; otherwise a
 * ClapTeacherDataPresenter loads the data and delivers it through setData. Both paths end in
 * setData, which stores the teacher and its comment list and fills the views.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapTeacherEvaluationAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapITeacherData;
import com.zenralio.e_lap.clap.aview.interf.ClapIWaitOrder;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTeacherDataPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.clap_activity_teacher_data_fragment)
public class ClapTeacherDataFragment extends ClapBaseFragment implements View.OnClickListener, ClapITeacherData, ClapIWaitOrder {


    @ViewInject(R.id.rl_send_message)
    RelativeLayout rl_send_message;
    private String teacher_uniqid;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;

    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_introduce)
    TextView tv_introduce;
    @ViewInject(R.id.rating_evaluation)
    RatingBar rating_evaluation;
    @ViewInject(R.id.tv_comment_count)
    TextView tv_comment_count;
    private ClapTeacherDataPresenter presenter;
    private ClapTeacher clapTeacher;
    private int type = 1;
    private ClapTeacherEvaluationAdapter adapter;
    private ClapTeacherData clapTeacherData;
    private List<ClapTeacherData.CommontListBean> commont_list;
    private int month = 0;
    private ClapDialogUtils clapDialogUtils;
    private DisplayImageOptions options;

    @Override
    public void assignViews(View view) {
        rl_send_message.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Read from the "to_uniqid_t" extra; the same id is forwarded to the chat screen and
        // returned by getID.
        teacher_uniqid = getActivity().getIntent().getStringExtra("to_uniqid_t");
        // This is null when the host sent no "teacher" extra, and that selects the presenter path
        // below.
        clapTeacher = (ClapTeacher) getActivity().getIntent().getSerializableExtra("teacher");
        clapDialogUtils = new ClapDialogUtils(getActivity());
        options = ImageLoaderUtil.getCircleImageOptions();
        presenter = new ClapTeacherDataPresenter(getActivity(), this);
        // Wrapping the teacher in a fresh ClapTeacherData lets this local path share setData with
        // the presenter's reply, so the views are filled the same way either way.
        if (clapTeacher != null) {
            // Both hosts put the teacher itself; setData takes the teacher_info reply that holds it.
            ClapTeacherData data = new ClapTeacherData();
            data.teacher = clapTeacher;
            setData(data);
        } else {
            presenter.init();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_send_message:
                // intent is a field inherited from the base class. The chat screen receives the
                // teacher id under the same "to_uniqid_t" key.
                intent = new Intent(mContext, ClapWYChatActivity.class);
                intent.putExtra("to_uniqid_t", teacher_uniqid);
                startActivity(intent);
                break;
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
        // Expects a ClapTeacherData; any other type throws a ClassCastException here.
        clapTeacherData = (ClapTeacherData) bean;
        clapTeacher = clapTeacherData.teacher;
        commont_list = clapTeacherData.commont_list;
            // When the data carries no teacher, the views keep whatever they showed before.
            if (clapTeacher != null) {

                tv_name.setText(clapTeacher.real_name);
                // Concatenating with "" turns the price into a String whatever its type, so
                // setText gets text to display.
                tv_price.setText("" + clapTeacher.teacher_price);
                tv_introduce.setText(clapTeacher.desc);


                rating_evaluation.setRating(clapTeacher.star);
                // icon holds a path relative to ClapUrlSetting.UrlBase_img. The avatar is loaded
                // with the circular display options set in initView.
                String img = ClapUrlSetting.UrlBase_img + clapTeacher.icon;
                ImageLoaderUtil.displayImage(img, iv_header, options);
            }
    }

    @Override
    public int getPayType() {
        return 0;
    }

    @Override
    public String getype() {
        return null;
    }

    @Override
    public String getID() {
        // Returns the id from the intent, not one from loaded data, so it is null if that extra
        // was absent.
        return teacher_uniqid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the ViewInject fields from the base class's root view. Until then rl_send_message
        // and the profile views are null.
        x.view().inject(this, rootView);
        return rootView;

    }

    @Override
    public ClapPost.OrderData getOrdeer() {
        return null;
    }
}
