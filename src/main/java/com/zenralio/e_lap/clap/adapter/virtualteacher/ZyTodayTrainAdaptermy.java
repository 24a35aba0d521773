/*
 * Binds the day's training items, one row per Guidance entry, with an icon, name and description,
 * and opens ClapGuideDataActivity for the tapped item. The list given to the constructor is kept
 * by reference and read by position in getCount, in getView and at click time. Each row is
 * inflated from zy_item_today_train once and rebound through a ViewHolder stored in its tag. The
 * image options built in the constructor serve every row's icon load.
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

/**
 * 干预训练ADAPTER
 */
public class ZyTodayTrainAdaptermy extends BaseAdapter {

    public Context context;

    public List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_today;

    public ZyTodayTrainAdaptermy(Context context, List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_today) {
        this.context = context;
        this.zy_ara_list_today = zy_ara_list_today;
        // One options object built here is reused for every icon, and ic_module_slight_action is
        // the resource handed to getSquareImageOptions.
        options = ImageLoaderUtil.getSquareImageOptions(R.mipmap.ic_module_slight_action);
    }

    @Override
    public int getCount() {
        // With an empty list the view shows no rows, and the count follows the list as it stands
        // at each call.
        return zy_ara_list_today.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with an item when the list changes order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a new row is inflated and looked up. A recycled row brings its holder back through
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.zy_item_today_train, null);
            holder.zy_ara_iv_today_guidance = ((ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance));
            holder.zy_ara_iv_today_guidance_center = ((ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_center));

            holder.zy_ara_iv_today_guidance_left = ((ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_left));
            holder.zy_ara_iv_today_guidance_right = ((ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_right));


            holder.zy_ara_iv_today_guidance_name = ((TextView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_name));
            holder.zy_ara_iv_today_guidance_description = ((TextView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_description));
            holder.zy_ara_ll_today_guidance = ((LinearLayout) convertView.findViewById(R.id.zy_ara_ll_today_guidance));
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        // Loading the icon on every bind replaces the picture a recycled row held for its earlier
        // item.
        ImageLoaderUtil.displayImageAllUrl(zy_ara_list_today.get(position).icon, holder.zy_ara_iv_today_guidance, options);

        // TextUtils.isEmpty covers both null and "". Either one clears the text view.
        if (!TextUtils.isEmpty(zy_ara_list_today.get(position).name)) {
            holder.zy_ara_iv_today_guidance_name.setText(zy_ara_list_today.get(position).name);
        } else {
            holder.zy_ara_iv_today_guidance_name.setText("");
        }
        if (!TextUtils.isEmpty(zy_ara_list_today.get(position).description)) {
            holder.zy_ara_iv_today_guidance_description.setText(zy_ara_list_today.get(position).description);
        } else {
            holder.zy_ara_iv_today_guidance_description.setText("");
        }
        // The listener captures the final position and looks the entry up when tapped. The title,
        // content, kid_id and m_id extras therefore come from the list as it is at that moment.
        holder.zy_ara_ll_today_guidance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClapGuideDataActivity.class);
                intent.putExtra(ClapConstant.KEY_TITLE, zy_ara_list_today.get(position).name);
                intent.putExtra(ClapConstant.KEY_CONTENT, zy_ara_list_today.get(position).description);
                // kid_uniqid and key_childrenmoiid are literal keys, so the receiving activity
                // must read them under exactly these strings.
                intent.putExtra("kid_uniqid", zy_ara_list_today.get(position).kid_id);
                intent.putExtra("key_childrenmoiid", zy_ara_list_today.get(position).m_id);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's text, image and layout views so binds skip findViewById.
     */
    public class ViewHolder {
        public TextView zy_ara_iv_today_guidance_description;
        public TextView zy_ara_iv_today_guidance_name;
        public ImageView zy_ara_iv_today_guidance;
        public ImageView zy_ara_iv_today_guidance_center;
        public ImageView zy_ara_iv_today_guidance_left;
        public ImageView zy_ara_iv_today_guidance_right;
        public LinearLayout zy_ara_ll_today_guidance;
    }


    private DisplayImageOptions options;


    int[] imgs = {R.mipmap.ic_module_slight_action, R.mipmap.ic_module_big_action, R.mipmap.ic_module_cognition, R.mipmap.ic_module_language
            , R.mipmap.ic_module_social_contact, R.mipmap.ic_module_self_help
    };
}
