/*
 * Pages through months with one QWCalendarView per page. A page's position minus 1200 is its month
 * offset, so the pager opens at offset zero. The select-more flag and the date listener are kept
 * in fields, so pages created later read them in instantiateItem. The setters also push them to
 * the pages that already exist.
 */
package com.zenralio.e_lap.clap.widget.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Months to swipe through, one QWCalendarView per page, starting at the current month (100 years
 * back and forth are reachable).
 */
public class QWCalendarPager extends ViewPager {

    /**
     * 1200 months is 100 years. With 2400 pages, position 0 is offset -1200 and position 2399 is
     * offset +1199.
     */
    private static final int CURRENT = 1200;
    private boolean selectMore;
    private QWCalendarView.OnClickDate onClickDate;

    public QWCalendarPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CURRENT * 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                QWCalendarView month = new QWCalendarView(getContext(), null);
                month.setMonthOffset(position - CURRENT);
                month.setSelectMore(selectMore);
                month.setOnClickDate(onClickDate);
                container.addView(month);
                return month;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This runs without animation, so the first page shown is the current month and not
        // position 0.
        setCurrentItem(CURRENT, false);
    }

    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
        // The children are exactly the pages instantiated and not yet destroyed. Pages created
        // after this call take the field value instead.
        for (int i = 0; i < getChildCount(); i++) {
            ((QWCalendarView) getChildAt(i)).setSelectMore(selectMore);
        }
    }

    public boolean isSelectMore() {
        return selectMore;
    }

    public void setOnClickDate(QWCalendarView.OnClickDate onClickDate) {
        this.onClickDate = onClickDate;
        for (int i = 0; i < getChildCount(); i++) {
            ((QWCalendarView) getChildAt(i)).setOnClickDate(onClickDate);
        }
    }
}
