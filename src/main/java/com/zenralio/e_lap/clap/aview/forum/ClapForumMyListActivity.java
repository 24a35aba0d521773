/*
 * Hosts the inbox as three swipeable tabs: messages, my replies and my posts, one fragment each.
 * assignViews finds the views, styles the toolbar and tab strip, and makes the toolbar's back icon
 * finish the activity. initView then builds the fragments and their titles, hands both to
 * MyPagerAdapter and links the TabLayout to the ViewPager, so it relies on the views that
 * assignViews found.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.forum.MyPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.forum.ClapForumMessageListFragment;
import com.zenralio.e_lap.clap.aview.fragment.forum.ClapForumMyPostFragment;
import com.zenralio.e_lap.clap.aview.fragment.forum.ClapForumMyReplyFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ClapForumMyListActivity extends ClapBaseActivity {


    TabLayout mTabLayout;
    ViewPager mViewPager;
    Toolbar toolbar;

    /**
     * Position i in this list pairs with position i in mTitleList inside MyPagerAdapter, so both
     * lists must keep the same order and length.
     */
    LinkedList<Fragment> fagmentList;
    /**
     * Read from the "is_store" extra in initView, and true when the extra is absent.
     */
    boolean is_store = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_forum_my_list);

    }

    @Override
    protected void assignViews() {
        // Runs the base class's view setup before this screen looks up its own views.
        super.assignViews();
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        // ARGB value for opaque white.
        toolbar.setTitleTextColor(0xffffffff);
        toolbar.setTitle("收件箱");
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.orange_1));
        mTabLayout.setBackgroundColor(this.getResources().getColor(R.color.orange_1));
        setTopBarColor(R.color.orange);
        toolbar.setNavigationIcon(R.drawable.titlebar_left_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


    }

    @Override
    protected void initView() {
        is_store = getIntent().getBooleanExtra("is_store", true);

        fagmentList = new LinkedList<>();
        //一定要先加载页数，在这里用了最大值
        mViewPager.setOffscreenPageLimit(Integer.MAX_VALUE);

        ClapForumMessageListFragment fragment1 = new ClapForumMessageListFragment();
        ClapForumMyReplyFragment fragment2 = new ClapForumMyReplyFragment();
        ClapForumMyPostFragment fragment3 = new ClapForumMyPostFragment();


        fagmentList.add(fragment1);
        fagmentList.add(fragment2);
        fagmentList.add(fragment3);


        List<String> mTitleList = new ArrayList<String>();
        mTitleList.add("消息");
        mTitleList.add("我的回复");
        mTitleList.add("我的帖子");

        //设置TabLayout模式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //设置TabLayout三个Tab
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        //设置Adapter
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fagmentList, mTitleList);
        // The adapter receives the fragment list and the titles together, so a tab's label and its
        // page come from the same index.
        mViewPager.setAdapter(myPagerAdapter);
        //切换Tab TabLayout和ViewPager关联
        mTabLayout.setupWithViewPager(mViewPager);
        //设置Tab
        mTabLayout.setTabsFromPagerAdapter(myPagerAdapter);
        // The listener is a field initialised before initView runs, so it already exists when it
        // is registered here.
        mViewPager.addOnPageChangeListener(pageChangeListener);


    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mViewPager.setCurrentItem(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


}
