package com.xy.ara.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager of month pages: one page per fragment, in list order; pages out of view give up their
 * state-saved fragments.
 */
public class MyFragmentPageStateAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public MyFragmentPageStateAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
