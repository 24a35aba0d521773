/*
 * Hosts two swipeable pages, a recent-conversation list and a parent contact list, linked to a
 * TabLayout. It opens on the first page only when the launching intent carries im=true. The page
 * currently under the ViewPager is tracked in index, which decides both the right toolbar icon and
 * what tapping it does: the search screen on page 0, a filter popup on page 1. The popup is built
 * once in onCreate by getPopup. Its five entries route through onClick to refreshParents, which
 * passes a filter code to the contact fragment and reloads it.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapParentsListFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapRecentSessionFragment;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.wangyi.main.activity.GlobalSearchActivity;

public class ClapIMHomeActivity extends ClapBaseActivity {
    Toolbar toolbar;
    TabLayout mTabLayout;


    /**
     * Read from the intent extra "im" in initView: true opens on the conversation page, while
     * false, also the default when the extra is absent, opens on the contact page.
     */
    boolean is_im = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_im_home);
        // The popup's entries call back into onClick and refreshParents, so it is created here,
        // once, after the layout has been set.
        getPopup();
    }

    @Override
    protected void setTitle() {
        settvTitleText("用户");
        setNaviLeftBackOnClickListener();
        // The search icon matches what onClick does on page 0; onPageScrolled swaps icons when the
        // user moves between pages.
        setIvRight(true, R.drawable.clap_clap_bar_search);
        setIvRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        is_im = getIntent().getBooleanExtra("im",false);

        toolbar = (Toolbar) findViewById(R.id.toolBar);

        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        // The conversation page is always given im=false here, whatever this activity's own is_im
        // value is.
        ClapRecentSessionFragment fragment = new ClapRecentSessionFragment();
        Bundle args = new Bundle();
        args.putBoolean("im", false);
        fragment.setArguments(args);
        // Kept in a field so refreshParents can set its filter and reload it later.
        fragment2 = new ClapParentsListFragment();
        Bundle args2 = new Bundle();
        args2.putBoolean("isOnLine", true);
        fragment2.setArguments(args2);
        viewPagerAdapter.addFragment(fragment, "交谈");
        viewPagerAdapter.addFragment(fragment2, "通讯录");
        mViewPager.setAdapter(viewPagerAdapter);

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mTabLayout.addTab(mTabLayout.newTab().setText("store"));
        mTabLayout.addTab(mTabLayout.newTab().setText("librart"));
        mTabLayout.setupWithViewPager(mViewPager);//此方法就是让tablayout和ViewPager联动
        // index is set together with the current item so that onClick acts on the right page
        // before any scroll event arrives.
        if(is_im){
            mViewPager.setCurrentItem(0);//设置初始选中项
            index = 0;
        } else {
            mViewPager.setCurrentItem(1);//设置初始选中项
            index = 1;
        }
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.blue_1));
        toolbar.setBackgroundColor(getResources().getColor(R.color.blue_1));
        setTopBarColor(R.color.blue);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {

            }
            // Updates index while the pager moves, not only after a page settles. ViewPager
            // reports the leftmost visible page, so dragging from page 1 toward page 0 already
            // reports 0 and swaps in the search icon mid-swipe.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                index =position;
                if (position==1){
                    setIvRight(true,R.drawable.clap_address_more_white);
                }
                if (position==0){
                    setIvRight(true, R.drawable.clap_clap_bar_search);
                }
            }
            public void onPageSelected(int position) {
            }
        });
    }

    ClapParentsListFragment fragment2;
    @Override
    public void onClick(View v) {
        // Handles both the toolbar's right icon and the five popup entries, because getPopup
        // registers this activity as their click listener.
        switch (v.getId()) {
            case R.id.iv_right:
                if (index == 0) {
                    GlobalSearchActivity.start(this);
                } else {
                    if (popwindow_cancle != null) {
                        // Anchored below the icon but shifted up by 40 dp converted to pixels, so
                        // the popup overlaps the toolbar; the horizontal offset converts 0 dp and
                        // stays 0.
                        popwindow_cancle.showAsDropDown(v, -DensityUtil.dip2px(this, 0), -DensityUtil.dip2px(this, 40));
                    }
                }
                break;
            case R.id.tv_contact_all:
                // Each entry maps to a filter code from "0" to "4", with tv_contact_all sending
                // "0".
                refreshParents("0");
                break;
            case R.id.tv_contact_1:
                refreshParents("1");
                break;
            case R.id.tv_contact_2:
                refreshParents("2");
                break;
            case R.id.tv_contact_3:
                refreshParents("3");
                break;
            case R.id.tv_contact_4:
                refreshParents("4");
                break;
        }
    }

    /**
     * Closes the filter popup, stores the code on the contact fragment with setID, then calls its
     * onRefresh so the list reloads with that code; for example, tapping tv_contact_2 reloads with
     * "2".
     */
    public void refreshParents(String type) {
        popwindow_cancle.dismiss();
        fragment2.setID(type);
        fragment2.onRefresh();
    }

    /**
     * Current page position: 0 for conversations, 1 for contacts.
     */
    private int index;
    private View popupWindow_view;
    private PopupWindow popwindow_cancle;

    public void getPopup() {
        popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_pop_contact, null, false);

        TextView tv_contact_all = (TextView) popupWindow_view.findViewById(R.id.tv_contact_all);
        TextView tv_contact_1 = (TextView) popupWindow_view.findViewById(R.id.tv_contact_1);
        TextView tv_contact_2 = (TextView) popupWindow_view.findViewById(R.id.tv_contact_2);
        TextView tv_contact_3 = (TextView) popupWindow_view.findViewById(R.id.tv_contact_3);
        TextView tv_contact_4 = (TextView) popupWindow_view.findViewById(R.id.tv_contact_4);

        tv_contact_all.setOnClickListener(this);
        tv_contact_1.setOnClickListener(this);
        tv_contact_2.setOnClickListener(this);
        tv_contact_3.setOnClickListener(this);
        tv_contact_4.setOnClickListener(this);

        // The final true makes the popup focusable, so it receives key events such as Back.
        popwindow_cancle = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popwindow_cancle.setFocusable(true);
        popwindow_cancle.setOutsideTouchable(true);
        // A non-null background is what lets PopupWindow dismiss itself on outside touches on
        // older Android versions.
        popwindow_cancle.setBackgroundDrawable(new BitmapDrawable());

        // Back closes the popup and returns true, so the key is consumed there.
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popwindow_cancle.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Touches that reach the popup's root view close it; returning false leaves the event
        // unconsumed.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popwindow_cancle != null && popwindow_cancle.isShowing()) {
                    popwindow_cancle.dismiss();// 关闭
                }
                return false;
            }
        });
    }


}
