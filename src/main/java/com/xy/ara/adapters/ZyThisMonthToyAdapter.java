/*
 * Fills one list row per toy with its picture, name and description. The adapter holds the
 * caller's list reference, and getCount and getView read it again on every layout pass. Rows are
 * recycled through a ViewHolder kept in each row view's tag.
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
import com.xy.ara.data.bean.ZyAraToyListBean;

import java.util.List;

/**
 * 本月/下月玩具: picture, name and description of each toy. The list is the caller's own, refilled
 * in place before notifyDataSetChanged.
 */
public class ZyThisMonthToyAdapter extends BaseAdapter {

    public Context context;
    public List<ZyAraToyListBean.Now> toyList;

    public ZyThisMonthToyAdapter(Context context, List<ZyAraToyListBean.Now> toyList) {
        this.context = context;
        this.toyList = toyList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for. getItem and getView assume a
        // non-null list because they are only called for positions below this count.
        return toyList == null ? 0 : toyList.size();
    }

    @Override
    public Object getItem(int position) {
        return toyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and the three child views are looked up only for a new row. A
        // recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.zy_item_this_month_toy, null);
            holder.zy_ara_iv_this_toy = (ImageView) convertView.findViewById(R.id.zy_ara_iv_this_toy);
            holder.zy_ara_tv_this_toy_name = (TextView) convertView.findViewById(R.id.zy_ara_tv_this_toy_name);
            holder.zy_ara_tv_this_toy_describe = (TextView) convertView.findViewById(R.id.zy_ara_tv_this_toy_describe);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZyAraToyListBean.Now toy = toyList.get(position);
        holder.zy_ara_tv_this_toy_name.setText(toy.name);
        holder.zy_ara_tv_this_toy_describe.setText(toy.describe);
        // A recycled row may still show the previous toy's picture, so an empty path clears the
        // image instead of leaving the old one in place.
        if (!TextUtils.isEmpty(toy.picPath)) {
            ImageLoader.getInstance().displayImage(toy.picPath, holder.zy_ara_iv_this_toy);
        } else {
            holder.zy_ara_iv_this_toy.setImageDrawable(null);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView zy_ara_iv_this_toy;
        public TextView zy_ara_tv_this_toy_name;
        public TextView zy_ara_tv_this_toy_describe;
    }
}
