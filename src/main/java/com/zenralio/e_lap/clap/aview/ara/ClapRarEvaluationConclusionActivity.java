/*
 * Shows a child's evaluation reports as a swipeable pager with one page per month, from month 0 up
 * to the child's current month. The child and an id string arrive as Intent extras. The base
 * activity's onStart runs assignViews, setTitle and initView once, and initView builds the pages.
 * A page-change listener keeps pageIndex equal to the selected page. The title's right button and
 * goLast/goNext all work from that index.
 */
package com.zenralio.e_lap.clap.aview.ara;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.virtual.ClapHistoryZhuFragmentAra;
import com.zenralio.e_lap.clap.aview.interf.ClapIAraConclusion;
import com.zenralio.e_lap.clap.aview.virtual.ClapGuidanceListAraActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.xy.ara.adapters.MyFragmentPageStateAdapter;

import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_evaluation_conclusion)
public
class ClapRarEvaluationConclusionActivity extends ClapBaseActivity implements ClapIAraConclusion{


    /**
     * Filled by the xUtils injection in the base onCreate, so it is already set when assignViews
     * attaches the page listener in onStart.
     */
    @ViewInject(R.id.pager)
    ViewPager pager;
    MyFragmentPageStateAdapter adapter;
    List<Fragment> fragmentsList;
    int pageIndex;//月份

    protected
    ClapKid kid;


    protected
    String to_uniqid;
    /**
     * The extra keys "kid" and "to_uniqid_t" must match what initView reads.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context, such as the application context, start
     * this screen.
     */
    public static void startActivity(Context activity , String to_uniqid , ClapKid kid) {
        Intent intent = new Intent();
        intent.setClass(activity,ClapRarEvaluationConclusionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("kid",kid);
        intent.putExtra("to_uniqid_t", to_uniqid);
        activity.startActivity(intent);
    }

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    protected
    void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }


    @Override
    protected
    void setTitle() {
        settvTitleText("测评报告");
        setNaviLeftBackOnClickListener();
        setTv_rightText("指导列表");
        setTvRightOnClickListener(this);
    }

    @Override
    protected
    void assignViews() {
        pager.setOnPageChangeListener(pageChangeListener);

    }

    @Override
    protected
    void initView() {
        // Runs once, after setTitle, from the base onStart. The "kid" extra must be present,
        // because addPagers, getID and onClick all dereference kid.
        to_uniqid = getIntent().getStringExtra("to_uniqid_t");
        kid = (ClapKid) getIntent().getSerializableExtra("kid");
        addPagers();
    }

    /**
     * Builds kid.month + 1 pages, and page i holds month i. For example, kid.month = 3 gives pages
     * for months 0, 1, 2 and 3; the pager opens on page 3 and pageIndex starts at 3.
     */
    void addPagers(){
        pageIndex = kid.month;
        fragmentsList = new LinkedList<>();
        for (int i = 0; i <= kid.month; i++) {
            ClapHistoryZhuFragmentAra fragment = new ClapHistoryZhuFragmentAra();
            Bundle bun = new Bundle();
            // Every page gets the same child id through getID; only kid_month differs.
            bun.putString("param" , getID());
            bun.putInt("kid_month" , i);
            bun.putString("kid_name",kid.real_name);
            fragment.setArguments(bun);
            fragmentsList.add(fragment);
        }
        adapter = new MyFragmentPageStateAdapter(getSupportFragmentManager() , fragmentsList);
        pager.setAdapter(adapter);
        pager.setCurrentItem(kid.month);
    }


    /**
     * Both moves are relative to pageIndex, which the listener keeps current. ViewPager clamps the
     * index, so calling goLast on page 0 stays on page 0.
     */
    public void goLast(){
        pager.setCurrentItem(pageIndex-1);
    }

    public void goNext(){
        pager.setCurrentItem(pageIndex+1);
    }





    @Override
    public
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Sends a copy of the child whose month is the page now shown, not the child's
                // current month, so the guidance list matches the report being viewed.
                ClapKid kid_new = new ClapKid();
                kid_new.kid = kid.kid;
                kid_new.real_name = kid.real_name;
                kid_new.month = pageIndex;
                ClapGuidanceListAraActivity.startActivity(v.getContext(),"",kid_new);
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
    /**
     * 孩子的id
     */
    @Override
    public
    String getID() {
        return kid.kid;
    }
    @Override
    public
    void setData(Object object) {
        super.setData(object);
        String s = (String) object;
    }

    @Override
    public
    String getMonth() {
        return null;
    }

    /**
     * onPageSelected is the only place pageIndex changes after addPagers, and onClick and
     * goLast/goNext depend on it.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            pageIndex = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

}
