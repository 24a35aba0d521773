/*
 * Binds help entries into a RecyclerView, one row per entry, each with a title, content text and
 * an optional image. The image is loaded from a base image URL plus the entry's path and is hidden
 * when the entry has none. The entry's url is stored on the image view's tag so a click handler
 * can read it. Both the row and the image forward clicks to the same item-click listener from the
 * parent adapter class.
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
import com.zenralio.e_lap.clap.bean.ClaphelpList;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 帮助列表
 */
public class ClapHelpListAdapter extends ClapBeasRecyclerViewAdapter {

    private Context mContext;
    private List<ClaphelpList.Claphelp> mList;
    private boolean delete;
    private DisplayImageOptions options;
    private DisplayImageOptions options_header;

    /**
     * The list is kept by reference and must be non-null, because getItemCount calls size on it.
     */
    public ClapHelpListAdapter(Context context, List<ClaphelpList.Claphelp> list, boolean delete) {
        this.mContext = context;
        this.mList = list;
        this.delete = delete;
        options_header = ImageLoaderUtil.getCircleImageOptions();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    /**
     * The caller must notify the adapter after swapping the list for the change to show.
     */
    public void setList(List<ClaphelpList.Claphelp> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they are not stable across inserts or removals.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_help_list, viewGroup, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;
        viewHolder.tv_title.setText(mList.get(position).title);
        viewHolder.tv_content.setText(mList.get(position).content);
        // Example: an image value of "a.png" loads UrlBase_img + "a.png". A null or empty value
        // hides the image view instead of loading anything.
        if(!TextUtils.isEmpty(mList.get(position).image)){
            viewHolder.iv_img_level.setVisibility(View.VISIBLE);
            //图片地址
            String img=ClapUrlSetting.UrlBase_img + mList.get(position).image;
            ImageLoaderUtil.displayImage(img,viewHolder.iv_img_level,options);
        }else{
            viewHolder.iv_img_level.setVisibility(View.GONE);
        }
        // The tag is set on every bind, even when the image is hidden, so a recycled view never
        // keeps the previous row's url.
        viewHolder.iv_img_level.setTag(mList.get(position).url);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @ViewInject(R.id.tv_content)
        TextView tv_content;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.iv_img_level)
        ImageView iv_img_level;
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;

        ViewHolder viewHolder = null;

        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View itemView, OnRecyclerViewItemClickListener listener) {
            super(itemView);
            x.view().inject(this, itemView);
            this.listener = listener;
            // The row and the image share one listener; the handler can tell them apart by the
            // view it receives and read the url from the image's tag.
            ll_item.setOnClickListener(this);
            iv_img_level.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
        }

    }

}
