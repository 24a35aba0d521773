package com.zenralio.e_lap.clap.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the app's list adapters: holds the row click listener that subclasses hand to their
 * view holders when they create them.
 */
public abstract class ClapBeasRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected OnRecyclerViewItemClickListener mOnItemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Set it before the adapter is attached: holders read it when they are created. */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Rows that bind nothing beyond their layout keep this. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
