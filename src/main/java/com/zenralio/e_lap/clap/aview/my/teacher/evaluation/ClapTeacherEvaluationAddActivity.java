/*
 * Runs a form for rating and reviewing a teacher. initView reads the "param" id and a serialized
 * ClapTeacher from the "teacher" extra, shows that teacher's name and round avatar, and listens to
 * the rating bar. Tapping bt_send, or the "get" retry button, calls presenter.init. The presenter
 * can then read the star count through getRating, the text through getEvaluation and the teacher
 * uniqid through getProductId, all of which this activity exposes as a ClapIProductEvaluationAdd
 * view.
 */
package com.zenralio.e_lap.clap.aview.my.teacher.evaluation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTeacherEvaluationAddPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;

@ContentView(R.layout.clap_activity_evaluation_add_teacher)
public class ClapTeacherEvaluationAddActivity extends ClapBaseActivity implements ClapIProductEvaluationAdd {

    @ViewInject(R.id.bt_send)
    ImageView bt_send;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.rating)
    RatingBar rating;
    @ViewInject(R.id.rl_item)
    LinearLayout rl_item;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;

    private ClapTeacherEvaluationAddPresenter presenter;
    /**
     * Comes from the "teacher" extra. It must be present, because initInfo and getProductId
     * dereference it.
     */
    private ClapTeacher teacher;
    private DisplayImageOptions options;
    /**
     * Starts at 5, so sending without touching the rating bar reports five stars.
     */
    private int mRating = 5;
    private String describe;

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
        settvTitleText(getResources().getString(R.string.clap_title_evaluation_list));
        setNaviLeftBackOnClickListener();
        // The back area and the top bar are tinted with orange resources for this screen.
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        teacher = (ClapTeacher) getIntent().getSerializableExtra("teacher");
        presenter = new ClapTeacherEvaluationAddPresenter(this, this);
        // Circle options make the avatar loaded in initInfo display as a round image.
        options = ImageLoaderUtil.getCircleImageOptions();

        initInfo();
    }

    private void initInfo() {
        tv_name.setText(teacher.real_name);
        String url = ClapUrlSetting.UrlBase_img + teacher.icon;
        ImageLoaderUtil.displayImage(url, iv_header, options);
        // The listener is attached after the views are filled in. From then on, every change to
        // the bar updates mRating.
        rating.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            // "cle" dismisses the no-data dialog and closes the form. "get" dismisses it and
            // retries the send.
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }


    @Override
    public void setData(Object object) {
        super.setData(object);
    }


    @Event(value = {R.id.bt_send})
    private void bntClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                presenter.init();
                break;
        }
    }

    @Override
    public String getRating() {
        // The int is turned into its decimal text. For example, mRating 4 gives "4".
        return mRating + "";
    }

    @Override
    public String getEvaluation() {
        return et_content.getText().toString();
    }

    @Override
    public String getProductId() {
        // The teacher's uniqid acts as the product id for the presenter.
        return teacher.teacher_uniqid;
    }

    @Override
    public String getProductType() {
        return null;
    }

    private void setRatingDescribe() {
        if (mRating > 0 && mRating <= 1) {
            describe = "非常不满意";
        } else if (1 < mRating && mRating <= 2) {
            describe = "不是很满意";
        } else if (2 < mRating && mRating <= 3) {
            describe = "一般一般啦";
        } else if (3 < mRating && mRating <= 4) {
            describe = "服务还不错";
        } else if (4 < mRating && mRating <= 5) {
            describe = "服务很给力";
        }
    }

    private class RatingBarChangeListenerImpl implements RatingBar.OnRatingBarChangeListener {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            Logger.d(TAG, "现在的等级为 rating=" + rating + "," + "是否是用户触发 fromUser=" + fromUser);
            // The cast drops the fractional part, so a half-star value such as 3.5 is stored as 3,
            // and 0.5 becomes 0.
            mRating = (int) rating;

        }
    }

}
