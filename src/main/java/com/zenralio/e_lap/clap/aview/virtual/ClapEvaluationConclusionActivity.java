/*
 * Pages through evaluation reports for one kid, one ClapHistoryZhuFragment per month from 0 up to
 * the kid's month, and opens the report-writing screen for the month on screen. addPagers builds
 * the pages and jumps to the last one, and the page listener keeps pageIndex in step with the
 * pager. goLast, goNext and the "写报告" action all read pageIndex. The kid comes from the "kid"
 * extra that startActivity sets.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.fragment.virtual.ClapHistoryZhuFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.xy.ara.adapters.MyFragmentPageStateAdapter;

import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 测评结论
 */
@ContentView(R.layout.clap_activity_evaluation_conclusion)
public class ClapEvaluationConclusionActivity extends ClapFloatingActionButtonActivity implements ClapaaaaInterf{

    private ClapKid kid;
    int pageIndex;
    @ViewInject(R.id.pager)
    ViewPager pager;
    MyFragmentPageStateAdapter adapter;
    List<Fragment> fragmentsList;


    public static void startActivity(Context activity, String to_uniqid, ClapKid kid) {
        Intent intent = new Intent();
        intent.setClass(activity, ClapEvaluationConclusionActivity.class);
        // NEW_TASK lets callers pass a context that is not an Activity, which the parameter type
        // allows.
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
        if (presenter !=null){
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText("测评报告");
        setNaviLeftBackOnClickListener();
        setTv_rightText("写报告");
        // The right-hand text action is handled in onClick under R.id.tv_right.
        setTvRightOnClickListener(this);
    }

    @Override
    protected void assignViews() {
        pager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Only onPageSelected does work: it records the position that goLast, goNext and the tv_right
     * action use.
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
        kid = (ClapKid) getIntent().getSerializableExtra("kid");
        addPagers();
    }

    void addPagers() {
        // Preset to the last page to match setCurrentItem(kid.month) below, so pageIndex is right
        // even before any page-change callback arrives.
        pageIndex = kid.month;//当前月
        fragmentsList = new LinkedList<>();
        // The inclusive bound gives kid.month + 1 pages, and page i gets month i, so page index
        // and month stay equal; for example, month 3 yields pages 0 to 3.
        for (int i = 0; i <= kid.month; i++) {//在0和当前月之间循环
            ClapHistoryZhuFragment fragment = new ClapHistoryZhuFragment();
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
        // On the first page this asks for -1, and on the last page goNext asks for one past the
        // end; ViewPager clamps both to the valid range, so the page does not change.
        pager.setCurrentItem(pageIndex - 1);
    }

    public void goNext() {
        pager.setCurrentItem(pageIndex + 1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // A fresh kid carries only the id, the name and the viewed month, so the report
                // screen works on the month on screen; after swiping back to page 2, its month is
                // 2.
                ClapKid kid_new = new ClapKid();
                kid_new.kid = kid.kid;
                kid_new.real_name = kid.real_name;
                kid_new.month = pageIndex;
                intent = new Intent(v.getContext(), ClapVirtualReportActivity.class);
                intent.putExtra("kid",kid_new);
                startActivity(intent);
                break;
            // Both ids first dismiss the no-data dialog; cle then closes the screen and get
            // retries through presenter.init().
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
        // Valid only after initView has read the kid.
        return kid.kid;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        // Expects a String; any other non-null object makes the cast throw ClassCastException.
        String path = (String)object;

    }

}
