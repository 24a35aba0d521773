/*
 * Hosts the app's home screen: five fragments paged in a MyViewPager, a bottom navigation bar that
 * selects pages, and a side drawer with profile, help, settings, share and version entries.
 * initView builds the pages in initParams and then wires two listeners in initListener: bottom
 * navigation clicks move the pager, and each page change checks the matching navigation item, sets
 * the title and switches toolbar colours. tabIndex, menuItem, optionMenuOn and aMenu are shared
 * between these listeners and the options-menu callbacks. The back key first closes an open drawer
 * and otherwise needs two presses within 2000 ms to close all activities.
 */
package com.zenralio.e_lap.clap.aview.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapFragmnetPageAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapHomeBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapActivityListFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapHomeFragmentNew;
import com.zenralio.e_lap.clap.aview.fragment.ClapMyNewFragment;
import com.zenralio.e_lap.clap.aview.fragment.store.ClapHomeStoreFragment;
import com.zenralio.e_lap.clap.aview.my.ClapHelpListActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyActivityParent;
import com.zenralio.e_lap.clap.aview.my.ClapMyEditActivityParent;
import com.zenralio.e_lap.clap.aview.my.ClapSettingActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductSearchActivity;
import com.zenralio.e_lap.clap.aview.store.cart.ClapProductCartActivity;
import com.zenralio.e_lap.clap.model.ActivityCollector;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.PermissionUtils;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.util.SystemUtils;
import com.zenralio.e_lap.clap.util.behavior.BottomNavigationViewHelper;
import com.zenralio.e_lap.clap.widget.viewpager.MyViewPager;

import java.util.LinkedList;

import tormevex.utils.CommonUtil;
import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 益乐宝首页
 */
public class ClapHamburgerActivity extends ClapHomeBaseActivity {
    protected RelativeLayout rl_drawerLayout;
    protected View titlebar_view;
    private MenuItem menuItem;
    BottomNavigationView mBottomNavigationView;
    AppBarLayout mAppBarLayout;
    DrawerLayout drawer_layout;
    RadioGroup radioGroup;
    MyViewPager mViewPager;
    /**
     * Static, so it is shared by every instance of this activity; each call to initParams replaces
     * it with a new list.
     */
    static LinkedList<Fragment> fagmentList;
    ClapHomeFragmentNew homeFragment;
    ClapHomeStoreFragment fragment_store_online;
    ClapHomeStoreFragment fragment_store_toy;
    ClapActivityListFragment activityFragment;
    ClapMyNewFragment myFragment;
    /**
     * Last page index set by navigation clicks, onNewIntent or changePage; onPageSelected does not
     * write it, so a swipe leaves it unchanged.
     */
    int tabIndex;
    LinearLayout ll_right;
    TextView tv_right;
    ImageView iv_car;
    String title;

    /**
     * Indexed by page position, so its five entries must stay in the same order as the fragments
     * added in initParams.
     */
    String[] titles = {"益乐宝", "课程", "商城", "活动", "我"};

