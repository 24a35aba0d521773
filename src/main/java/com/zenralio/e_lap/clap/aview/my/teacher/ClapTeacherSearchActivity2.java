/*
 * Runs a second version of the teacher search screen that shows a found teacher in an embedded
 * ClapTeacherDataFragment rather than as a card built from fields. onCreate sets the layout and
 * injects views by hand, and initView reads "kid_id" into param and creates the presenter. Only
 * rl_right and the "get" retry button start a search through presenter.init. setData then either
 * shows the no-user panel or swaps a fresh fragment into the frame container.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapTeacherDataFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapISearch;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapTeacherSearchPresenter;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapTeacherSearchActivity2 extends ClapBaseActivity implements View.OnClickListener, ClapISearch{

    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_note)
    TextView tv_note;
    @ViewInject(R.id.tv_introduce)
    TextView tv_introduce;
    @ViewInject(R.id.bt_send)
    Button bt_send;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.rl_no_user)
    LinearLayout rl_no_user;
    @ViewInject(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @ViewInject(R.id.frame)
    FrameLayout frame;
    @ViewInject(R.id.rl_back)
    RelativeLayout rl_back;
    @ViewInject(R.id.search_et_input)
    EditText search_et_input;
    @ViewInject(R.id.rl_navi_left_back)
    LinearLayout rl_navi_left_back;//返回
    /**
     * Holds the latest search result. It is null until setData runs, and getSearchId reads its
     * uniqid.
     */
    private ClapTeacher data;
    private ClapTeacherSearchPresenter presenter;

    public static void startActivity(Activity activity, String id) {
        Intent intent = new Intent();
        intent.setClass(activity, ClapTeacherSearchActivity2.class);
        intent.putExtra("kid_id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_search_in, R.anim.slide_anim_no);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class has no ContentView annotation, so the layout is set explicitly. The layout
        // must be set before x.view().inject, which fills the ViewInject fields and binds the
        // Event handler from it.
        setContentView(R.layout.clap_activity_teacher_search2);
        x.view().inject(this);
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

        // The title comes from a string resource, unlike the first search screen, whose setTitle
        // is left empty.
        settvTitleText(getResources().getString(R.string.clap_title_teacher_search));

    }
    @Override
    protected void initView() {
        param = getIntent().getStringExtra("kid_id");
        presenter = new ClapTeacherSearchPresenter(this, this);
        // The frame and the no-user panel both start hidden until the first result arrives.
        frame.setVisibility(View.GONE);
        rl_no_user.setVisibility(View.GONE);

    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_anim_no, R.anim.slide_anim_no);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // "get" retries the search after dismissing the no-data dialog, and "cle" only
            // dismisses it.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
        }
    }
    @Event(value = {R.id.rl_navi_left_back, R.id.rl_right, R.id.bt_send})
    private void bntClick(View view) {
        switch (view.getId()) {
            case R.id.rl_navi_left_back:
                finish();
                break;
            case R.id.rl_right:
                presenter.init();
                break;

        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public String getSearch() {
        return search_et_input.getText().toString();
    }

    @Override
    public String getSearchId() {
        return data.teacher_uniqid;
    }

    @Override
    public void setData(Object object) {
        data = (ClapTeacher) object;
        // An empty or null teacher_uniqid means no match, so the fragment container is hidden.
        if (TextUtils.isEmpty(data.teacher_uniqid)) {
           frame.setVisibility(View.GONE);
            rl_no_user.setVisibility(View.VISIBLE);
        } else {
            frame.setVisibility(View.VISIBLE);
            rl_no_user.setVisibility(View.GONE);
            // Each match builds a new fragment, and replace swaps it in for any fragment already
            // in the frame, so repeated searches do not stack.
            ClapTeacherDataFragment modifyMailFragment = new ClapTeacherDataFragment();
            // The teacher is attached to this activity's own intent under "teacher" before the
            // transaction, so it is already there when the fragment attaches.
            getIntent().putExtra("teacher",data);
            // commitAllowingStateLoss commits even if the activity state has already been saved,
            // which can happen when a result arrives while the screen is in the background.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, modifyMailFragment).commitAllowingStateLoss();

        }
    }
}
