/*
 * Fills a ViewPager with two fragments and ties it to a TabLayout, then opens the tab that the
 * intent asks for. Clicks on the right title item open ClapMyTopicListActivity, and all other
 * clicks go to the base class.
 */
package com.zenralio.e_lap.clap.aview.topic;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.topic.ClapMyReplyListFragment;
import com.zenralio.e_lap.clap.aview.fragment.topic.ClapTopicCategoryFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Topic home: a tab with the topic categories and a tab with my replies. A true "is_my" extra
 * opens on my replies. The right title item opens my own topics.
 */
@ContentView(R.layout.clap_activity_topic_home)
public class ClapTopicHomeActivity extends ClapBaseActivity {
    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_topic_title_potic_category));
        // The left title item acts as back.
        setNaviLeftBackOnClickListener();
        setTv_rightText(getResources().getString(R.string.clap_topic_title_potic_my));
        // With this as the listener, the tv_right case in onClick receives the click.
        setTvRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ClapTopicCategoryFragment(), "话题");
        adapter.addFragment(new ClapMyReplyListFragment(), "我的回复");
        viewpager.setAdapter(adapter);
        // Called after setAdapter, so the tabs take the titles given to addFragment.
        tabLayout.setupWithViewPager(viewpager);
        // Page 1 is the replies fragment, the second one added.
        viewpager.setCurrentItem(getIntent().getBooleanExtra("is_my", false) ? 1 : 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // intent and mContext are inherited fields.
                intent = new Intent(mContext, ClapMyTopicListActivity.class);
                startActivity(intent);
                break;
            default:
                // Clicks other than tv_right keep the base class's handling.
                super.onClick(v);
                break;
        }
    }
}
