package com.zenralio.e_lap.clap.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;

import java.util.List;

/**
 * Pager of the home tabs: one page per fragment, in list order, without titles.
 */
public class ClapFragmnetPageAdapter extends MyViewPagerAdapter {

    public ClapFragmnetPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        for (Fragment fragment : fragments) {
            addFragment(fragment, null);
        }
    }
}
