/*
 * Shows a RecyclerView list of topics that the signed-in user has replied to, one card per
 * ClapTopic. onCreateViewHolder inflates the card and passes it the click listener held by the
 * base adapter. onBindViewHolder fills in the poster's name, the time, the title and the category,
 * loads two avatars and prints the user's own comment. A tap on the card's forum area goes back
 * through that listener with the row's position. The list is read on every call, so a setList call
 * must be followed by a notify call from the caller, since this class makes none.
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
import com.zenralio.e_lap.clap.util.SP;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapTopicMyReplyListAdapter extends ClapBeasRecyclerViewAdapter {

    private List<ClapTopic> mList;
    private Context mContext;
    ViewHolder viewHolder = null;
    private DisplayImageOptions options_header = ImageLoaderUtil.getCircleImageOptions();
    private DisplayImageOptions options = ImageLoaderUtil.getSquareImageOptions( R.drawable.clap_default_product_big);

    /**
     * 构造函数
     *
     * @param context
     * @param topicList
     */
    public ClapTopicMyReplyListAdapter(Context context, List<ClapTopic> topicList) {
        mContext = context;
        mList = topicList;

    }

    /**
     * 设置数据源
     *
     * @param topicList
     */
    public void setList(List<ClapTopic> topicList) {
        this.mList = topicList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views of one card. xUtils fills the annotated fields from the inflated view inside
     * the constructor, so they are null until inject runs, and each annotated id must exist in
     * clap_item_topic_my_reply.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_item_image;
        private OnRecyclerViewItemClickListener listener;
        @ViewInject(R.id.iv_forum_header)//论坛头像
        ImageView iv_forum_header;
        @ViewInject(R.id.iv_forum_my)//我的头像
        ImageView iv_forum_my;
        @ViewInject(R.id.tv_time)//时间
        TextView tv_time;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_forum_content)
        TextView tv_forum_content;
        @ViewInject(R.id.tv_forum_classification)//帖子分类
        TextView tv_forum_classification;
        @ViewInject(R.id.tv_forum_title)//帖子标题
        TextView tv_forum_title;
        @ViewInject(R.id.ll_forum)
        LinearLayout ll_forum;

        @ViewInject(R.id.rl_kid_top)//置顶
        LinearLayout rl_kid_top;
        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            this.listener = listener;
            // Only the ll_forum area is clickable. Taps on other parts of the card are not
            // reported.
            ll_forum.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getPosition gives the holder's position at the time of the tap, which the
                // listener's owner uses to index its own list.
                listener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * 创建ViewHolder
     *
     * @param viewGroup
     * @param i
     * @return
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_topic_my_reply, viewGroup, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    /**
     * 设置值
     *
     * @param viewHolder
     * @param i
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
         ViewHolder holder = (ViewHolder) viewHolder;

        holder.tv_name.setText(mList.get(i).nick_name);
        holder.tv_time.setText(mList.get(i).time);
        holder.tv_forum_title.setText(mList.get(i).title);
        holder.tv_forum_classification.setText(mList.get(i).topic_title);
        // The background and text colour are set on every bind, so a recycled card never shows a
        // different style for the category label.
        holder.tv_forum_classification.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        holder.tv_forum_classification.setTextColor(mContext.getResources().getColor(R.color.blue_1));

        // Image paths are relative: the item's icon is appended to the image base URL, so an icon
        // of "a.png" loads UrlBase_img + "a.png".
        String url = ClapUrlSetting.UrlBase_img + mList.get(i).icon;

        ImageLoaderUtil.displayImage(url, holder.iv_forum_header, options_header);
        // The second avatar belongs to the current user. It is read from saved user info under the
        // key "avatars", with "" as the default, so it is the same on every row.
        String url1 = ClapUrlSetting.UrlBase_img + SP.loadUserInfo(mContext, "avatars", "");

        ImageLoaderUtil.displayImage(url1, holder.iv_forum_my, options_header);
        // The reply text is prefixed with "我：" so that it reads as the user's own comment.
        holder.tv_forum_content.setText("我：" + mList.get(i).comment);
    }

}
