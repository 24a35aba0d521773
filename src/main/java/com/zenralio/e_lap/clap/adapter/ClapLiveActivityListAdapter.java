/*
 * Binds a grid of live sessions into a RecyclerView. Each cell shows the product name, a product
 * image loaded from the base image URL plus the image path, and the date part of the start time.
 * Cell clicks are forwarded through the item-click listener from the parent adapter class. The
 * item count is zero while no list is set.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapActivity;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

/**
 * 直播间列表适配器
 */
public class ClapLiveActivityListAdapter extends ClapBeasRecyclerViewAdapter {

    private Context mContext;
    private int mWidth;
    private int mHight;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private ArrayList<ClapActivity> mList;

    public ClapLiveActivityListAdapter(Context context, ArrayList<ClapActivity> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    public void setList(ArrayList<ClapActivity> list) {
        this.mList = list;
    }

    public ArrayList<ClapActivity> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before data arrives.
        return mList == null ? 0 : mList.size();
    }

    private int type = 0;

    /**
     * Returning the position gives every row its own view type, so a holder is reused only for the
     * same position. The type set through setType does not affect this.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and the same grid layout is always inflated, using the inflater
        // built from the constructor's context.
        View rootView = inflater.inflate(R.layout.clap_item_live_activity_list_grid2, parent, false);
        return new ViewHolder(rootView, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder gridViewHolder = (ViewHolder) holder;
        gridViewHolder.tv_title.setText(mList.get(position).product_name);

        // Example: a product_image of "p.jpg" loads UrlBase_img + "p.jpg", with the big default
        // product drawable configured in the options.
        String url = ClapUrlSetting.UrlBase_img + mList.get(position).product_image;
        ImageLoaderUtil.displayImage(url, gridViewHolder.iv_photo, options);

        String time = mList.get(position).start_time;
        // The raw start_time is logged before trimming, which helps when a value is shorter than
        // 10 characters and displays blank.
        Logger.d("ClapLiveActivityListAdapter", "开播时间" + time);
        // Only the first 10 characters of start_time are shown. A 19-character value keeps
        // characters 0–9, a 10-character date is shown whole, while a shorter value shows blank.
        if (!TextUtils.isEmpty(time) && time.length() >= 10) {
            gridViewHolder.tv_time.setText(time.substring(0, 10));
        } else {
            gridViewHolder.tv_time.setText("");
        }

    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @ViewInject(R.id.iv_photo)
        ImageView iv_photo;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;

        private OnRecyclerViewItemClickListener listener;


        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            this.listener = listener;
            // Only the ll_item layout is clickable; the listener receives that view and the
            // position from getPosition.
            ll_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
        }
    }

}
