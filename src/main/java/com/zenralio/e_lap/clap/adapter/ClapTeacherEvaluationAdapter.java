/*
 * Lists parents' reviews of a teacher: avatar, nickname, star image, comment text and time for
 * each. Rows are recycled through a tag-held ViewHolder, so every bind sets each view again. The
 * star image uses ClapTeacherAdapter2.setStar, so stars 1 to 5 show an image and any other value
 * shows none.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapTeacherEvaluation;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 老师评价列表：家长头像、昵称、星级、评价内容、时间
 */
public class ClapTeacherEvaluationAdapter extends BaseAdapter {
    private ArrayList<ClapTeacherEvaluation> mList;
    private LayoutInflater inflater;
    private DisplayImageOptions options_header;

    /**
     * The list is kept by reference, so changes to it show after notifyDataSetChanged.
     */
    public ClapTeacherEvaluationAdapter(Context context, ArrayList<ClapTeacherEvaluation> list) {
        mList = list;
        inflater = LayoutInflater.from(context);
        options_header = ImageLoaderUtil.getCircleImageOptions();
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated against the parent without attaching, which keeps the root's layout
            // parameters.
            convertView = inflater.inflate(R.layout.clap_item_teacher_evaluation, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClapTeacherEvaluation evaluation = mList.get(position);
        // A review whose parent is gone shows no name and the default avatar.
        ClapTeacherEvaluation.ParentsBean parents = evaluation.parents;
        viewHolder.tv_name.setText(parents == null ? "" : parents.nick_name);
        // With no parents bean the request address is empty rather than the bare image base.
        ImageLoaderUtil.displayImage(parents == null ? "" : ClapUrlSetting.UrlBase_img + parents.icon,
                viewHolder.iv_header, options_header);
        ClapTeacherAdapter2.setStar(viewHolder.rating_evaluation, evaluation.star);
        // The text comes from comment, not content as in the product reviews.
        viewHolder.tv_content.setText(evaluation.comment);
        // The time string is shown as stored in the bean, with no parsing or formatting.
        viewHolder.tv_time.setText(evaluation.created_time);
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.rating_evaluation)
        ImageView rating_evaluation;
        @ViewInject(R.id.tv_content)
        TextView tv_content;
        @ViewInject(R.id.tv_time)
        TextView tv_time;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
