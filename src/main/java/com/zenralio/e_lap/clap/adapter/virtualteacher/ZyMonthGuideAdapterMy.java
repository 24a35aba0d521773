/*
 * Shows monthly guidance items, one row per Guidance entry, with the entry's name, description and
 * done count. getCount follows the size of the list passed to the constructor, and getView binds
 * the entry at the same position. Each row is inflated once from zy_item_month_guide_my and then
 * reused through the ViewHolder kept in its tag.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.xy.ara.data.bean.ZyAraGuidanceListBeanMy;

import java.util.List;

public class ZyMonthGuideAdapterMy extends BaseAdapter {

    public Context context;
    public List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_month;

    public ZyMonthGuideAdapterMy(Context context, List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_month) {
        this.context = context;
        this.zy_ara_list_month = zy_ara_list_month;
    }

    @Override
    public int getCount() {
        // The count is read from the constructor's list on every call. An empty list yields no
        // rows, and edits a caller makes to that list show once the view refreshes.
        return zy_ara_list_month.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // child views are looked up once into the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.zy_item_month_guide_my, null);
            holder.zy_ara_iv_guidance = ((ImageView) convertView.findViewById(R.id.zy_ara_iv_guidance));
            holder.zy_ara_tv_month_guidance_complete_num = ((TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_complete_num));
            holder.zy_ara_tv_month_guidance_description = ((TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_description));
            holder.zy_ara_tv_month_guidance_name = ((TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_name));
            holder.zy_ara_ll_month_guidance = ((LinearLayout) convertView.findViewById(R.id.zy_ara_ll_month_guidance));
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        // TextUtils.isEmpty is true for both null and "". In either case the text view is
        // cleared so a recycled row shows nothing from its previous item.
        if (!TextUtils.isEmpty(zy_ara_list_month.get(position).name)) {
            holder.zy_ara_tv_month_guidance_name.setText(zy_ara_list_month.get(position).name);
        } else {
            holder.zy_ara_tv_month_guidance_name.setText("");
        }
        if (!TextUtils.isEmpty(zy_ara_list_month.get(position).description)) {
            holder.zy_ara_tv_month_guidance_description.setText(zy_ara_list_month.get(position).description);
        } else {
            holder.zy_ara_tv_month_guidance_description.setText("");
        }

        // done_num goes to setText as stored, so the count appears exactly as the entry's text,
        // with no number formatting.
        if (!TextUtils.isEmpty(zy_ara_list_month.get(position).done_num)) {
            holder.zy_ara_tv_month_guidance_complete_num.setText(zy_ara_list_month.get(position).done_num);
        } else {
            holder.zy_ara_tv_month_guidance_complete_num.setText("");
        }
        // A fresh listener is set on each bind and replaces the one left from the row's previous
        // item.
        holder.zy_ara_ll_month_guidance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public ImageView zy_ara_iv_guidance;
        public TextView zy_ara_tv_month_guidance_complete_num;
        public TextView zy_ara_tv_month_guidance_description;
        public TextView zy_ara_tv_month_guidance_name;
        public LinearLayout zy_ara_ll_month_guidance;

    }
}
