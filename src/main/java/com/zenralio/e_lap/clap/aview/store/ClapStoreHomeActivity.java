/*
 * Hosts the store's home screen: a toolbar with search and cart actions above a ViewPager of two
 * ClapHomeStoreFragment pages. One page is built with isOnLine true and product_type_big 1, the
 * other with false and 2, and both get the account from the intent. The caller opens this screen
 * for a result. A new intent carrying an IMMessage sends the message back as RESULT_OK data and
 * closes the screen; any other new intent makes initView rebuild the pages and toolbar. Search
 * opens ClapProductSearchActivity with an empty kid id, and cart opens ClapProductCartActivity
 * with 1.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapSlidingIMActivity;
import com.zenralio.e_lap.clap.aview.fragment.store.ClapHomeStoreFragment;
import com.zenralio.e_lap.clap.aview.store.cart.ClapProductCartActivity;
import com.zenralio.e_lap.clap.widget.viewpager.MyViewPager;

import tormevex.utils.Logger;

public class ClapStoreHomeActivity extends ClapSlidingIMActivity {
    TabLayout mTabLayout;
    Toolbar toolbar;
    /**
     * Defaults to true; initView overwrites it from the is_store extra, and true selects the first
     * page.
     */
    boolean is_store = true;
    private String account;
    /**
     * Handles clicks on the menu inflated straight into the toolbar; returning true marks each
     * click as consumed.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_search:
                    ClapProductSearchActivity.startActivity(ClapStoreHomeActivity.this, "");
                    break;
                case R.id.action_car:
                    ClapProductCartActivity.startActivity(ClapStoreHomeActivity.this, "1");
                    break;

            }
            return true;
        }
    };

    /**
     * Uses startActivityForResult so that reqCode and the message returned from onNewIntent come
     * back to the calling activity.
     */
    public static void startActivity(final Activity activity, int reqCode, final String account, boolean is_tv) {
        Logger.d("reqCode",reqCode+"");
        final Intent intent = new Intent();
        intent.setClass(activity, ClapStoreHomeActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("is_tv", is_tv);
        activity.startActivityForResult(intent, reqCode);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_store_home);

    }

    /**
     * Fills the activity's options menu with the same items the toolbar inflates in initView;
     * onOptionsItemSelected handles them the same way as onMenuItemClick.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clap_activity_store_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                ClapProductSearchActivity.startActivity(this, "");
                break;
            case R.id.action_car:
                ClapProductCartActivity.startActivity(this, "1");
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getSerializableExtra returns null when there is no message extra, which selects the
        // rebuild branch. initView then reads getIntent(), and since setIntent is not called, that
        // is still the intent that first started the activity.
        IMMessage message = (IMMessage) intent.getSerializableExtra("message");
        if (message != null) {

            Intent intent1 = new Intent();
            intent1.putExtra("message", message);
            // Sets the result before finish so that the caller's onActivityResult receives the
            // message.
            setResult(Activity.RESULT_OK, intent1);
            finish();

        } else
            initView();
    }

    @Override
    protected void initView() {
        // account is read before the fragments below are built so that each bundle gets it.
        account = getIntent().getStringExtra("account");
        is_store = getIntent().getBooleanExtra("is_store", true);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("商城");
        toolbar.setNavigationIcon(R.drawable.titlebar_left_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.clap_activity_store_home);
        toolbar.setOnMenuItemClickListener(onMenuItemClick);

        MyViewPager mViewPager = (MyViewPager) findViewById(R.id.viewpager);
        MyViewPagerAdapter mAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        final ClapHomeStoreFragment offline = new ClapHomeStoreFragment();
        final Bundle bundle = new Bundle();
        // Arguments are attached before the fragments reach the adapter, so each page reads its
        // own flag, type code and account.
        bundle.putBoolean("isOnLine", false);
        bundle.putString("product_type_big", "2");
        bundle.putString("account", account);
        offline.setArguments(bundle);

        final ClapHomeStoreFragment online = new ClapHomeStoreFragment();
        final Bundle bundle2 = new Bundle();
        bundle2.putBoolean("isOnLine", true);
        bundle2.putString("product_type_big", "1");
        bundle2.putString("account", account);
        online.setArguments(bundle2);

        // Page 0 is the online fragment and page 1 the offline one; these strings become the page
        // titles.
        mAdapter.addFragment(online, "玩具");
        mAdapter.addFragment(offline, "课程");

        mViewPager.setAdapter(mAdapter);

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager clears existing tabs and recreates them from the adapter's page
        // titles, so these two tabs are replaced by the titles given to addFragment.
        mTabLayout.addTab(mTabLayout.newTab().setText("store"));
        mTabLayout.addTab(mTabLayout.newTab().setText("librart"));

        mTabLayout.setupWithViewPager(mViewPager);
        // Page 0 is selected only when is_store is true; otherwise the pager keeps its current
        // page.
        if (is_store) {
            mViewPager.setCurrentItem(0);
        }

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                final ArgbEvaluator evaluator = new ArgbEvaluator();
            }

            @Override
            public void onPageSelected(final int position) {

            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });


    }

    /**
     * Sizes each tab child to 300 by 120 pixels with 60-pixel side margins, and colours the
     * current tab's title white and the rest black. It expects each tab view to contain
     * android.R.id.title.
     */
    private void updateTab(final TabHost tabHost) {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            final View view = tabHost.getTabWidget().getChildAt(i);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(300, 120);
            params.setMargins(60, 0, 60, 0);
            view.setLayoutParams(params);

            final TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (tabHost.getCurrentTab() == i) {//选中
                tv.setTextColor(this.getResources().getColorStateList(R.color.white));
            } else {
                tv.setTextColor(this.getResources().getColorStateList(android.R.color.black));
            }
        }
    }


}
