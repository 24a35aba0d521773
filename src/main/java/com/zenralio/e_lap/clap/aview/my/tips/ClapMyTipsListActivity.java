/*
 * Tip list screen with a toolbar and two swipeable pages: teacher-recommended tips, then the
 * user's own records. Each fragment gets an "isOnLine" flag, false for the first and true for the
 * second. The "is_store" extra picks the starting page, and false opens the second. The toolbar
 * menu opens tip search or the product cart.
 */
package com.zenralio.e_lap.clap.aview.my.tips;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapTipsMyListFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapTipsTeacherListFragment;
import com.zenralio.e_lap.clap.aview.store.cart.ClapProductCartActivity;
import com.zenralio.e_lap.clap.widget.viewpager.MyViewPager;

public class ClapMyTipsListActivity extends ClapBaseActivity {

    /**
     * Defaults to true, and the page index is changed only when it is false, so the first page
     * shows unless the caller sends false.
     */
    boolean is_store = true;

    Toolbar toolbar;
    TabLayout mTabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here rather than through an annotation, so the findViewById calls in
        // initView depend on it.
        setContentView(R.layout.clap_activity_my_tips_list);
    }

    @Override
    protected void initView() {
        is_store = getIntent().getBooleanExtra("is_store", true);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("窍门和记录");
        toolbar.setNavigationIcon(R.drawable.titlebar_left_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.clap_activity_my_tips);
        // The field initializer has already run during construction, so the listener is non-null
        // here.
        toolbar.setOnMenuItemClickListener(onMenuItemClick);

        MyViewPager mViewPager = (MyViewPager) findViewById(R.id.viewpager);
        final MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter (getSupportFragmentManager());
        //Fragment1
        ClapTipsTeacherListFragment oneFragment = new ClapTipsTeacherListFragment();
        Bundle maBundle = new Bundle();
        maBundle.putBoolean("isOnLine",false);
        oneFragment.setArguments(maBundle);

        //Fragment2
        ClapTipsMyListFragment  twoFragment = new ClapTipsMyListFragment ();
        Bundle mabundle = new Bundle();
        mabundle.putBoolean("isOnLine",true);
        twoFragment .setArguments(mabundle);

        // The order of these calls fixes the page indexes: 0 for the teacher page and 1 for the
        // records page, which setCurrentItem(1) relies on.
        viewPagerAdapter.addFragment(oneFragment, "老师推荐");
        viewPagerAdapter.addFragment(twoFragment, "我的记录");
        mViewPager.setAdapter(viewPagerAdapter);


        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager rebuilds the tab list from the pager adapter, so the two tabs added
        // here are replaced.
        mTabLayout.addTab(mTabLayout.newTab().setText("store"));
        mTabLayout.addTab(mTabLayout.newTab().setText("librart"));
        mTabLayout.setupWithViewPager(mViewPager);
        toolbar.setBackgroundColor(getResources().getColor(R.color.orange_1));
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.orange_1));
        setTopBarColor(R.color.orange);
        if (!is_store){
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Search starts with an empty kid id and the cart opens with "1"; true is returned for every
     * item, marking the click as handled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            switch (menuItem.getItemId()) {

                case R.id.action_search:
                    ClapMyTipsSearchActivity.startActivity(ClapMyTipsListActivity.this,"");
                    break;
                case R.id.action_car:
                    ClapProductCartActivity.startActivity(ClapMyTipsListActivity.this,"1");
                    break;
            }

            return true;
        }
    };

}
