/*
 * Lists the reason strings from an array, one text row each, and inflates a fresh row for every
 * getView call instead of reusing convertView.
 */
package com.xy.ara.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xy.ara.R;

/**
 * 未过原因选择
 */
public class ZyAraNoPassSelAdapter extends BaseAdapter {

    public Context context;
    private String[] arrReason;

    public ZyAraNoPassSelAdapter(Context context) {
        this.context=context;
    }

    /**
     * Stores the array without redrawing, so it must be set before the list first asks for its
     * count, or notifyDataSetChanged must be called afterwards.
     */
    public void setData(String[] arrReason) {
        this.arrReason=arrReason;
    }

    @Override
    public int getCount() {
        // The row count is the array length, so the array has to be set first.
        return arrReason.length;
    }

    @Override
    public Object getItem(int position) {
        return  arrReason[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertViews= View.inflate(context,R.layout.zy_ara_nopass_sel_item,null);
        TextView name= (TextView) convertViews.findViewById(R.id.txt_nopass_reason);
        name.setText(arrReason[position]);
        return convertViews;
    }
}
