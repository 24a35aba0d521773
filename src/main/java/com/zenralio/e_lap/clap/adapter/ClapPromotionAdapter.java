/*
 * Shows promotions in a RecyclerView, one row per item, with the item's content text as its title;
 * the class builds on the shared base adapter. Each holder sends clicks on its whole row to the
 * item click listener the base class held when the holder was created, passing the row position.
 * The bound promotion is also stored as the row view's tag, so a listener can read the item
 * straight from the clicked view.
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
import com.zenralio.e_lap.clap.bean.ClapPromotion;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

public class ClapPromotionAdapter extends ClapBeasRecyclerViewAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<ClapPromotion> mList;
    private DisplayImageOptions options;

    public ClapPromotionAdapter(Context context, ArrayList<ClapPromotion> list) {
        super();
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    /**
     * Only swaps the list reference; notify the adapter afterwards so rows are rebound.
     */
    public void setList(ArrayList<ClapPromotion> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent and false gives the row layout params for the RecyclerView
        // without attaching it, which the RecyclerView does itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.clap_item_knowle, viewGroup, false);

        // The listener is captured when the holder is created, so holders made before a new
        // listener is set keep the old one.
        ViewHolder vh = new ViewHolder(view, mOnItemClickListener);

        return vh;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vHolder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) vHolder;
        viewHolder.tvTitle.setText(mList.get(position).content);
        // Each bind replaces the tag with the current item, so a recycled row never exposes the
        // promotion it showed before.
        viewHolder.itemView.setTag(mList.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout llItem;
        private TextView tvTitle;
        private TextView tvContent;

        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            this.listener = listener;
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            view.setOnClickListener(this);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent= (TextView) itemView.findViewById(R.id.tv_content);
        }

        /**
         * Reports the position the holder has when clicked, not the position it had when bound.
         */
        public void onClick(View v) {
            if (listener != null)
                listener.onItemClick(v, getPosition());
        }
    }
}
