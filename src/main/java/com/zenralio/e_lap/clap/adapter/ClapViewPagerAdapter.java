/*
 * Pages over a fixed list of views, using each view as its own page key. Pages are attached when
 * instantiated and detached when destroyed, so a view can be added again when the user pages back
 * to it.
 */
package com.zenralio.e_lap.clap.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over ready-made views (guide pages, picture carousels): one page per view, in list order.
 */
public class ClapViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ClapViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
