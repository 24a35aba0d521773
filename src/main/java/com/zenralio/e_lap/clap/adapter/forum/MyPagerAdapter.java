package com.zenralio.e_lap.clap.adapter.forum;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;

import java.util.List;

/**
 * Pager adapter built from a fragment list and a title list of the same order.
 */
public class MyPagerAdapter extends MyViewPagerAdapter {

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        for (int i = 0; i < fragments.size(); i++) {
            addFragment(fragments.get(i), titles.get(i));
        }
    }
}
