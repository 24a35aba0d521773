/*
 * Binds search results to a RecyclerView. When type is 0, items use the search row layout with
 * image, name, a price line and a visible check box; any other type uses the grid layout with
 * image and name. setType drives both the holder that onCreateViewHolder creates and the cast made
 * in onBindViewHolder, so the RecyclerView must be refreshed after changing it for holders of the
 * new kind to be built. Each product's checked flag follows its check box, letting a caller later
 * read the selected items from getList. Item clicks reach one listener that holders capture when
 * constructed.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 产品的列表的适配器
 */
public class ClapProductListSearchAdapter extends RecyclerView.Adapter<ClapProductListSearchAdapter.BaseViewHolder> {
    /**
     * Every holder receives this same list reference when it is created.
     */
    private ArrayList<ClapProduct> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    /**
     * Zero selects the search row layout, any other value the grid; the value applies to all
     * positions at once.
     */
    private int type = 0;
    /**
     * Each holder stores this at construction, so only holders created after
     * setOnItemClickListener see a new listener.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ClapProductListSearchAdapter(Context ctx, ArrayList<ClapProduct> list) {
        this.mList = list;
        this.mContext = ctx;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);


    }

    /**
     * Swaps the list without notifying the RecyclerView; existing holders still hold the list they
     * were built with.
     */
    public void setList(ArrayList<ClapProduct> list) {
        this.mList = list;
    }

    /**
     * Returns the live list, whose checked flags reflect the boxes the user has toggled.
     */
    public ArrayList<ClapProduct> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The position is not consulted; the single type field answers for every item.
     */
    @Override
    public int getItemViewType(int position) {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View rootView;
        // viewType comes from getItemViewType, which is the type field at the time of the request.
        if (viewType == 0)//线性
        {
            // The row is inflated detached; RecyclerView attaches it to the parent itself.
            rootView = inflater.inflate(R.layout.clap_item_product_list_search, null, false);
            holder = new LinearViewHolder(rootView, mList, mOnItemClickListener);
        } else {
            rootView = inflater.inflate(R.layout.clap_item_product_list_grid, null, false);
            holder = new GridViewHolder(rootView, mList, mOnItemClickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Uses the current type field, which agrees with the holder kind created for that same
        // value.
        if (type == 0) {
            LinearViewHolder vh = (LinearViewHolder) holder;
            vh.tvName.setText(mList.get(position).product_name);
            // The display price gets a yuan sign prefix, e.g. a display price of "12.50" shows
            // "￥12.50".
            vh.tvDesc.setText("￥" + mList.get(position).getDisplay_price());

            String image = mList.get(position).product_image;
            String url = ClapUrlSetting.UrlBase_img + image;

            ImageLoaderUtil.displayImage(url, vh.iv_photo, options);


            // The listener is rebound each time so a recycled box updates the product now shown.
            // Being attached before setChecked, it fires with the value just read and so leaves
            // checked as it was.
            vh.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mList.get(position).checked = true;
                    } else {
                        mList.get(position).checked = false;
                    }
                }
            });
            // Unlike the linear product list, the box stays visible here, so toggles by the user
            // write straight into the product's checked flag.
            vh.checkbox.setChecked(mList.get(position).checked);


        } else {
            GridViewHolder vh = (GridViewHolder) holder;
            vh.tvName.setText(mList.get(position).product_name);

            String image = mList.get(position).product_image;
            String url = ClapUrlSetting.UrlBase_img + image;
            ImageLoaderUtil.displayImage(url, vh.iv_photo, options);
        }
    }

    /**
     * recyclerview设置监听事件
     *
     * @param listener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Base holder that forwards a tap on the whole row to the adapter's listener.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private OnRecyclerViewItemClickListener mOnItemClickListener;
        private ArrayList<ClapProduct> mlist;

        public BaseViewHolder(View itemView, ArrayList<ClapProduct> list, OnRecyclerViewItemClickListener listener) {
            super(itemView);
            mlist = list;
            this.mOnItemClickListener = listener;
            //  按钮点击事件实现
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is taken when the row is clicked, so it reflects the item's
                        // current place in the adapter.
                        mOnItemClickListener.onItemClick(v, getPosition());
                    }
                }
            });
        }
    }

    //线性布局的viewHolder
    public static class LinearViewHolder extends BaseViewHolder {
        private ImageView iv_photo;
        private TextView tvName;
        private TextView tvDesc;
        private CheckBox checkbox;

        public LinearViewHolder(View itemView, ArrayList<ClapProduct> list, OnRecyclerViewItemClickListener listener) {
            // The search row's views are looked up once here and reused on every bind.
            super(itemView, list, listener);

            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            checkbox = (CheckBox) itemView.findViewById(R.id.check_box);
        }
    }

    //表格布局的viewHolder
    public static class GridViewHolder extends BaseViewHolder {
        private ImageView iv_photo;
        private TextView tvName;

        /**
         * Finds the grid cell's image and name once per holder.
         */
        public GridViewHolder(View itemView, ArrayList<ClapProduct> list, OnRecyclerViewItemClickListener listener) {
            super(itemView, list, listener);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }

    /**
     * Called with the tapped row view and its adapter position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }
}
