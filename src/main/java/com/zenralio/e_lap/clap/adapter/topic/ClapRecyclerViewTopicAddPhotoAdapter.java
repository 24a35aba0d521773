/*
 * Shows up to three picked photos from local file paths in a RecyclerView, each cell with a delete
 * icon. onCreateViewHolder hands each new holder the base adapter's click listener, and
 * onBindViewHolder loads the path stored at the position. Delete taps go to that listener with the
 * holder position, so the caller decides what removing means.
 */
package com.zenralio.e_lap.clap.adapter.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapRecyclerViewTopicAddPhotoAdapter extends ClapBeasRecyclerViewAdapter {
    private ArrayList<String> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * The caller's list is kept by reference, so changes it makes show after it notifies the
     * adapter; the shown methods inflate from the parent's context rather than from inflater.
     */
    public ClapRecyclerViewTopicAddPhotoAdapter(Context context, ArrayList list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    @Override
    public int getItemCount() {
        // Caps the count at three: with five paths only positions 0 to 2 are bound, and with two
        // paths both are.
        return mList.size()<3?mList.size():3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_topic_add_photo, viewGroup, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;
        String img0   = "file://"+mList.get(position);
        ImageLoaderUtil.displayImage(img0, viewHolder.iv_photo,options);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.iv_photo)
        ImageView iv_photo;
        @ViewInject(R.id.ll_itme)
        RelativeLayout ll_itme;
        private OnRecyclerViewItemClickListener listener;
        @ViewInject(R.id.iv_delete)
        ImageView iv_delete;

        public ViewHolder(View itemView, OnRecyclerViewItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            // Injection has to run before the listener is set, since iv_delete stays null until
            // xUtils fills the annotated fields from itemView.
            x.view().inject(this, itemView);
            iv_delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getPosition is read at click time, so a recycled cell reports the row it now
                // shows.
                listener.onItemClick(v, getPosition());
            }

        }
    }

}
