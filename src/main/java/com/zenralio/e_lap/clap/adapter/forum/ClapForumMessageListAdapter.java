/*
 * Binds the user's forum messages to a RecyclerView. Each row shows a title, the creation time, a
 * circular icon from the image server and a red marker when is_read is "1". Row taps go to the
 * base adapter's item click listener with the row position. setList and getList swap or expose the
 * live list without notifying the adapter.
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
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyMessage;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapForumMessageListAdapter extends ClapBeasRecyclerViewAdapter {

    private Context mContext;
    private ArrayList<ClapForumMyMessage> mList;


    private LayoutInflater inflater;

    private int type = 0;

    private DisplayImageOptions options;


    public ClapForumMessageListAdapter(Context mContext, ArrayList<ClapForumMyMessage> mList) {
        super();
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getCircleImageOptions();
    }

    /**
     * Replaces the list reference only; the caller must notify the adapter for the change to show.
     */
    public void setList(ArrayList<ClapForumMyMessage> list) {
        this.mList = list;
    }

    /**
     * Returns the list the adapter reads, not a copy.
     */
    public ArrayList<ClapForumMyMessage> getList() {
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
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_forum_my_message, viewGroup, false);
        // The listener is captured when the holder is created, so a listener set later reaches
        // only holders created after it.
        return new ViewHolder(view, mOnItemClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnRecyclerViewItemClickListener listener;
        @ViewInject(R.id.ll_itme)
        LinearLayout ll_itme;
        @ViewInject(R.id.iv_icon)
        ImageView iv_icon;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.img_red)
        ImageView img_red;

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


        viewHolder.tv_title.setText(mList.get(position).title);
        viewHolder.tv_time.setText(mList.get(position).created_time);
        // The red marker shows only for is_read exactly "1"; any other value, null included, hides
        // it, which also clears it on a recycled row.
        if ("1".equals(mList.get(position).is_read)) {
            viewHolder.img_red.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_red.setVisibility(View.GONE);
        }
        // Icon paths are relative, so the image base URL is put in front.
        String url = ClapUrlSetting.UrlBase_img + mList.get(position).icon;
        ImageLoaderUtil.displayImage(url, viewHolder.iv_icon, options);
    }
}
