/*
 * Lists guidance items with an icon, name, description and done count, and opens
 * ClapGuideDataActivity for the tapped item. The constructor keeps the caller's list and builds
 * one set of square image options that getView reuses for every icon load. getView inflates
 * zy_item_month_guide once per row, reuses it through the ViewHolder in its tag, and binds the
 * entry at its position. The click handler reads the list again when the row is tapped and passes
 * the item's fields to the activity as extras.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.virtual.ClapGuideDataActivity;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.xy.ara.data.bean.ZyAraGuidanceListBeanMy;

import java.util.List;

public class ZyMonthGuideAdapterMy2 extends BaseAdapter {

    public Context context;
    public List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_month;

    public boolean is_ara;

    public void setIsAra(boolean is_ara) {
        this.is_ara = is_ara;
    }


    public ZyMonthGuideAdapterMy2(Context context, List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_month) {
        this.context = context;
        this.zy_ara_list_month = zy_ara_list_month;
        // options is declared lower in the class but has no initializer, so it is simply assigned
        // here before any getView call, and all rows share this one object.
        options = ImageLoaderUtil.getSquareImageOptions(R.mipmap.ic_module_slight_action);
    }

    @Override
    public int getCount() {
        // getCount reads the size of the constructor's list on every call, and an empty list gives
        // no rows.
        return zy_ara_list_month.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the view lookups happen only for a new row. A recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.zy_item_month_guide, null);
            holder.zy_ara_iv_guidance = ((ImageView) convertView.findViewById(R.id.zy_ara_iv_guidance));
            holder.zy_ara_tv_month_guidance_complete_num = ((TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_complete_num));
            holder.zy_ara_tv_month_guidance_description = ((TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_description));
            holder.zy_ara_tv_month_guidance_name = ((TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_name));
            holder.zy_ara_ll_month_guidance = ((LinearLayout) convertView.findViewById(R.id.zy_ara_ll_month_guidance));
            holder.ll_guidance_complete_num =  ((LinearLayout) convertView.findViewById(R.id.ll_guidance_complete_num));
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }

        // The icon is loaded on every bind, recycled rows included, so the image loader is asked
        // for the current entry's picture rather than leaving the previous one.
        ImageLoaderUtil.displayImageAllUrl(zy_ara_list_month.get(position).icon, holder.zy_ara_iv_guidance, options);


        // A null or empty field clears the view's text, so a recycled row shows nothing for it.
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

        if (!TextUtils.isEmpty(zy_ara_list_month.get(position).done_num)) {
            holder.zy_ara_tv_month_guidance_complete_num.setText(zy_ara_list_month.get(position).done_num);
        } else {
            holder.zy_ara_tv_month_guidance_complete_num.setText("");
        }
        // The listener captures this call's position and reads the list at tap time. The extras
        // therefore describe whatever entry sits at that index when the row is tapped.
        holder.zy_ara_ll_month_guidance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClapGuideDataActivity.class);
                intent.putExtra(ClapConstant.KEY_TITLE, zy_ara_list_month.get(position).name);
                intent.putExtra(ClapConstant.KEY_CONTENT, zy_ara_list_month.get(position).description);
                // These two keys are plain string literals, not ClapConstant entries, so the
                // receiving activity can only read them under the same strings.
                intent.putExtra("kid_uniqid", zy_ara_list_month.get(position).kid_id);
                intent.putExtra("key_childrenmoiid", zy_ara_list_month.get(position).m_id);
                // is_show is always sent as false from this adapter.
                intent.putExtra("is_show", false);
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views so each bind skips findViewById.
     */
    public class ViewHolder {
        public ImageView zy_ara_iv_guidance;
        public TextView zy_ara_tv_month_guidance_complete_num;
        public TextView zy_ara_tv_month_guidance_description;
        public TextView zy_ara_tv_month_guidance_name;
        public LinearLayout zy_ara_ll_month_guidance;
        public LinearLayout ll_guidance_complete_num;
    }

    private DisplayImageOptions options;

    int[] imgs = {R.mipmap.ic_module_slight_action, R.mipmap.ic_module_big_action, R.mipmap.ic_module_cognition, R.mipmap.ic_module_language
            , R.mipmap.ic_module_social_contact, R.mipmap.ic_module_self_help
    };
}
