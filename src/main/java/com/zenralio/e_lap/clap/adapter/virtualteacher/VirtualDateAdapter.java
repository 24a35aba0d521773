/*
 * Supplies calendar day cells to an adapter view, one ClapCalendarDate per ClapCalendarDayMonth
 * entry in the list given to the constructor. getView binds the entry at its position. It writes
 * the day number, picks the cell background from the entry's today and check flags, and turns the
 * two bottom markers on or off from calendar_huang and calendar_lan.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarDayMonth;
import com.zenralio.e_lap.clap.widget.calendar.ClapCalendarDate;

import java.util.ArrayList;

public class VirtualDateAdapter extends BaseAdapter {

    ArrayList<ClapCalendarDayMonth> data_calendar;
    private Context context;

    public VirtualDateAdapter(Context context,ArrayList<ClapCalendarDayMonth> data_calendar) {
        this.context = context;
        this.data_calendar=data_calendar;
    }

    @Override
    public int getCount() {
        return data_calendar.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are inflated only when there is no recycled view to reuse. The holder kept in the
        // tag saves repeating the findViewById lookup on later binds.
        if (view == null){
            view= LayoutInflater.from(context).inflate(R.layout.clap_item_data,null);
            holder=new ViewHolder();
            holder.date_item= (ClapCalendarDate) view.findViewById(R.id.date_item);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        holder.date_item.setText(data_calendar.get(i).day+"");
        if (data_calendar.get(i).today){
            holder.date_item.setBackgroundToday(true);
        }
        // A checked day takes the check background. Otherwise the today background is set on or
        // off from the today flag, so today true and check false ends with
        // setBackgroundToday(true).
        if (data_calendar.get(i).check){
            holder.date_item.setBackground(true);
        }else {
            if (data_calendar.get(i).today){
                holder.date_item.setBackgroundToday(true);
            }else {
                holder.date_item.setBackgroundToday(false);
            }
        }
        // Only the exact string "1" turns a marker on, and null or any other value turns it off.
        // Calling equals on the literal keeps a null field from throwing.
        if ("1".equals(data_calendar.get(i).calendar_huang)){
            holder.date_item.setBottomBackLeft(true);
        }else {
            holder.date_item.setBottomBackLeft(false);
        }
        if ("1".equals(data_calendar.get(i).calendar_lan)){
            holder.date_item.setBottomBackRight(true);
        }else {
            holder.date_item.setBottomBackRight(false);
        }
        return view;
    }
    class  ViewHolder{
        ClapCalendarDate date_item;
    }
}
