/*
 * Binds forum posts to a RecyclerView: author nickname, title, update time, comment and read
 * counts, and a circular avatar loaded from the image server. The top and essence flags, each "1"
 * for yes, switch badge icons on or off and choose the title color. Row taps go to the base
 * adapter's item click listener with the row position.
 */
package com.zenralio.e_lap.clap.adapter.forum;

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
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapForumListAdapter extends ClapBeasRecyclerViewAdapter {

    private Context mContext;
    private ArrayList<ClapForumList> mList;


    private LayoutInflater inflater;

    private int type = 0;

    private DisplayImageOptions options;


    public ClapForumListAdapter(Context mContext, ArrayList<ClapForumList> mList) {
        super();
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getCircleImageOptions();
    }

    /**
     * Replaces the list reference only; the adapter must be notified before the change shows.
     */
    public void setList(ArrayList<ClapForumList> list) {
        this.mList = list;
    }

    /**
     * Returns the list the adapter reads, not a copy, so edits to it show after the adapter is
     * notified.
     */
    public ArrayList<ClapForumList> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {

        // mList must not be null here.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Every row reports the same view type, and onCreateViewHolder inflates one layout
        // whatever the type.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_forum_list, viewGroup, false);
        // The listener is captured when the holder is created, so a listener set later reaches
        // only holders created after it.
        return new ViewHolder(view, mOnItemClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnRecyclerViewItemClickListener listener;

        @ViewInject(R.id.ll_itme)
        LinearLayout ll_itme;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_comment_number)
        TextView tv_comment_number;
        @ViewInject(R.id.tv_read_number)
        TextView tv_read_number;
        @ViewInject(R.id.iv_header)
        ImageView iv_header;

        @ViewInject(R.id.iv_top)
        ImageView iv_top;
        @ViewInject(R.id.iv_essence)
        ImageView iv_essence;


        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            this.listener = listener;
            /* 为Root元素设置点击事件 */
            ll_itme.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at click time, not at bind time.
                listener.onItemClick(v, getPosition());
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;


        viewHolder.tv_name.setText(mList.get(position).nick_name);
        viewHolder.tv_title.setText(mList.get(position).title);
        viewHolder.tv_time.setText(mList.get(position).updated_time);
        viewHolder.tv_comment_number.setText(mList.get(position).comment_count);
        viewHolder.tv_read_number.setText(mList.get(position).read_count);
        // Avatar paths are relative, so the image base URL is put in front.
        String url = ClapUrlSetting.UrlBase_img + mList.get(position).icon;

        ImageLoaderUtil.displayImage(url, viewHolder.iv_header, options);

        //0 否，1是
        if ("1".equals(mList.get(position).top)) {
            // Only the exact string "1" shows the top badge; "0", null or any other value hides
            // it, which also clears it on a recycled row.
            viewHolder.iv_top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_top.setVisibility(View.GONE);
        }

        //0 否，1是
        if ("1".equals(mList.get(position).essence)) {
            // The essence badge follows the same rule: shown for "1", hidden for anything else.
            viewHolder.iv_essence.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_essence.setVisibility(View.GONE);
        }


        //是否精华，1是，0否

        if ("1".equals(mList.get(position).essence)) {
            // Essence takes priority over top for the title color: a post with both set to "1"
            // shows both badges and an orange title, top alone gives blue, and neither gives the
            // default text color, which also resets recycled rows.
            viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.orange_1));
        } else if ("1".equals(mList.get(position).top)) {
            viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.blue_1));
        }else{
            viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.text_color));

        }
    }


}
