/*
 * Confirmation screen shown after a teacher is bought. It displays the ClapTeacher passed in the
 * "teacher" extra: avatar, name, star rating and expiry date. From here the user can go home or
 * open a chat with that teacher. Both routes start the next activity with teacher_uniqid under
 * "to_uniqid_t" and then call manager.exit(). Back is also routed through goHome.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_teacher_buy_success)
public class ClapTeacherBuySuccessActivity extends ClapBaseActivity implements View.OnClickListener, ClapaaaaInterf {

    @ViewInject(R.id.iv_header)
    ImageView iv_header;

    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.rating_evaluation)
    RatingBar rating_evaluation;
    @ViewInject(R.id.tv_time)
    TextView tv_time;

    private DisplayImageOptions options;


    private ClapTeacher teacher;
    private ClapPresenter presenter;
    /**
     * Copied from the teacher in initView. Both navigation paths pass it on.
     */
    private String to_uniqid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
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
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {

        presenter = new ClapaaaPresenter(this, this);
        // initView needs this extra. Without it, the next line throws a NullPointerException when
        // it reads teacher_uniqid.
        teacher = (ClapTeacher) getIntent().getSerializableExtra("teacher");
        to_uniqid = teacher.teacher_uniqid;
        options = ImageLoaderUtil.getCircleImageOptions();
        // The image URL is the icon path appended to ClapUrlSetting.UrlBase_img.
        String img = ClapUrlSetting.UrlBase_img + teacher.icon;
        ImageLoaderUtil.displayImage(img, iv_header, options);
        tv_name.setText(teacher.real_name);
        rating_evaluation.setRating(teacher.star);
        try {
            String rawTime = teacher.time;
            // Keeps only the leading digit-dash-digit-dash-digit part and rewrites it with 年, 月
            // and 日. For example, "2-3-4 x" becomes "2年3月4日". A value without whitespace and
            // trailing text after the date does not match and is shown unchanged. A null time
            // throws and falls into the empty catch, so the label keeps its layout text.
            String time = rawTime.replaceAll("^([\\d]+)-([\\d]+)-([\\d]+)\\s.+$", "$1年$2月$3日");
            System.out.println(rawTime.replaceAll("^([\\d]+)-([\\d]+)-([\\d]+)\\s.+$", "$1年$2月$3日"));
            tv_time.setText("有效期至:" + time);
        } catch (Exception e) {

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                // "get" hides the no-data dialog and calls presenter.init again.
                presenter.init();
                break;
        }
    }


    /**
     * xUtils binds this private method to clicks on both views by id.
     */
    @Event({R.id.rl_home, R.id.tv_start_chat})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_home:
                goHome();
                break;
            case R.id.tv_start_chat:
                intent = new Intent(this, ClapWYChatActivity.class);
                intent.putExtra("to_uniqid_t", to_uniqid);
                startActivity(intent);
                // The chat screen is started before manager.exit() runs, matching the order used
                // in goHome.
                manager.exit();
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // goHome starts the home screen first. super.onBackPressed then finishes this activity.
        goHome();
        super.onBackPressed();
    }

    public void goHome() {
        intent = new Intent(this, ClapHamburgerActivity.class);
        intent.putExtra("to_uniqid_t", to_uniqid);
        ClapTeacherBuySuccessActivity.this.startActivity(intent);
        manager.exit();
    }

}
