/*
 * Shows tool entries from a linked list, each row with a picture, a name and a description.
 * setData swaps in the list and redraws it, and a null list shows no rows. Rows are recycled
 * through a holder kept in each view's tag, so every field is set again on each bind.
 */
package com.xy.ara.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.ara.R;
import com.xy.ara.data.bean.ZyAraTopicToolsBean;

import java.util.LinkedList;

/**
 * 所需道具
 */
public class ZyAraThisTopicToolsAdapter extends BaseAdapter {

    public Context context;
    /**
     * Stays null until setData is called, and getCount treats null as empty.
     */
    public LinkedList<ZyAraTopicToolsBean> zy_ara_list_tools;
    
    public ZyAraThisTopicToolsAdapter(Context context) {
        this.context = context;
    }

    public void setData(LinkedList<ZyAraTopicToolsBean> zy_ara_list_tools) {
        this.zy_ara_list_tools = zy_ara_list_tools;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return zy_ara_list_tools == null ? 0 : zy_ara_list_tools.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry bean itself, so callers can read its fields by position.
        return zy_ara_list_tools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a new row is inflated; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.zy_item_this_month_toy, null);
            holder.zy_ara_iv_this_toy = (ImageView) convertView.findViewById(R.id.zy_ara_iv_this_toy);
            holder.zy_ara_tv_this_toy_name = (TextView) convertView.findViewById(R.id.zy_ara_tv_this_toy_name);
            holder.zy_ara_tv_this_toy_describe = (TextView) convertView.findViewById(R.id.zy_ara_tv_this_toy_describe);
            holder.zy_ara_iv_this_shopping = (ImageView) convertView.findViewById(R.id.zy_ara_iv_this_shopping);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty name, description or picture path clears the view instead of being
        // passed to it.
        if (!TextUtils.isEmpty(zy_ara_list_tools.get(position).name)) {
            holder.zy_ara_tv_this_toy_name.setText(zy_ara_list_tools.get(position).name);
        } else {
            holder.zy_ara_tv_this_toy_name.setText("");
        }
        if (!TextUtils.isEmpty(zy_ara_list_tools.get(position).describe)) {
            holder.zy_ara_tv_this_toy_describe.setText(zy_ara_list_tools.get(position).describe);
        } else {
            holder.zy_ara_tv_this_toy_describe.setText("");
        }
        if (!TextUtils.isEmpty(zy_ara_list_tools.get(position).picPath)) {
            ImageLoader.getInstance().displayImage(zy_ara_list_tools.get(position).picPath,holder.zy_ara_iv_this_toy);
        } else {
            // Cancelling first stops any image load still pending for this recycled view from
            // landing later and showing the previous row's picture.
            ImageLoader.getInstance().cancelDisplayTask(holder.zy_ara_iv_this_toy);
            holder.zy_ara_iv_this_toy.setImageDrawable(null);
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView zy_ara_iv_this_toy;
        public TextView zy_ara_tv_this_toy_name;
        public TextView zy_ara_tv_this_toy_describe;
        public ImageView zy_ara_iv_this_shopping;
    }
}
