/*
 * Backs a RecyclerView of store product entries from a ClapProductAll, keeping its product list
 * and its product_advert list. getItemViewType reports 0 for every position, so onCreateViewHolder
 * builds grid holders. A view type of 1 would build a linear holder, which binding stretches
 * across every column of a StaggeredGridLayoutManager. Grid rows open the product detail screen on
 * click and linear rows the product list screen, each started as a new task.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.imtool.ClapProductListActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.bean.ClapProductAll;
import com.zenralio.e_lap.clap.bean.ClapProductInfo;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapTool;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import tormevex.utils.Logger;

public class ClapStoreListAdapter extends RecyclerView.Adapter<ClapStoreListAdapter.BaseViewHolder> {
    private int mWidth;
    private int mHight;
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<ClapProductInfo> mList;
    /**
     * Advert entries from the product_advert field, kept next to the products and replaced
     * together with them.
     */
    private ArrayList<ClapProductInfoAD> mListad;
    private DisplayImageOptions options;

    public ClapStoreListAdapter(Context context, ClapProductAll clapProductAll) {
        super();
        mContext = context;
        // The row count comes from this list; a null value yields zero rows.
        mList = clapProductAll.getList();
        mListad = clapProductAll.product_advert;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    /**
     * Swaps both lists; notify the adapter afterwards so rows are rebound.
     */
    public void setData(ClapProductAll clapProductAll) {
        mList = clapProductAll.getList();
        mListad = clapProductAll.product_advert;
    }

    @Override
    public int getItemCount() {
        // A null product list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, which onCreateViewHolder maps to the grid layout.
        return 0;
    }

    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Only viewType 1 inflates the linear layout; any other value, including the 0 returned
        // for every position, gets the grid layout.
        if (viewType == 1) {
            View rootView = inflater.inflate(R.layout.clap_item_store_list_linear, parent, false);
            // Both holder kinds receive a null list here.
            holder = new LinearViewHolder(rootView, null);
        } else {
            View rootView = inflater.inflate(R.layout.clap_item_product_list_grid, parent, false);
            holder = new GridViewHolder(rootView, null);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder instanceof LinearViewHolder) {
            LinearViewHolder linearViewHolder = (LinearViewHolder) holder;
            // Linear rows are stretched to full width; grid rows are left to the layout manager's
            // normal column placement.
            setFullSpan(linearViewHolder);
        } else {
            GridViewHolder holder1 = (GridViewHolder) holder;
        }
    }


    private void setFullSpan(LinearViewHolder holder) {
        StaggeredGridLayoutManager.LayoutParams lp;
        ViewGroup.LayoutParams lp1 = holder.itemView.getLayoutParams();


        // The params are StaggeredGridLayoutManager.LayoutParams only when the RecyclerView uses
        // that layout manager; with any other manager, or with null params, the check fails and
        // nothing changes.
        if (lp1 != null
                && lp1 instanceof StaggeredGridLayoutManager.LayoutParams) {
            lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                    .getLayoutParams();
            Logger.d("111", "1111");
            // Full span makes this row take the whole width across all columns instead of a single
            // cell.
            lp.setFullSpan(true);
        }

    }


    /**
     * Common supertype that lets one adapter create and bind both holder kinds; the list argument
     * is not stored here.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView, ArrayList<ClapTool.ToolClassification> list) {
            super(itemView);
        }
    }

    public static class GridViewHolder extends BaseViewHolder {
        private ImageView iv_photo;
        private TextView tvName;
        /**
         * Holds the list given to the constructor, which this adapter passes as null.
         */
        private ArrayList<ClapTool.ToolClassification> mlist;

        public GridViewHolder(View itemView, ArrayList<ClapTool.ToolClassification> list) {
            super(itemView, list);
            mlist = list;
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            // 点击
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ClapProductDataActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the view's
                    // context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    public static class LinearViewHolder extends BaseViewHolder {
        private TextView tv_title;
        private TextView tv_more;
        private ArrayList<ClapTool.ToolClassification> mlist;

        public LinearViewHolder(View itemView, ArrayList<ClapTool.ToolClassification> list) {
            super(itemView, list);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            // 点击
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same launch pattern as the grid rows, but it opens the product list screen,
                    // again without extras.
                    Intent intent = new Intent(v.getContext(), ClapProductListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
