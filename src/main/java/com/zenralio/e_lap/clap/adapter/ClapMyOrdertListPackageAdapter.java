/*
 * Binds ClapMyOrder orders to RecyclerView rows inflated from clap_item_my_order. Each row shows
 * order id, creation time, title, price, status name and color, product count and up to three
 * product thumbnails. Thumbnails load through ImageLoaderUtil using ClapUrlSetting.UrlBase_img
 * plus each product's image path and the square options built once in the constructor. The
 * ViewHolder reports clicks on three views, the status label, the row container and the activity
 * icon, to the listener held by the base adapter. The caller shares the list by reference via
 * setList and getList, and setType fixes the view type for all rows.
 */
package com.zenralio.e_lap.clap.adapter;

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
import com.zenralio.e_lap.clap.bean.ClapMyOrder;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的订单列表适配器
 */
public class ClapMyOrdertListPackageAdapter extends ClapBeasRecyclerViewAdapter {

    private ArrayList<ClapMyOrder> mList;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private int type = 0;
    private Context mContext;
    public ClapMyOrdertListPackageAdapter(Context context,
                                          ArrayList<ClapMyOrder> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }


    /**
     * The new list is used only once the caller notifies the RecyclerView; this setter only stores
     * the reference.
     */
    public void setList(ArrayList<ClapMyOrder> list) {
        mList = list;
    }

    public ArrayList<ClapMyOrder> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the one stored type for every row; onCreateViewHolder does not branch on it.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_my_order, viewGroup, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;
        viewHolder.tv_order_id.setText("订单号："+ mList.get(position).order_id);
        viewHolder.tv_order_time.setText(mList.get(position).created_time);
        viewHolder.tv_parent.setText(mList.get(position).title);
        viewHolder.tv_order_price.setText("￥"+mList.get(position).order_total_price);
        // Stores the bind-time position on the status label so a click handler can recover which
        // order it belongs to.
        viewHolder.tv_order_type.setTag(position);
        viewHolder.tv_order_type.setText(mList.get(position).order_type_name);
        setColor(viewHolder.tv_order_type,  mList.get(position).order_type);
        ArrayList<ClapProduct> product_data = mList.get(position).order_detail;
        // When order_detail is null, the thumbnails and activity icon stay hidden and the product
        // count is not touched for this row.
        for(ImageView img : viewHolder.imgs){
            // Slots are only hidden here, so a hidden slot may still hold the previous row's
            // drawable until a new image is loaded into it.
            img.setVisibility(View.GONE);
        }
        viewHolder.iv_order_to_activity.setVisibility(View.GONE);
        if(product_data!=null){
            int product_size = product_data.size();
            viewHolder.tv_product_number.setText("共"+product_size+"件");
            // Shows at most three thumbnails, matching the three slots. For example, 4 products
            // give "共4件" and three images, and 1 product gives one image while slots two and three
            // stay hidden.
            int max = product_data.size()<=3? product_data.size():3;
            for(int i=0; i <max; i++){
                String url = ClapUrlSetting.UrlBase_img + product_data.get(i).product_image;
                ImageLoaderUtil.displayImage(url,viewHolder.imgs[i],options);
                viewHolder.imgs[i].setVisibility(View.VISIBLE);
            }
            // Requires both order_type 3 and product_type 5. With the non-short-circuit & both
            // sides are always computed.
            boolean is14day = (3 == mList.get(position).order_type) & (5 == mList.get(position).product_type);
            if(is14day){
                viewHolder.iv_order_to_activity.setVisibility(View.VISIBLE);
            }else{
                viewHolder.iv_order_to_activity.setVisibility(View.GONE);
            }
        }


    }


    /**
     * A type of 7 or more leaves the label's text color as it was; lower values index
     * ClapConstant.colors directly.
     */
    public void setColor(TextView tv_type, int type) {
        if(type < 7){
            tv_type.setTextColor(mContext.getResources().getColor(ClapConstant.colors[type]));
        }

    }


    /**
     * ItemView中的控件初始化
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        @ViewInject(R.id.tv_order_id)
        TextView tv_order_id;
        @ViewInject(R.id.tv_order_type)
        TextView tv_order_type;
        @ViewInject(R.id.tv_parent)
        TextView tv_parent;
        @ViewInject(R.id.ll_order_itme)
        LinearLayout ll_order_itme;
        @ViewInject(R.id.iv_product1)
        ImageView iv_product1;
        @ViewInject(R.id.iv_product2)
        ImageView iv_product2;
        @ViewInject(R.id.iv_product3)
        ImageView iv_product3;
        @ViewInject(R.id.iv_order_to_activity)
        ImageView iv_order_to_activity;
        @ViewInject(R.id.tv_order_time)
        TextView tv_order_time;
        @ViewInject(R.id.tv_product_number)
        TextView tv_product_number;
        @ViewInject(R.id.rl_more)
        LinearLayout rl_more;
        @ViewInject(R.id.tv_order_price)
        TextView tv_order_price;
        private OnRecyclerViewItemClickListener listener;
        private ImageView[] imgs;
        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            // Must precede the listener setup and the imgs array, because the annotated fields are
            // null until xUtils injects them.
            x.view().inject(this, view);
            this.listener = listener;
            tv_order_type.setOnClickListener(this);
            ll_order_itme.setOnClickListener(this);
            iv_order_to_activity.setOnClickListener(this);

            // Orders the slots so imgs[i] shows product i for i from 0 to 2.
            imgs = new ImageView[]{iv_product1,iv_product2,iv_product3};
        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
        }


    }

}
