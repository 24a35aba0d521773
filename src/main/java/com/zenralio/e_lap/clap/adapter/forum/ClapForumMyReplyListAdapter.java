/*
 * Lists the current user's forum replies in a RecyclerView, with each row showing only the title
 * and update time of a ClapForumMyReply. The list is held by reference and replaced through
 * setList. Each ViewHolder injects its views with xUtils and reports taps on the whole row, with
 * the holder's position, to the item click listener inherited from the base adapter.
 */
package com.zenralio.e_lap.clap.adapter.forum;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyReply;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapForumMyReplyListAdapter extends ClapBeasRecyclerViewAdapter {
    private ArrayList<ClapForumMyReply> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options; //圆形头像

    /**
     * The same value is returned for every position, so there is only ever one view type and one
     * row layout.
     */
    private int type = 0;

    public ClapForumMyReplyListAdapter(Context context, ArrayList<ClapForumMyReply> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getCircleImageOptions();
    }



    public void setList(ArrayList<ClapForumMyReply> list) {
        mList = list;
    }

    public ArrayList<ClapForumMyReply> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {

        // Read on every call, so the count follows whatever list setList last installed; an empty
        // list yields no rows.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.clap_item_forum_my_message, viewGroup, false);
        // The listener is copied into the holder at creation, so a listener set later reaches only
        // holders inflated after that point.
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;
        // Only title and updated_time are bound; the holder has no other views for the entry's
        // remaining fields.
        viewHolder.tv_title.setText(mList.get(position).title);
        viewHolder.tv_time.setText(mList.get(position).updated_time);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @ViewInject(R.id.ll_itme)
        LinearLayout ll_itme;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_time)
        TextView tv_time;

        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            this.listener = listener;
            // Only the row container is clickable; the title and time views are not given their
            // own handlers.
            ll_itme.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
        }
    }
}
