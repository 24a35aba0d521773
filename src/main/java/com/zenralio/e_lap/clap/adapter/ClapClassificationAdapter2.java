/*
 * Feeds a RecyclerView with one grid cell per product and no header, so adapter position and list
 * index are the same. Each position gets its own view type, but every type inflates the same grid
 * layout. Binding fills name, price, image and star rating, and points the holder at the adapter's
 * current list. The holder's click handler uses that list to start the product detail screen with
 * the tapped product.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import java.io.Serializable;
import java.util.ArrayList;

import tormevex.utils.Logger;

public class ClapClassificationAdapter2 extends RecyclerView.Adapter<ClapClassificationAdapter2.BaseViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<ClapStoreBean> mList;
    private DisplayImageOptions options;
    private int mHight;
    private int mWidth;

    /**
     * Replaces the product list without notifying. The RecyclerView shows it after a notify call,
     * and cells bound later pick it up for their click handler.
     */
    public void setData(ArrayList<ClapStoreBean> mList, ArrayList<ClapProductInfoAD> mListad) {
        this.mList = mList;
    }


    public ClapClassificationAdapter2(Context context, ArrayList<ClapStoreBean> mList, ArrayList<ClapProductInfoAD> mListad) {
        mContext = context;
        this.mList = mList;
        this.inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    public ArrayList<ClapStoreBean> getList() {
        return mList;
    }


    @Override


    public int getItemCount() {
        // The item count equals the list size, or 0 for a null list; there is no header slot.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the position, so holders are pooled per position and not reused at
        // another position.
        return position;
    }

    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Every view type uses the same grid cell layout.
        View rootView = inflater.inflate(R.layout.clap_item_product_list_grid_classification, parent, false);
        holder = new GridViewHolder(rootView, mList);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        GridViewHolder gridViewHolder = (GridViewHolder) holder;
        // Position maps straight to the list index.
        gridViewHolder.tv_name.setText(mList.get(position).product_name);
        // Shows the text from getDisplay_price after a currency sign.
        gridViewHolder.tv_price.setText("￥" + mList.get(position).getDisplay_price());
        String url = ClapUrlSetting.UrlBase_img + mList.get(position).product_image;
        ImageLoaderUtil.displayImage(url, gridViewHolder.iv_photo, options);
        int star = mList.get(position).star;
        // Updates the list that the click handler reads, so after setData a tap uses the current
        // list.
        gridViewHolder.mlist = mList;
        // Only 1 to 5 set a star drawable. Other values from 0 up clear the background.
        if (star >= 0) {
            setStar(gridViewHolder, star);
        }
    }

    /**
     * Makes a holder span all columns under StaggeredGridLayoutManager; other layout params are
     * left alone.
     */
    private void setFullSpan(LinearViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // 判断是否是瀑布流
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            Logger.d("111", "1111");
            p.setFullSpan(true);
        }
    }

    /**
     * Ratings 1 to 5 pick a star drawable; any other value clears the background with resource id
     * 0.
     */
    public void setStar(GridViewHolder gridViewHolder, int star) {
        switch (star) {
            case 1:
                gridViewHolder.iv_star.setBackgroundResource(R.drawable.clap_star_1);
                break;
            case 2:
                gridViewHolder.iv_star.setBackgroundResource(R.drawable.clap_star_2);
                break;
            case 3:
                gridViewHolder.iv_star.setBackgroundResource(R.drawable.clap_star_3);
                break;
            case 4:
                gridViewHolder.iv_star.setBackgroundResource(R.drawable.clap_star_4);
                break;
            case 5:
                gridViewHolder.iv_star.setBackgroundResource(R.drawable.clap_star_5);
                break;
            default:
                gridViewHolder.iv_star.setBackgroundResource(0);
                break;
        }
    }

    public static class LinearViewHolder extends BaseViewHolder {
        private RelativeLayout rlLine;
        private RelativeLayout rlViewpager;
        private ImageCycleView viewpager;
        private LinearLayout llIndicateDot;
        private ArrayList<ClapProductInfoAD> mlistad;


        /**
         * Looks up the carousel views from the header layout and keeps the given advert list.
         */
        public LinearViewHolder(View itemView, ArrayList<ClapProductInfoAD> list) {
            super(itemView);
            mlistad = list;
            rlLine = (RelativeLayout) itemView.findViewById(R.id.rl_line);
            rlViewpager = (RelativeLayout) itemView.findViewById(R.id.rl_viewpager);
            viewpager = (ImageCycleView) itemView.findViewById(R.id.viewpager);
            llIndicateDot = (LinearLayout) itemView.findViewById(R.id.ll_indicate_dot);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public static class GridViewHolder extends BaseViewHolder {
        private ImageView iv_photo;
        private ImageView iv_star;


        private TextView tv_price;
        private TextView tv_name;
        private ArrayList<ClapStoreBean> mlist;


        /**
         * Starts with the list that is current at creation; onBindViewHolder replaces it on each
         * bind.
         */
        public GridViewHolder(View itemView, ArrayList<ClapStoreBean> list) {
            super(itemView);
            mlist = list;
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            iv_star = (ImageView) itemView.findViewById(R.id.iv_star);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ClapProductDataActivity.class);
                    // NEW_TASK lets the start succeed from a non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The holder's layout position indexes the list directly. The cast throws at
                    // click time unless ClapStoreBean implements Serializable.
                    intent.putExtra("product", (Serializable) mlist.get(getPosition()));
                    v.getContext().startActivity(intent);
                }
            });
        }
    }


    /**
     * Common supertype used as the adapter's holder type.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {


        public BaseViewHolder(View itemView) {
            super(itemView);

        }
    }
}
