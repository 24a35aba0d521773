/*
 * Lists remarks in a RecyclerView; each row shows the remark text and the date part of its
 * creation time. The title uses the remarks field and falls back to remark when remarks is empty.
 * Every position reports the view type last passed to setType. Clicks on the row's ll_order_itme
 * area go to the base class's item listener with the position.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapRemarks;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapRemarksListAdapter extends ClapBeasRecyclerViewAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<ClapRemarks> mList;
    private DisplayImageOptions options;

    public ClapRemarksListAdapter(Context context, ArrayList<ClapRemarks> list) {
        super();
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    public void setList(ArrayList<ClapRemarks> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one type, so changing it affects every row at once.
        return type;
    }

    /**
     * Stays 0 until setType is called.
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.clap_item_remarks, viewGroup, false);

        ViewHolder vh = new ViewHolder(view, mOnItemClickListener);

        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vHolder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) vHolder;
        viewHolder.tv_title.setText(mList.get(position).remarks);
        // The title is set from remarks first, then overwritten with remark when remarks is null
        // or empty.
        if (TextUtils.isEmpty(mList.get(position).remarks)) {
            viewHolder.tv_title.setText(mList.get(position).remark);
        }
        String time = mList.get(position).created_time;
        // drop the trailing time of day, keep the date
        if (!TextUtils.isEmpty(time) && time.length() > 10) {
            // A 19-character value keeps 19 - 9 = 10 characters; values that are null, empty or 10
            // characters or shorter show an empty string instead.
            viewHolder.tv_time.setText(time.substring(0, time.length() - 9));
        } else {
            viewHolder.tv_time.setText("");
        }
    }


    /**
     * The color is taken from ClapConstant.colors by index, so type must be a valid index into
     * that array.
     */
    public void setColor(TextView tv_type, int type) {
        tv_type.setTextColor(mContext.getResources().getColor(ClapConstant.colors[type]));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.ll_order_itme)
        LinearLayout ll_order_itme;

        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            // Injection must run first: it fills ll_order_itme, which the click listener below is
            // attached to.
            x.view().inject(this, view);
            this.listener = listener;
            // Only the ll_order_itme area triggers the item click, not the whole row view.
            ll_order_itme.setOnClickListener(this);
        }

        public void onClick(View v) {
            if (listener != null)
                listener.onItemClick(v, getPosition());
        }
    }
}
