/*
 * Shows evaluation results with one row per Ratio entry. The category number "1" to "7" picks the
 * icon, the circle color and the label, and the progress string sets the circle's progress. Only
 * the first row gets a play icon and a click handler. Tapping it opens ZyAraEvaluationActivity
 * with the child id and month age from curBaby and the row's category number, unless the progress
 * is exactly "100". setBabyData must therefore be called before that row is tapped.
 */
package com.xy.ara.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.ara.R;
import com.xy.ara.activities.ZyAraEvaluationActivity;
import com.xy.ara.data.bean.BabyBean;
import com.xy.ara.data.bean.ZyEvaluateResultBean;
import com.xy.ara.views.CircleProgressView;

import java.util.List;

/**
 * 评估结果显示
 */
public class ZyListModuleAdapter extends BaseAdapter {

    public Context context;
    public List<ZyEvaluateResultBean.ZyChildrenEvaluationListBean> zy_ara_list_ChildrenEvaluation;
    /**
     * Drives the row count, so it must be non-null from construction.
     */
    public List<ZyEvaluateResultBean.Ratio> ratios;
    /**
     * Indexed by category number minus one, so "1" gives imgs[0] and "7" gives imgs[6].
     */
    int[] imgs={R.mipmap.zy_ic_module_slight_action,R.mipmap.zy_ic_module_big_action,R.mipmap.zy_ic_module_cognition,R.mipmap.zy_ic_module_language,R.mipmap.zy_ic_module_social_contact,R.mipmap.zy_ic_module_self_help,R.mipmap.zy_ic_before_w};
    /**
     * Read only when the first row is tapped.
     */
    BabyBean curBaby;
    public ZyListModuleAdapter(Context context,List<ZyEvaluateResultBean.Ratio> ratios) {
        this.context = context;
        this.ratios=ratios;
    }

    public void setData(List<ZyEvaluateResultBean.ZyChildrenEvaluationListBean> zy_ara_list_ChildrenEvaluation) {
        this.zy_ara_list_ChildrenEvaluation = zy_ara_list_ChildrenEvaluation;
    }
    /**
     * Must be set before the first row is tapped, because the click handler reads childrenId and
     * moonAge from it.
     */
    public void setBabyData(BabyBean curBaby) {
        this.curBaby = curBaby;
    }
    @Override
    public int getCount() {
        // The row count comes from ratios only.
        return ratios.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.zy_item_module_list, null);
            holder.rar_circle_slight_action = (CircleProgressView) convertView.findViewById(R.id.rar_circle_slight_action);
            holder.iv_slight_action = (ImageView) convertView.findViewById(R.id.iv_slight_action);
            holder.tv_slight_action = (TextView) convertView.findViewById(R.id.tv_slight_action);
            holder.iv_slight_play = (ImageView) convertView.findViewById(R.id.iv_slight_play);
            holder.ll_action =(LinearLayout)convertView.findViewById(R.id.ll_action);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The number is compared as a string; a null number, or one outside "1" to "7", matches no
        // branch, so the row keeps the icon, color and label the recycled view last had.
        if (ratios.get(position).number!=null && ratios.get(position).number.equals("1")){
            holder.iv_slight_action.setImageResource(imgs[0]);
            holder.rar_circle_slight_action.setCircleColor(Color.rgb(154, 99, 156));
            holder.tv_slight_action.setText(R.string.zy_fine_action);
        }else if(ratios.get(position).number!=null && ratios.get(position).number.equals("2")){
            holder.rar_circle_slight_action.setCircleColor(Color.rgb(216, 65, 116));
            holder.iv_slight_action.setImageResource(imgs[1]);
            holder.tv_slight_action.setText(R.string.zy_big_action);
        }else if(ratios.get(position).number!=null &&ratios.get(position).number.equals("3")){
            holder.rar_circle_slight_action.setCircleColor(Color.rgb(177, 186, 61));
            holder.iv_slight_action.setImageResource(imgs[2]);
            holder.tv_slight_action.setText(R.string.zy_cognitive_action);
        }else if(ratios.get(position).number!=null &&ratios.get(position).number.equals("4")){
            holder.rar_circle_slight_action.setCircleColor(Color.rgb(112,121, 176));
            holder.iv_slight_action.setImageResource(imgs[3]);
            holder.tv_slight_action.setText(R.string.zy_language_action);
        }else if(ratios.get(position).number!=null &&ratios.get(position).number.equals("5")){
            holder.rar_circle_slight_action.setCircleColor(Color.rgb(123, 184, 125));
            holder.iv_slight_action.setImageResource(imgs[4]);
            holder.tv_slight_action.setText(R.string.zy_social_action);
        }else if(ratios.get(position).number!=null &&ratios.get(position).number.equals("6")){
            holder.rar_circle_slight_action.setCircleColor(Color.rgb(86, 170, 217));
            holder.iv_slight_action.setImageResource(imgs[5]);
            holder.tv_slight_action.setText(R.string.zy_self_help_action);
        }else if(ratios.get(position).number!=null && ratios.get(position).number.equals("7")){
            holder.rar_circle_slight_action.setCircleColor(Color.rgb(206, 126, 110));
            holder.iv_slight_action.setImageResource(imgs[6]);
            holder.tv_slight_action.setText(R.string.zy_school_writing_action);
        }

        // The progress text is parsed as a decimal int, so "45" sets the circle to 45 with percent
        // text turned off; an empty or null string sets 0, and a non-numeric string throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(ratios.get(position).progress)){
            int progress=Integer.parseInt(ratios.get(position).progress);
            holder.rar_circle_slight_action.setIsShowPrecentPro(false);
            holder.rar_circle_slight_action.setProgress(progress);
        }else {
            holder.rar_circle_slight_action.setProgress(0);
        }

        // Only position 0 shows the play icon and takes clicks; other rows clear both, because a
        // recycled view may still hold row 0's listener.
        if (position==0){
            holder.iv_slight_play.setImageResource(R.mipmap.zy_ara_evalation_play);
            holder.iv_slight_play.setVisibility(View.VISIBLE);
            // The constant is compared first, so a null progress does not throw and still opens
            // the evaluation; only an exact "100" blocks it.
            holder.ll_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进度为100时不再进入评估
                    if (!"100".equals(ratios.get(position).progress)){
                        Intent intent = new Intent(context, ZyAraEvaluationActivity.class);
                        intent.putExtra("childrenId",curBaby.childrenId);
                        intent.putExtra("moonAge",curBaby.moonAge);
                        // The category number is sent as an int parsed from the string, so "3"
                        // becomes 3.
                        intent.putExtra("categoryNum",Integer.parseInt(ratios.get(position).number));
                        context.startActivity(intent);
                    }
                }
            });

        }else {
            holder.iv_slight_play.setVisibility(View.GONE);
            holder.ll_action.setOnClickListener(null);
        }
        return convertView;
    }

    public class ViewHolder {
        public   CircleProgressView rar_circle_slight_action;
        public  ImageView iv_slight_action;
        public TextView tv_slight_action;
        public   ImageView iv_slight_play;
        public LinearLayout ll_action;
    }
}
