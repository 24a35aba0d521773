/*
 * Binds a list of today's training entries to list rows. getView recycles each row through a
 * ViewHolder kept in the view's tag, then sets these parts from the entry: a category icon from
 * categoryId, the name and description text, up to three aid pictures loaded by the shared
 * ImageLoader, and a click handler. The adapter keeps the caller's list itself, so getCount and
 * getView read the current list on each call. Every view property is set or reset on each bind,
 * because a recycled row still carries the previous entry's icon, text, pictures and visibility.
 */
package com.xy.ara.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.ara.R;
import com.xy.ara.activities.ZyAraGuidanceSchemeDetailActivity;
import com.xy.ara.data.bean.ZyAraGuidanceListBean;

import java.util.List;

public class ZyTodayTrainAdapter extends BaseAdapter {
    public Context context;
    /**
     * The caller's list, held by reference and not copied. It must be non-null, because getCount
     * reads its size.
     */
    public List<ZyAraGuidanceListBean.Now> zy_ara_list_today;
    /**
     * Icons are indexed by categoryId minus one: "1" picks imgs[0] and "6" picks imgs[5]. This
     * order must match the six branches in getView.
     */
    int[] imgs={R.mipmap.ic_module_slight_action,R.mipmap.ic_module_big_action,R.mipmap.ic_module_cognition,
            R.mipmap.ic_module_language,R.mipmap.ic_module_social_contact,R.mipmap.ic_module_self_help};
   public  ZyTodayTrainAdapter (Context context,List<ZyAraGuidanceListBean.Now> zy_ara_list_today){
       this.context=context;
       this.zy_ara_list_today=zy_ara_list_today;
   }
    @Override
    public int getCount() {
        return zy_ara_list_today.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, so callers of getItem get null. The rows read the list by position
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. A new row is inflated and its child
        // views are cached in a holder, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.zy_item_today_train, null);
            holder.zy_ara_iv_today_guidance = (ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance);
            holder.zy_ara_iv_today_guidance_center = (ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_center);
            holder.zy_ara_iv_today_guidance_left = (ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_left);
            holder.zy_ara_iv_today_guidance_right = (ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_right);
            holder.zy_ara_iv_today_guidance_name = (TextView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_name);
            holder.zy_ara_iv_today_guidance_description = (TextView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_description);
            holder.zy_ara_ll_today_guidance = (LinearLayout) convertView.findViewById(R.id.zy_ara_ll_today_guidance);
            // The tag carries the holder to the recycled branch below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null categoryId, or one outside "1" to "6", clears the icon.
        if (zy_ara_list_today.get(position).categoryId!=null && zy_ara_list_today.get(position).categoryId.equals("1")) {
            holder.zy_ara_iv_today_guidance.setImageResource(imgs[0]);
        }else if (zy_ara_list_today.get(position).categoryId!=null && zy_ara_list_today.get(position).categoryId.equals("2")){
            holder.zy_ara_iv_today_guidance.setImageResource(imgs[1]);
        }else if (zy_ara_list_today.get(position).categoryId!=null && zy_ara_list_today.get(position).categoryId.equals("3")){
            holder.zy_ara_iv_today_guidance.setImageResource(imgs[2]);
        }else if (zy_ara_list_today.get(position).categoryId!=null && zy_ara_list_today.get(position).categoryId.equals("4")){
            holder.zy_ara_iv_today_guidance.setImageResource(imgs[3]);
        }else if (zy_ara_list_today.get(position).categoryId!=null && zy_ara_list_today.get(position).categoryId.equals("5")){
            holder.zy_ara_iv_today_guidance.setImageResource(imgs[4]);
        }else if (zy_ara_list_today.get(position).categoryId!=null && zy_ara_list_today.get(position).categoryId.equals("6")){
            holder.zy_ara_iv_today_guidance.setImageResource(imgs[5]);
        }else {
            holder.zy_ara_iv_today_guidance.setImageDrawable(null);
        }
        // An empty name or description clears the existing text.
        if (!TextUtils.isEmpty(zy_ara_list_today.get(position).name)) {
            holder.zy_ara_iv_today_guidance_name.setText(zy_ara_list_today.get(position).name);
        }else {
            holder.zy_ara_iv_today_guidance_name.setText("");
        }
        if (!TextUtils.isEmpty(zy_ara_list_today.get(position).descriptionStr)) {
            holder.zy_ara_iv_today_guidance_description.setText(zy_ara_list_today.get(position).descriptionStr);
        }else {
            holder.zy_ara_iv_today_guidance_description.setText("");
        }
        // Pictures fill from the right: aid 0 goes right, aid 1 center and aid 2 left. A list of
        // four or more aids matches no branch and sets no picture. An empty picPath leaves that
        // slot hidden.
        for (ImageView slot : new ImageView[]{holder.zy_ara_iv_today_guidance_right,
                holder.zy_ara_iv_today_guidance_center, holder.zy_ara_iv_today_guidance_left}) {
            // Cancels any image load still running for this view from the row it showed before, so
            // a late result cannot land on this entry's slot.
            ImageLoader.getInstance().cancelDisplayTask(slot);
            slot.setImageDrawable(null);
            // INVISIBLE keeps each slot's space, so the row layout stays the same whatever the
            // number of pictures.
            slot.setVisibility(View.INVISIBLE);
        }
        // A null or empty aidList leaves all three slots blank and hidden from the reset above.
        if (zy_ara_list_today.get(position).aidList!=null && zy_ara_list_today.get(position).aidList.size()>0){
                if (zy_ara_list_today.get(position).aidList.size()==1){
                        if (!TextUtils.isEmpty(zy_ara_list_today.get(position).aidList.get(0).picPath)){
                            holder.zy_ara_iv_today_guidance_right.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(zy_ara_list_today.get(position).aidList.get(0).picPath,holder.zy_ara_iv_today_guidance_right);
                        }

                }else if (zy_ara_list_today.get(position).aidList.size()==2){
                        if (!TextUtils.isEmpty(zy_ara_list_today.get(position).aidList.get(0).picPath)){
                            holder.zy_ara_iv_today_guidance_right.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(zy_ara_list_today.get(position).aidList.get(0).picPath,holder.zy_ara_iv_today_guidance_right);
                        }
                        if (!TextUtils.isEmpty(zy_ara_list_today.get(position).aidList.get(1).picPath)){
                            holder.zy_ara_iv_today_guidance_center.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(zy_ara_list_today.get(position).aidList.get(1).picPath,holder.zy_ara_iv_today_guidance_center);
                        }

                }else if (zy_ara_list_today.get(position).aidList.size()==3){
                        if (!TextUtils.isEmpty(zy_ara_list_today.get(position).aidList.get(0).picPath)){
                            holder.zy_ara_iv_today_guidance_right.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(zy_ara_list_today.get(position).aidList.get(0).picPath,holder.zy_ara_iv_today_guidance_right);
                        }
                        if (!TextUtils.isEmpty(zy_ara_list_today.get(position).aidList.get(1).picPath)){
                            holder.zy_ara_iv_today_guidance_center.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(zy_ara_list_today.get(position).aidList.get(1).picPath,holder.zy_ara_iv_today_guidance_center);
                        }
                        if (!TextUtils.isEmpty(zy_ara_list_today.get(position).aidList.get(2).picPath)){
                            holder.zy_ara_iv_today_guidance_left.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(zy_ara_list_today.get(position).aidList.get(2).picPath,holder.zy_ara_iv_today_guidance_left);
                        }

                }
        }
        // The listener is set again on each bind, so a recycled row opens the entry at its current
        // position, not the one it was created for. The entry's fields are read from the list when
        // the click happens.
        holder.zy_ara_ll_today_guidance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZyAraGuidanceSchemeDetailActivity.class);
                intent.putExtra("categoryNum",zy_ara_list_today.get(position).categoryNum);
                intent.putExtra("childrenMoiId",zy_ara_list_today.get(position).childrenMoiId);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's child views. They are found once at inflation and reused each time the row
     * is recycled.
     */
    public class ViewHolder {
         public ImageView zy_ara_iv_today_guidance;
         public ImageView zy_ara_iv_today_guidance_center;
         public ImageView zy_ara_iv_today_guidance_left;
         public ImageView zy_ara_iv_today_guidance_right;
         public TextView zy_ara_iv_today_guidance_name;
         public TextView zy_ara_iv_today_guidance_description;
         public LinearLayout zy_ara_ll_today_guidance;

    }
}
