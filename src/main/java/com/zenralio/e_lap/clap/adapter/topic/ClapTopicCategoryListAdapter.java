/*
 * Lists topic categories in a RecyclerView, one row per ClapTopic with its title, an icon loaded
 * from the image base URL and a track label. The whole row and the track label both forward clicks
 * to the base adapter's listener with the row position, and the caller tells them apart by the
 * clicked view. setList swaps the list, and the caller must notify the adapter afterwards.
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
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapTopicCategoryListAdapter extends ClapBeasRecyclerViewAdapter {
    private ArrayList<ClapTopic> mList;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private Context mContext;
    /**
     * Reported by getItemViewType for every position; onCreateViewHolder ignores the view type and
     * always inflates the same layout.
     */
    private int type = 0;
    public ClapTopicCategoryListAdapter(Context context, ArrayList<ClapTopic> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    /**
     * Replaces the reference only, with no notify call, so RecyclerView keeps the old rows and
     * count until the caller notifies it.
     */
    public void setList( ArrayList<ClapTopic> list){
        mList=list;
    }
    public ArrayList<ClapTopic> getList(){
        return mList;
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The same value for each position, so all rows share one view type.
        return  type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_topic_category, viewGroup, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;
        viewHolder.tv_title.setText(mList.get(position).title);
        String created_time=mList.get(position).created_time;
        // icon holds a path relative to UrlBase_img, joined by plain string concatenation.
        String img=ClapUrlSetting.UrlBase_img+mList.get(position).icon;
        ImageLoaderUtil.displayImage(img, viewHolder.iv_header,options);
        // Only the string "0" shows 追踪; any other value, null included, shows 已追踪, since
        // "0".equals(null) is false.
        if ("0".equals(mList.get(position).is_track)){
            viewHolder.tv_track.setText("追踪");
        }else {
            viewHolder.tv_track.setText("已追踪");
        }
    }
    /**
     * type indexes ClapConstant.colors, so it must lie within that array's range; the entry is
     * resolved as a color resource through mContext.
     */
    public void setColor(TextView tv_type,int type){
        tv_type.setTextColor(mContext.getResources().getColor(ClapConstant.colors[type]));
    }
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.ll_itme)
        LinearLayout ll_itme;
        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_track)
        TextView tv_track;
        private OnRecyclerViewItemClickListener listener;
        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            this.listener = listener;
            // Both views share this onClick, so the listener receives either the row or the label
            // with the same position.
            ll_itme.setOnClickListener(this);
            tv_track.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
        }
    }

}
