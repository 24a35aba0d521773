/*
 * Contract for a page indicator that follows a ViewPager as its page-change listener and can be
 * bound, moved to an item, chained to another listener and refreshed.
 */
package com.zenralio.e_lap.clap.widget.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface ClapPageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();

}
