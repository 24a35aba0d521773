/*
 * Hosts a two-page tab screen: a ViewPager holding the chat room page and the feedback page, with
 * a TabLayout bound to it. Views are looked up by hand in assignViews rather than injected, and
 * all setup happens in initView. Each page receives an "isOnLine" argument, false for the room
 * page and true for the feedback page.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;
import com.zenralio.e_lap.clap.widget.viewpager.MyViewPager;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.clap_fragment_tab_room)
public class ClapRoomTabFragment extends ClapBaseFragment implements ClapaaaaInterf {

    TabLayout mTabLayout;

    MyViewPager mViewPager;


    private ClapaaaPresenter presenter;

    @Override
    public void assignViews(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mViewPager = (MyViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    protected void setTitle() {

    }

    @Override
    protected void initView() {
        // The pager adapter uses the activity's fragment manager, so both pages are attached at
        // activity level rather than as children of this fragment.
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager());

        ClapRoomFragment fragment = new ClapRoomFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOnLine", false);
        fragment.setArguments(args);


        ClapRoomFeedbackFragment fragment2 = new ClapRoomFeedbackFragment();
        Bundle args2 = new Bundle();
        args2.putBoolean("isOnLine", true);
        fragment2.setArguments(args2);


        // The order of these calls sets the tab order: index 0 is the room page and index 1 the
        // feedback page. These titles are the text the tabs display.
        viewPagerAdapter.addFragment(fragment, "互动");
        viewPagerAdapter.addFragment(fragment2, "反馈");

        mViewPager.setAdapter(viewPagerAdapter);

        mTabLayout.addTab(mTabLayout.newTab().setText("store"));

        mTabLayout.addTab(mTabLayout.newTab().setText("librart"));


        // setupWithViewPager rebuilds the tab strip from the adapter's page titles, which replaces
        // the two tabs added just above. After this, tab selection and pager position follow each
        // other.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setBackgroundColor(getResources().getColor(R.color.blue_1));

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                ArgbEvaluator evaluator = new ArgbEvaluator();

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void setListener() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Handles the base class's no-data dialog buttons: get closes the dialog and calls
            // presenter.init(), and cle only closes it.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
        }
    }


}
