/*
 * Binds the home topic feed into a RecyclerView: each ClapTopic row shows author, time, title,
 * content, category label, like count, an avatar and at most one preview image. Image URLs are
 * ClapUrlSetting.UrlBase_img joined to the relative paths in the item. The delete flag, fixed at
 * construction, decides whether every row shows a delete button. Taps on the row body and on that
 * button both go to the base adapter's listener with the holder position, and the caller tells
 * them apart by the view.
 */
package com.zenralio.e_lap.clap.adapter.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapTopicListAdapter extends ClapBeasRecyclerViewAdapter {
    ViewHolder viewHolder = null;
    private List<ClapTopic> mList;
    private Context mContext;
     private DisplayImageOptions options_header;
    private DisplayImageOptions options;
    private boolean delete;
    /**
     * delete applies to all rows alike; avatars use circle options, and the preview uses square
     * options with the large placeholder.
     */
    public ClapTopicListAdapter(Context context, List<ClapTopic> list,boolean delete) {
        mContext = context;
        mList = list;
        this.delete=delete;
        options_header = ImageLoaderUtil.getCircleImageOptions();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    /**
     * Replaces the reference without notifying; call a notify method afterwards, or the count and
     * the bound rows can fall out of step.
     */
    public void setList(List<ClapTopic> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        // mList must not be null here, unlike in the floor adapter, which treats null as empty.
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }
    // 创建View
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_home_topic, viewGroup, false);
        return new ViewHolder(view,mOnItemClickListener);
    }

    // 绑定事件
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;
        // 昵称
        viewHolder.tv_name.setText(mList.get(position).nick_name);
        //  发帖时间
        viewHolder.tv_time.setText(mList.get(position).time);
        //  话题标题
        viewHolder.tv_forum_title.setText(mList.get(position).title); //  主题标题
        //  话题内容
        viewHolder.tv_forum_content.setText(mList.get(position).content);   // 内容
        //  话题分类
        viewHolder.tv_forum_classification.setText(mList.get(position).label_title);
        //  like_count
        viewHolder.tv_number.setText(""+mList.get(position).like_count);  // 点赞数量
        //  显示图片
        String  url=ClapUrlSetting.UrlBase_img+mList.get(position).icon;
        // The avatar URL is the image base joined to the item's icon path, loaded with the circle
        // options.
        ImageLoaderUtil.displayImage(url, viewHolder.iv_forum_header,options_header);
        ImageView[] views ={viewHolder.iv_forum_img_1,viewHolder.iv_forum_img_2,viewHolder.iv_forum_img_3};
        // Only the first image_info entry is loaded, into iv_forum_img_level, and only when the
        // list is non-null and non-empty; otherwise the view is hidden so a recycled holder does
        // not keep the last row's image.
        if (mList.get(position).image_info!=null&&mList.get(position).image_info.size()>=1){
            viewHolder.iv_forum_img_level.setVisibility(View.VISIBLE);
            String  url2=ClapUrlSetting.UrlBase_img+mList.get(position).image_info. get(0).image;
            ImageLoaderUtil.displayImage(url2, viewHolder.iv_forum_img_level,options);
        } else {
            viewHolder.iv_forum_img_level.setVisibility(View.GONE);
        }
        viewHolder.tv_topic_delete.setTag(position);
        // Visibility is set in both branches on every bind, since holders are recycled between
        // rows.
        if (delete) {
            viewHolder.tv_topic_delete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_topic_delete.setVisibility(View.GONE);
        }
    }
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.ll_forum)
        LinearLayout ll_forum;
        @ViewInject(R.id.iv_forum_header)
        ImageView iv_forum_header;
        @ViewInject(R.id.tv_name)
        TextView         tv_name;
        @ViewInject(R.id.tv_time)
        TextView         tv_time;
        @ViewInject(R.id.tv_forum_title)
        TextView         tv_forum_title;
        @ViewInject(R.id.tv_forum_content)
        TextView         tv_forum_content;
        @ViewInject(R.id.tv_forum_classification)
        TextView         tv_forum_classification;
        @ViewInject(R.id.iv_forum_img_level)
        ImageView iv_forum_img_level;
        @ViewInject(R.id.iv_forum_img_1)
        ImageView iv_forum_img_1;         // 图片
        @ViewInject(R.id.iv_forum_img_2)
        ImageView iv_forum_img_2;         // 图片
        @ViewInject(R.id.iv_forum_img_3)
        ImageView iv_forum_img_3;         // 图片
        @ViewInject(R.id.ll_item_image)
        LinearLayout ll_item_image;    // 图片
        @ViewInject(R.id.tv_number)
        TextView tv_number;            // 点赞人数
        @ViewInject(R.id.rl_kid_top)
        LinearLayout rl_kid_top;
        @ViewInject(R.id.tv_topic_delete)
        TextView tv_topic_delete;
        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            // Injection must come before the setOnClickListener calls, whose fields stay null
            // until xUtils fills them.
            x.view().inject(this, view);
            this.listener = listener;
            ll_forum.setOnClickListener(this);
            tv_topic_delete.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getPosition is read at click time, so the position matches the row the holder
                // currently shows.
                listener.onItemClick(v, getPosition());
            }
        }
    }

}
