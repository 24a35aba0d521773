/*
 * Shows the user's messages in a RecyclerView, each row showing a ClapMyMessage's title and
 * created_time as given. The holder forwards taps on the row container, with the row position, to
 * the click listener inherited from the base adapter. setList only swaps the list reference, so a
 * notify call is needed before the view shows new data.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapMyMessage;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的消息
 */
public class ClapMyMessageListAdapter extends ClapBeasRecyclerViewAdapter {

    private ArrayList<ClapMyMessage> mList;
    private Context mContext;
    private LayoutInflater inflater;

    private int type = 0;

    public ClapMyMessageListAdapter(Context context, ArrayList<ClapMyMessage> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);

        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    public void setList(ArrayList<ClapMyMessage> list) {
        mList = list;
    }

    public ArrayList<ClapMyMessage> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return mList.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the type last passed to setType.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_my_news, viewGroup, false);
        // The holder stores the listener current at creation; one set later reaches only holders
        // created after it.
        return new ViewHolder(view, mOnItemClickListener);

    }

    private DisplayImageOptions options;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder holder = (ViewHolder) vHolder;

        holder.tv_title.setText(mList.get(position).title);

        String time = mList.get(position).created_time;

        // created_time is shown as stored, without formatting.
        holder.tv_time.setText(time);
    }

    public void setColor(TextView tv_type, int type) {
        // type indexes ClapConstant.colors, which holds colour resource ids; it must be within
        // that array's bounds, or ArrayIndexOutOfBoundsException is thrown.
        tv_type.setTextColor(mContext.getResources().getColor(ClapConstant.colors[type]));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @ViewInject(R.id.ll_order_itme)
        LinearLayout ll_order_itme;

        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_title)
        TextView tv_title;

        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            this.listener = listener;
            // Only the row container forwards taps.
            ll_order_itme.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Forwards only when a listener was given at creation.
                listener.onItemClick(v, getPosition());
            }
        }
    }

}
