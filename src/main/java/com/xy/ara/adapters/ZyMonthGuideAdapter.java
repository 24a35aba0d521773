/*
 * Lists this month's guidance items from the list given to the constructor. Each row shows a
 * category icon chosen by categoryId "1" to "6", a name, a description and a completed count, and
 * blanks any text that is missing. Tapping a row opens ZyAraGuidanceSchemeDetailActivity with that
 * row's categoryNum and childrenMoiId. The list is fixed at construction, so any change has to be
 * made to that same list object and followed by notifyDataSetChanged.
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

import com.xy.ara.R;
import com.xy.ara.activities.ZyAraGuidanceSchemeDetailActivity;
import com.xy.ara.data.bean.ZyAraGuidanceListBean;

import java.util.List;

/**
 * 本月指导
 */
public class ZyMonthGuideAdapter extends BaseAdapter {

    public Context context;
    /**
     * Must be non-null, because getCount reads its size directly.
     */
    public List<ZyAraGuidanceListBean.Next> zy_ara_list_month;
    /**
     * Indexed by categoryId minus one, so "4" gives imgs[3].
     */
    int[] imgs={R.mipmap.ic_module_slight_action,R.mipmap.ic_module_big_action,R.mipmap.ic_module_cognition,R.mipmap.ic_module_language,R.mipmap.ic_module_social_contact,R.mipmap.ic_module_self_help};
    public ZyMonthGuideAdapter(Context context,List<ZyAraGuidanceListBean.Next> zy_ara_list_month) {
        this.context = context;
        this.zy_ara_list_month=zy_ara_list_month;
    }

    @Override
    public int getCount() {
        return zy_ara_list_month.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is returned; the click handler reads the list by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.zy_item_month_guide, null);
            holder.zy_ara_iv_guidance = (ImageView) convertView.findViewById(R.id.zy_ara_iv_guidance);
            holder.zy_ara_tv_month_guidance_complete_num = (TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_complete_num);
            holder.zy_ara_tv_month_guidance_description = (TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_description);
            holder.zy_ara_tv_month_guidance_name = (TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_name);
            holder.zy_ara_ll_month_guidance = (LinearLayout) convertView.findViewById(R.id.zy_ara_ll_month_guidance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The id is compared as a string against "1" to "6" in turn, and the first match picks the
        // icon.
        if (zy_ara_list_month.get(position).categoryId!=null&&zy_ara_list_month.get(position).categoryId.equals("1")){
            holder.zy_ara_iv_guidance.setImageResource(imgs[0]);
        }else if (zy_ara_list_month.get(position).categoryId!=null&&zy_ara_list_month.get(position).categoryId.equals("2")){
            holder.zy_ara_iv_guidance.setImageResource(imgs[1]);
        }else if (zy_ara_list_month.get(position).categoryId!=null&&zy_ara_list_month.get(position).categoryId.equals("3")){
            holder.zy_ara_iv_guidance.setImageResource(imgs[2]);
        }else if (zy_ara_list_month.get(position).categoryId!=null&&zy_ara_list_month.get(position).categoryId.equals("4")){
            holder.zy_ara_iv_guidance.setImageResource(imgs[3]);
        }else if (zy_ara_list_month.get(position).categoryId!=null&&zy_ara_list_month.get(position).categoryId.equals("5")){
            holder.zy_ara_iv_guidance.setImageResource(imgs[4]);
        }else if (zy_ara_list_month.get(position).categoryId!=null&&zy_ara_list_month.get(position).categoryId.equals("6")){
            holder.zy_ara_iv_guidance.setImageResource(imgs[5]);
        }else {
            // Any other categoryId, including null, clears the image so a recycled row does not
            // keep its old icon.
            holder.zy_ara_iv_guidance.setImageDrawable(null);
        }

        // Missing text is set to "" for the same reason, so a recycled row never keeps the
        // previous row's name.
        if (!TextUtils.isEmpty(zy_ara_list_month.get(position).moiName)){
            holder.zy_ara_tv_month_guidance_name.setText(zy_ara_list_month.get(position).moiName);
        }else {
            holder.zy_ara_tv_month_guidance_name.setText("");
        }
        if (!TextUtils.isEmpty(zy_ara_list_month.get(position).descriptionStr)){
            holder.zy_ara_tv_month_guidance_description.setText(zy_ara_list_month.get(position).descriptionStr);
        }else {
            holder.zy_ara_tv_month_guidance_description.setText("");
        }
        // The done count is shown exactly as the string it holds.
        if (!TextUtils.isEmpty(zy_ara_list_month.get(position).doneNum)){
            holder.zy_ara_tv_month_guidance_complete_num.setText(zy_ara_list_month.get(position).doneNum);
        }else {
            holder.zy_ara_tv_month_guidance_complete_num.setText("");
        }
        // A new listener is set on every bind and replaces the recycled row's old one; it captures
        // the final position, so a tap opens the row that was bound.
        holder.zy_ara_ll_month_guidance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转指导方案详情页面
                Intent intent=new Intent(context, ZyAraGuidanceSchemeDetailActivity.class);
                // Sends categoryNum, a separate field from the categoryId that chose the icon
                // above.
                intent.putExtra("categoryNum",zy_ara_list_month.get(position).categoryNum);
                intent.putExtra("childrenMoiId",zy_ara_list_month.get(position).childrenMoiId);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public LinearLayout zy_ara_ll_month_guidance;
        public ImageView zy_ara_iv_guidance;
        public TextView zy_ara_tv_month_guidance_name;
        public TextView zy_ara_tv_month_guidance_description;
        public TextView zy_ara_tv_month_guidance_complete_num;
    }
}
