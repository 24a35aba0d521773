/*
 * Hosts the detail page for one IM account and picks which fragment to show. initView reads
 * "to_uniqid_t" and looks the account up in the local user records. A record with is_teacher == 1
 * gets ClapTeacherDataFragment and the teacher title; everything else gets
 * ClapParentsDataFragment. The activity is also a ClapISearch view for ClapTeacherSearchPresenter:
 * each setData either hides the frame or swaps in a new teacher fragment, and the presenter is
 * released in onDestroy.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapTeacherDataFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapISearch;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapTeacherSearchPresenter;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapParentsDataFragmentActivity extends ClapBaseActivity implements View.OnClickListener, ClapISearch {

    private ClapTeacherSearchPresenter presenter;
    /**
     * Holds the teacher from the last setData. getSearchId reads it, so calling that before any
     * setData throws a NullPointerException.
     */
    private ClapTeacher data;
    private ClapWYUser wxUserInfo;
    @ViewInject(R.id.frame)
    FrameLayout frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_teacher_activity_fragment);
        // Binds the @ViewInject field and the @Event handler below. frame stays null until this
        // runs.
        x.view().inject(this);
        setActivityExit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter exists only after initView has run. removeHandler is called before the
        // reference is dropped.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
    }

    @Override
    protected void initView() {
        // param is an inherited field; getID hands it to the presenter.
        param = getIntent().getStringExtra("to_uniqid_t");

        presenter = new ClapTeacherSearchPresenter(this, this);
        ClapBaseFragment fragment;
        wxUserInfo = ClapWYDButils.getWXUserInfo(param);
        // When there is no local record (null) or is_teacher is any value other than 1, the parent
        // page is used.
        if (wxUserInfo != null && wxUserInfo.is_teacher == 1) {
            fragment = new ClapTeacherDataFragment();
            settvTitleText("老师详情");
        } else {
            fragment = new ClapParentsDataFragment();
            settvTitleText("家长详情");
        }
        Bundle b = new Bundle();
        // The fragment arguments repeat the account under the same key as the host intent.
        b.putString("to_uniqid_t",param);
        // 把参数传入到的fragment中
        fragment.setArguments(b);

        // replace removes whatever fragment is currently in the frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after finish so the exit animation is overridden, using the same animation for both
        // enter and exit.
        overridePendingTransition(R.anim.slide_anim_no, R.anim.slide_anim_no);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }


    /**
     * tv_aaa is bound here but has no case below, so its clicks do nothing.
     */
    @Event({R.id.rl_navi_left_back, R.id.rl_right,R.id.tv_aaa})
    private void bntClick(View view) {
        switch (view.getId()) {

            case R.id.rl_navi_left_back:
                finish();
                break;
            case R.id.rl_right:
                // rl_right reruns the teacher search.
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
        return null;
    }

    @Override
    public String getSearchId() {
        return data.teacher_uniqid;
    }

    @Override
    public void setData(Object object) {
        data = ((ClapTeacher) object);
        // A null or empty teacher_uniqid hides the whole frame instead of showing an empty teacher
        // page.
        if (TextUtils.isEmpty(data.teacher_uniqid)) {
            frame.setVisibility(View.GONE);
        } else {
            frame.setVisibility(View.VISIBLE);
            ClapTeacherDataFragment modifyMailFragment = new ClapTeacherDataFragment();
            // The new fragment gets no arguments; the teacher travels as the "teacher" extra on
            // this activity's intent.
            getIntent().putExtra("teacher", data);
            // commitAllowingStateLoss lets the swap go through even if the presenter replies after
            // the activity state has been saved; the change may then be lost on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, modifyMailFragment).commitAllowingStateLoss();
        }


    }
}
