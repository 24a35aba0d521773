/*
 * Supplies a RecyclerView with rows inflated from clap_item_knowle, one per ClapBaseBean in the
 * list, and forwards row taps to the click listener held by the ClapBeasRecyclerViewAdapter
 * parent. Each ViewHolder captures the list and the listener when it is created and reports the
 * tapped position. The constructor also prepares an inflater and square image options built from
 * the clap_default_product drawable.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapBaseBean;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

public class ClapARecyclerViewAdapter extends ClapBeasRecyclerViewAdapter {
    private ArrayList<ClapBaseBean> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public ClapARecyclerViewAdapter(Context context, ArrayList<ClapBaseBean> list) {
        super();
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the item count follows its current size.
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params are resolved.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_knowle, viewGroup, false);
        // The listener reference is copied into each holder at creation, so holders created before
        // a listener is set keep the old value.
        return new ViewHolder(view,mList,mOnItemClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ArrayList<ClapBaseBean> mlist;
        private OnRecyclerViewItemClickListener mOnItemClickListener;

        public ViewHolder(View itemView, ArrayList<ClapBaseBean> list, final OnRecyclerViewItemClickListener listener) {
            super(itemView);
            mlist = list;
            mOnItemClickListener = listener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A tap does nothing when no listener was set.
                    if (mOnItemClickListener != null) {
                        // getPosition is read at click time, so the reported index is the row the
                        // holder shows now, even after it has been rebound to another row.
                        mOnItemClickListener.onItemClick(v, getPosition());
                    }
                }
            });
        }


    }
}
