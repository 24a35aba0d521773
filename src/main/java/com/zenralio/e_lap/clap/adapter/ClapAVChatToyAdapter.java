/*
 * Lists toy names one per row from an array held by reference. A null array gives no rows.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralio.e_lap.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Toys a question needs, one name per row (the question's comma-separated toy text, split).
 */
public class ClapAVChatToyAdapter extends BaseAdapter {

    private Context mContext;
    private String[] toys;

    public ClapAVChatToyAdapter(Context context, String[] toys) {
        this.mContext = context;
        this.toys = toys;
    }

    @Override
    public int getCount() {
        return toys == null ? 0 : toys.length;
    }

    @Override
    public String getItem(int position) {
        return toys[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated without a parent, so the row layout's own root layout params are
            // dropped and the list view supplies its defaults.
            convertView = View.inflate(mContext, R.layout.clap_item_av_chat_toy, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Names are trimmed when shown. For example, splitting "a, b" on commas gives " b", which
        // is displayed as "b".
        viewHolder.tv_name.setText(toys[position].trim());
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.tv_name)
        TextView tv_name;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
