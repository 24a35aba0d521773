/*
 * Fills one row per product review from a list of ClapProductEvaluation beans. The reviewer's name
 * and avatar come from the nested parents bean and the rest from the review itself, and the avatar
 * path is joined to the image base address. Rows are recycled through a tag-held ViewHolder, so
 * each bind must reset every view or the previous review's values would show.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Product reviews: the parent's avatar and nickname, the stars, the time and the text.
 */
public class ClapProductEvaluationAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClapProductEvaluation> mList;
    /**
     * Circle options are built once per adapter and reused for every avatar.
     */
    private DisplayImageOptions options_header = ImageLoaderUtil.getCircleImageOptions();

    public ClapProductEvaluationAdapter(Context context, List<ClapProductEvaluation> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ClapProductEvaluation getItem(int position) {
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
            convertView = View.inflate(mContext, R.layout.clap_item_product_evaluation, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClapProductEvaluation item = mList.get(position);
        ClapProductEvaluation.ParentsBean parents = item.parents;
        // A review with no parents bean still sets an empty name, so a recycled row drops the last
        // reviewer's name.
        viewHolder.tv_name.setText(parents != null ? parents.nick_name : "");
        // Without a parents bean the request address is the image base alone.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + (parents != null ? parents.icon : ""),
                viewHolder.iv_header, options_header);
        // The star value goes straight into the RatingBar, while the teacher lists map stars to
        // images through ClapTeacherAdapter2.setStar.
        viewHolder.rating.setRating(item.star);
        viewHolder.tv_time.setText(item.created_time);
        viewHolder.tv_content.setText(item.content);
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.rating)
        RatingBar rating;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_content)
        TextView tv_content;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
