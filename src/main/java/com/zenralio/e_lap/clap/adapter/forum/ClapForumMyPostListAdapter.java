/*
 * Binds the current user's forum posts into a RecyclerView. Each list entry becomes one inflated
 * row showing the title, update time, comment and read counts, and a status label whose text
 * colour follows the status code. The adapter keeps the list by reference: setList swaps it, and
 * getItemCount reads its size on each call. Each ViewHolder injects its views through xUtils. It
 * forwards taps on both the row and its delete icon to the click listener inherited from the base
 * adapter, along with the tapped view, so the caller can tell the two apart.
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
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapForumMyPostListAdapter extends ClapBeasRecyclerViewAdapter {
    private ArrayList<ClapForumList> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options; //圆形头像

    /**
     * getItemViewType returns this one value for every position, so all rows share a single view
     * type; onCreateViewHolder ignores viewType and always inflates the same layout.
     */
    private int type = 0;

    public ClapForumMyPostListAdapter(Context context, ArrayList<ClapForumList> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getCircleImageOptions();
    }

    /**
     * Only the reference is replaced; getItemCount and onBindViewHolder read the new list from
     * then on, and a null list makes getItemCount throw.
     */
    public void setList(ArrayList<ClapForumList> list) {
        mList = list;
    }

    public ArrayList<ClapForumList> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {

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
                inflate(R.layout.clap_item_forum_my_post, viewGroup, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;
        viewHolder.tv_title.setText(mList.get(position).title);
        viewHolder.tv_time.setText(mList.get(position).updated_time);
        viewHolder.tv_comment_number.setText(mList.get(position).comment_count);
        viewHolder.tv_read_number.setText(mList.get(position).read_count);
        viewHolder.tv_state.setText(mList.get(position).status_name);
        // Status codes "0", "1" and "2" map to orange, green and red. Any other code leaves the
        // text colour the view already had, which may come from an earlier binding of a recycled
        // holder.
        switch (mList.get(position).status){
            case "0":
                viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.orange));
                break;
            case "1":
                viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.green_1));
                break;
            case "2":
                viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.red));
                break;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @ViewInject(R.id.ll_itme)
        LinearLayout ll_itme;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_comment_number)
        TextView tv_comment_number;
        @ViewInject(R.id.tv_read_number)
        TextView tv_read_number;
        @ViewInject(R.id.tv_state)
        TextView tv_state;
        @ViewInject(R.id.iv_delete)
        ImageView iv_delete;

        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            this.listener = listener;
            // The row and the delete icon share this one handler; the listener gets the clicked
            // view, so its id separates a row tap from a delete-icon tap.
            ll_itme.setOnClickListener(this);
            iv_delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getPosition gives this holder's position at click time, which the listener can
                // use as an index into getList().
                listener.onItemClick(v, getPosition());
            }
        }
    }
}
