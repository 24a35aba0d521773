/*
 * Pages through evaluation questions for a kid, one ClapQuestionFragment per month from 0 to the
 * kid's month, and opens the conclusion screen for the month on screen. kid, to_uniqid and options
 * are inherited fields, because this class declares none of them. initView sets circular image
 * options and builds the pages. The page listener tracks pageIndex for goLast, goNext and the
 * result icon.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.fragment.ClapQuestionFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.xy.ara.adapters.MyFragmentPageStateAdapter;

import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_evaluation_question)
public class ClapEvaluationQuestionActivity extends ClapFloatingActionButtonActivity implements ClapaaaaInterf {

    int pageIndex;
    @ViewInject(R.id.pager)
    ViewPager pager;
    MyFragmentPageStateAdapter adapter;
    List<Fragment> fragmentsList;


    public static void startActivity(Context activity, String to_uniqid, ClapKid kid) {
        Intent intent = new Intent();
        intent.setClass(activity, ClapEvaluationQuestionActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("kid", kid);
        intent.putExtra("to_uniqid_t", to_uniqid);
        activity.startActivity(intent);
    }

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
        settvTitleText("测评题目");
        setNaviLeftBackOnClickListener();
        // The right icon is handled in onClick under R.id.iv_right.
        setIvRight(true, R.drawable.evaluating_result);
        setIvRightOnClickListener(this);
    }

    @Override
    protected void assignViews() {
        pager.setOnPageChangeListener(pageChangeListener);

    }

    /**
     * Records the selected position. Unlike the conclusion screen, addPagers does not preset
     * pageIndex here, so it holds its default 0 until this callback runs.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            pageIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void initView() {
        options = ImageLoaderUtil.getCircleImageOptions();
        addPagers();
    }

    void addPagers() {
        fragmentsList = new LinkedList<>();
        // Needs kid to be set before initView. There are kid.month + 1 pages and page i gets month
        // i; month 2 gives pages 0, 1 and 2, with page 2 shown.
        for (int i = 0; i <= kid.month; i++) {//在0和当前月之间循环
            ClapQuestionFragment fragment = new ClapQuestionFragment();
            Bundle bun = new Bundle();
            bun.putString("param", getID());//ID
            bun.putInt("kid_month", i);//月
            bun.putString("kid_name", kid.real_name);//名字
            fragment.setArguments(bun);
            fragmentsList.add(fragment);
        }
        adapter = new MyFragmentPageStateAdapter(getSupportFragmentManager(), fragmentsList);
        pager.setAdapter(adapter);
        pager.setCurrentItem(kid.month);
    }

    public void goLast() {
        // Out-of-range requests at either end are clamped by ViewPager, so the page does not
        // change.
        pager.setCurrentItem(pageIndex - 1);
    }

    public void goNext() {
        pager.setCurrentItem(pageIndex + 1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // Only the id, the name and the month of the visible page are passed on.
                // ClapEvaluationConclusionActivity builds its pages from 0 to that month and opens
                // the last one, so it starts on the same month.
                ClapKid kid_new = new ClapKid();
                kid_new.kid = kid.kid;
                kid_new.real_name = kid.real_name;
                kid_new.month = pageIndex;
                ClapEvaluationConclusionActivity.startActivity(v.getContext(), to_uniqid, kid_new);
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
        return kid.kid;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        // Expects a String; any other non-null object makes the cast throw ClassCastException.
        String path = (String)object;

    }

}