    private ImageView iv_header;
    private TextView tv_name, tv_version_name;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_hamburger_activity);
        // The SDK is initialised and permissions are requested right after the layout is set, once
        // per creation of the activity.
        MobSDK.init(this);
        requestBasicPermission(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        // A new intent always returns the pager to the first page and stores "update_my" = true in
        // SP.
        tabIndex = 0;
        mViewPager.setCurrentItem(tabIndex);
        SP.setParam(mContext, "update_my", true);
    }

    @Override
    protected void setTitle() {
        setTestTitle();
    }

    public void setTestTitle() {
        // Test builds show a title made of a fixed prefix plus the version from SystemUtils; other
        // builds show titles[0].
        if (ClapUrlSetting.isTest) {
            title = "测试服_" + SystemUtils.getVersion(this);
            settitie(title);
        } else {
            settitie(titles[0]);
        }
    }

    @Override
    protected void assignViews() {
        rl_drawerLayout = (RelativeLayout) findViewById(R.id.rl_drawerLayout);
        titlebar_view = findViewById(R.id.titlebar_view);
        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);
        BottomNavigationViewHelper.disableShiftMode(mBottomNavigationView);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mViewPager = (MyViewPager) findViewById(R.id.viewpager);
        // iv_search is bound to the same iv_share view that is bound again below; it ends up
        // hidden, and clicks on it reach the R.id.iv_share case in onClick.
        iv_search = (ImageView) findViewById(R.id.iv_share);
        iv_search.setImageDrawable(getResources().getDrawable(R.drawable.clap_menu_share));
        iv_search.setOnClickListener(this);
        iv_search.setVisibility(View.GONE);

        iv_header = (ImageView) findViewById(R.id.iv_header);
        RelativeLayout rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        rl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, ClapMyActivityParent.class);
                myStartActivity(intent);
            }
        });
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_version_name = (TextView) findViewById(R.id.tv_version_name);
        tv_version_name.setText(SystemUtils.getVersion(this));
        tv_version_name.setOnClickListener(this);
        RelativeLayout rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        rl_all.setOnClickListener(this);
        TextView tv_code = (TextView) findViewById(R.id.tv_code);
        tv_code.setOnClickListener(this);
        TextView tv_about = (TextView) findViewById(R.id.tv_about);
        tv_about.setOnClickListener(this);
        TextView tv_help = (TextView) findViewById(R.id.tv_help);
        tv_help.setOnClickListener(this);
        TextView tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_feedback.setOnClickListener(this);
        TextView tv_setting = (TextView) findViewById(R.id.tv_setting);
        tv_setting.setOnClickListener(this);
        ImageView iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);

        ImageView iv_search_product = (ImageView) findViewById(R.id.iv_search_product);
        iv_search_product.setOnClickListener(this);
        iv_car = (ImageView) findViewById(R.id.iv_car);
        iv_car.setOnClickListener(this);
        RelativeLayout ll_top = (RelativeLayout) findViewById(R.id.ll_top);
        ll_top.setOnClickListener(this);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        ll_right.setVisibility(View.GONE);
        // The left navigation button opens the drawer whose content view is titlebar_view.
        setNaviLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(titlebar_view);
            }
        });
        // Page 0 starts selected and onPageSelected hides the toolbar there, but no page-change
        // event fires for the initial page, so the toolbar is hidden here to match.
        toolbar.setVisibility(View.GONE);
    }

    public void myOpenDrawer() {
        drawer_layout.openDrawer(titlebar_view);
    }

    @Override
    protected void initView() {
        super.initView();
        SP.setParam(this, "is_update", true);
        // Records the current app version code under "guidecode" each time initView runs.
        SP.setParam(this, "guidecode", CommonUtil.getAppVersionCode(this));
        //设置头像的options
        options_header = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_head, 120 * 3);
        drawer_layout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        });
        // initParams must run after assignViews, since it sets the adapter on mViewPager;
        // initListener then attaches both listeners to views from assignViews.
        initParams();
        initListener();
    }

    public void initParams() {
        // The order of the adds fixes page positions: 0 home, 1 store with product_type_big "2", 2
        // store with "1", 3 activity list, 4 the my page. navigation_0 to navigation_4, titles and
        // onPageSelected all rely on these positions.
        fagmentList = new LinkedList<Fragment>();
        homeFragment = new ClapHomeFragmentNew();
        fagmentList.add(homeFragment);
        fragment_store_online = new ClapHomeStoreFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("product_type_big", "2");
        fragment_store_online.setArguments(bundle3);
        fagmentList.add(fragment_store_online);
        fragment_store_toy = new ClapHomeStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("product_type_big", "1");
        fragment_store_toy.setArguments(bundle);
        fagmentList.add(fragment_store_toy);
        activityFragment = new ClapActivityListFragment();
        fagmentList.add(activityFragment);
        myFragment = new ClapMyNewFragment();
        fagmentList.add(myFragment);

        ClapFragmnetPageAdapter adapter = new ClapFragmnetPageAdapter(getSupportFragmentManager(), fagmentList);
        mViewPager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("登录测试", "首页 onResume");
        // Guards against onResume running before assignViews has bound the drawer header views.
        if (tv_name != null && iv_header != null) {
            // The avatar URL is the image base URL with the stored "avatars" path appended; an
            // empty stored path leaves the base URL alone.
            String url = ClapUrlSetting.UrlBase_img + SP.loadUserInfo(this, "avatars", "");
            Logger.d("登录测试", "首页  url" + url);
            // options_header comes from initView: square options at 120 * 3 = 360 with
            // clap_default_head as the default image.
            ImageLoaderUtil.displayImage(url, iv_header, options_header);
            String name = SP.loadUserInfo(this, "username", "");
            Logger.d("登录测试", "首页  name1" + name);
            // An empty stored username shows the login prompt text in place of a name.
            if (!TextUtils.isEmpty(name)) {
                Logger.d("登录测试", "首页  name2" + name);
                tv_name.setText(name);
            } else {
                tv_name.setText("请登录");
                Logger.d("登录测试", "首页  name3请登录");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                intent = new Intent(this, ClapMyEditActivityParent.class);
                startActivity(intent);
                break;
            case R.id.iv_search_product:
                ClapProductSearchActivity.startActivity(this, "");
                break;
            case R.id.iv_car:
                ClapProductCartActivity.startActivity(this, "1");
                break;
            case R.id.iv_share:
                // onBackPressed closes the drawer when it is open; with the drawer closed it falls
                // through to the superclass back handling. The share call is then posted 300 ms
                // later on a Handler for the current thread.
                onBackPressed();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        share(0, 44);
                    }
                }, 300);
                break;
            case R.id.tv_code:
                intent = new Intent(this, ClapMyActivityParent.class);
                startActivity(intent);
                break;
            case R.id.tv_help:
                intent = new Intent(this, ClapHelpListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_setting:
                intent = new Intent(this, ClapSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_version_name:
                // Counts taps on the version text; from the sixth tap on (clicks > 5) the version
                // code is appended, e.g. "1.2" becomes "1.2_12" for version code 12.
                clicks++;
                if (clicks > 5) {
                    tv_version_name.setText(SystemUtils.getVersion(this) + "_" + SystemUtils.getVersionCode(this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The drawer is looked up again by id here rather than through drawer_layout; both refer
        // to R.id.drawer_layout.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void requestBasicPermission(Activity context) {
        PermissionUtils.requestMultiPermissions(context, mPermissionGrant);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the key-down of the back key; every other key goes to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
            // exitTime starts at 0, so the first press always shows the toast. Example: a press at
            // time t stores t; a second press at t+1500 ms exits, while one at t+2500 ms shows the
            // toast again and stores the new time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // All activities tracked by ActivityCollector are removed before this one
                // finishes.
                ActivityCollector.removeAllActivity();
                mFinish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Used from outside this class to jump to a page; postion must be one of the five page
     * positions set up in initParams.
     */
    public void changePage(int postion) {
        tabIndex = postion;
        mViewPager.setCurrentItem(tabIndex);
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mBottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    /**
     * 设置标题的文字和右上角按钮的显示
     */
    private void settitie(String title) {
        // checkOptionMenu only acts once onPrepareOptionsMenu has stored aMenu; before that only
        // the title text changes.
        checkOptionMenu();
        settvTitleText(title);
    }

    /**
     * 底部菜单
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each of the five cases returns true, so the optionMenuOn update after the switch
            // runs only for an item id that matches none of them. Moving the pager here triggers
            // onPageSelected, which checks the item and sets the title.
            switch (item.getItemId()) {
                case R.id.navigation_0:
                    tabIndex = 0;
                    mViewPager.setCurrentItem(tabIndex);
                    return true;
                case R.id.navigation_1:
                    tabIndex = 1;
                    mViewPager.setCurrentItem(tabIndex);
                    return true;
                case R.id.navigation_2:
                    tabIndex = 2;
                    mViewPager.setCurrentItem(tabIndex);
                    return true;
                case R.id.navigation_3:
                    tabIndex = 3;
                    mViewPager.setCurrentItem(tabIndex);
                    return true;
                case R.id.navigation_4:
                    tabIndex = 4;
                    mViewPager.setCurrentItem(tabIndex);
                    return true;
            }
            if (tabIndex == 1 || tabIndex == 2) {
                optionMenuOn = true;
            } else {
                optionMenuOn = false;
            }
            return false;
        }
    };


    /**
     * 页面切换监听
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The first time, menuItem is still null and item 0, the one checked at start, is
            // unchecked instead; afterwards the previously checked item is unchecked.
            if (menuItem != null) {
                menuItem.setChecked(false);
            } else {

                mBottomNavigationView.getMenu().getItem(0).setChecked(false);
            }
            // getItem(position) needs the navigation menu to hold at least as many items as there
            // are pages, i.e. five.
            menuItem = mBottomNavigationView.getMenu().getItem(position);
            menuItem.setChecked(true);
            settitie(titles[position]);
            // The home page shows no toolbar; every other page shows it.
            if (position == 0) {
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
            // The two store pages (positions 1 and 2) show the right-hand buttons and use the blue
            // colour set; the other pages use the primary colours.
            if (position == 1 || position == 2) {
                ll_right.setVisibility(View.VISIBLE);
                setIvLeftBack(R.drawable.home_hamburger_white);
                settvTitleTextColor(R.color.white);
                setBackColor(R.color.blue_1);
                setTopBarColor(R.color.blue);
            } else {
                ll_right.setVisibility(View.GONE);
                setIvLeftBack(R.drawable.home_hamburger_white);
                settvTitleTextColor(R.color.white);
                setBackColor(R.color.colorPrimary);
                setTopBarColor(R.color.colorPrimaryDark);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private Menu aMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one always-shown action item; whether it is visible is fixed from optionMenuOn at
        // creation and changed later by checkOptionMenu.
        MenuItem more = menu.add(0, Menu.FIRST, 0, "输入");
        more.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (optionMenuOn) {
            more.setVisible(true);
        } else {
            more.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is kept so checkOptionMenu can change its items outside the menu callbacks.
        aMenu = menu;
        checkOptionMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows and enables every item when optionMenuOn is true, and hides and disables every item
     * otherwise; with no stored menu it does nothing.
     */
    private void checkOptionMenu() {
        if (aMenu != null) {
            if (optionMenuOn) {
                for (int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(true);
                    aMenu.getItem(i).setEnabled(true);
                }
            } else {
                for (int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(false);
                    aMenu.getItem(i).setEnabled(false);
                }
            }
        }
    }

    /**
     * Read by onCreateOptionsMenu and checkOptionMenu; written only after the switch in the bottom
     * navigation listener.
     */
    private boolean optionMenuOn = false;
    /**
     * Time in milliseconds of the last back press that showed the exit toast, compared against
     * 2000 ms in onKeyDown.
     */
    private long exitTime = 0;
    /**
     * Never reset, so the version code stays appended once the sixth tap has happened, until the
     * activity is recreated.
     */
    private int clicks = 0;

    @Override
    public boolean onSearchRequested() {
        ToastUtil.showToast(mContext, "我一直是坏掉的。。。");
        return super.onSearchRequested();
    }

}
