/*
 * Feeds a list of ClapArea objects to an AdapterView, building one padded, 18sp TextView per row
 * that shows the area name.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralio.e_lap.clap.bean.ClapArea;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

    public List<ClapArea> adapter_list;
    public Context mContext;
    public AreaAdapter(Context mContext,List<ClapArea> list) {
        adapter_list=list;
        this.mContext=mContext;
    }

    /**
     * Only swaps the list reference; the adapter does not notify its view, so the caller must call
     * notifyDataSetChanged for rows to redraw.
     */
    public void setPostAreaList(List<ClapArea> list){
        adapter_list=list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; the row count follows its current size.
        return adapter_list.size();
    }

    @Override
    public Object getItem(int arg0) {

        return null;
    }

    @Override
    public long getItemId(int arg0) {

        return 0;
    }

    @Override
    public View getView(int position, View arg1, ViewGroup arg2) {
        // A fresh TextView is built on every call and the recycled view argument is ignored, so no
        // state carries over from one row to another.
        TextView tv = new TextView(mContext);
        tv.setPadding(20, 20, 20, 20);
        tv.setTextSize(18);
        tv.setText(adapter_list.get(position).getmAreaName());
        return tv;
    }

}
