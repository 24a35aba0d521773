/*
 * Binds forum home entries to a RecyclerView. Each row shows a title, an icon loaded from the
 * image server and a red marker when is_read is "1". Row taps go to the base adapter's item click
 * listener together with the row position.
 */
package com.zenralio.e_lap.clap.adapter.forum;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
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
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapForumHomeAdapter extends ClapBeasRecyclerViewAdapter {

    private Context mContext;
    private ArrayList<ClapForumHome> mList;


    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private int type = 0;
    private int mWidth, mHight;
    private FragmentActivity activity;

    ViewHolder viewHolder=null;

    public ClapForumHomeAdapter(Context mContext, ArrayList<ClapForumHome> mList) {
        super();
        this.mContext = mContext;
        this.mList = mList;
        this.inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);

    }

    /**
     * Replaces the list reference only; the caller has to notify the adapter before the change
     * shows.
     */
    public void setList(ArrayList<ClapForumHome> list) {
        this.mList = list;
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
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_forum_home, viewGroup, false);
        // The listener is captured when the holder is created, so a listener set later reaches
        // only holders created after it.
        return new ViewHolder(view, mOnItemClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnRecyclerViewItemClickListener listener;

        @ViewInject(R.id.ll_itme)
        LinearLayout ll_itme;
        @ViewInject(R.id.img)
        ImageView img;
        @ViewInject(R.id.img_red)
        ImageView img_red;
        @ViewInject(R.id.tv_title)
        TextView tv_title;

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
        // The red marker shows only when is_read is exactly "1"; any other value, null included,
        // hides it, which also clears it on a recycled row.
        if ("1".equals(mList.get(position).is_read)) {
            viewHolder.img_red.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_red.setVisibility(View.GONE);
        }
        // Icon paths are relative, so the image base URL is put in front.
        String url = ClapUrlSetting.UrlBase_img + mList.get(position).icon;

        ImageLoaderUtil.displayImage(url, viewHolder.img, options);
    }

    /**
     * Picks the text color from ClapConstant.colors; position indexes that array and must be
     * within its length.
     */
    public void setColor(TextView tv_type, int position) {
        tv_type.setTextColor(mContext.getResources().getColor(ClapConstant.colors[position]));
    }

}
