package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarDayInfo;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarDayMonth;

import java.util.ArrayList;

/**
 * Home list of calendar entries: the day rows of ClapVirtualActivityListAdapter, from a plain list
 * and without the month/day header. A null list shows no rows.
 */
public class ClapVirtualHomeListAdapter extends ClapVirtualActivityListAdapter {

    public ClapVirtualHomeListAdapter(Context context, ArrayList<ClapCalendarDayInfo> list, Handler handler) {
        super(context, toDay(list), handler);
    }

    private static ClapCalendarDayMonth toDay(ArrayList<ClapCalendarDayInfo> list) {
        ClapCalendarDayMonth day = new ClapCalendarDayMonth();
        day.info = list != null ? list : new ArrayList<ClapCalendarDayInfo>();
        return day;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.tv_calendar).setVisibility(View.GONE);
        return view;
    }
}
