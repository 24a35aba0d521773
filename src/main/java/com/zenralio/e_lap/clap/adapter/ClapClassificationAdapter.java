/*
 * Feeds a RecyclerView with an advert carousel header at position 0, followed by one grid cell per
 * product, so product data sits at index position - 1. getItemViewType returns the position
 * itself. onCreateViewHolder builds the header holder only for view type 0 and a grid holder for
 * every other type. Under a StaggeredGridLayoutManager the header spans every column. Tapping a
 * product cell starts the product detail screen with that product and the account string given to
 * the constructor.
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
import com.zenralio.e_lap.clap.bean.ADInfo;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import java.io.Serializable;
import java.util.ArrayList;

import tormevex.utils.Logger;

public class ClapClassificationAdapter extends RecyclerView.Adapter<ClapClassificationAdapter.BaseViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<ClapStoreBean> mList;
    private ArrayList<ClapProductInfoAD> mListad;
    private DisplayImageOptions options;
    private int mHight;
    private int mWidth;

    /**
     * Replaces both lists without notifying. Holders that already exist take up the new product
     * list when they are bound again.
     */
    public void setData(ArrayList<ClapStoreBean> mList, ArrayList<ClapProductInfoAD> mListad) {
        this.mList = mList;
        this.mListad = mListad;
    }

    private String account;

    public ClapClassificationAdapter(Context context, ArrayList<ClapStoreBean> mList, ArrayList<ClapProductInfoAD> mListad, String account) {
        this.account = account;
        mContext = context;
        this.mList = mList;
        this.mListad = mListad;
        this.inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    public ArrayList<ClapStoreBean> getList() {
        return mList;
    }


    @Override


    public int getItemCount() {
        // One extra slot holds the header: 4 products give 5 items, and an empty list still gives
        // 1, the header alone.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView pools holders per position and does
        // not reuse one at another position. Position 0 is the only type that gets the header
        // layout.
        return position;
    }

    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == 0) {
            View rootView = inflater.inflate(R.layout.clap_item_header_ad, parent, false);
            holder = new LinearViewHolder(rootView, mListad);
        } else {
            View rootView = inflater.inflate(R.layout.clap_item_product_list_grid_classification, parent, false);
            // The holder keeps this list reference for its click handler. A later setData with a
            // different list object reaches this holder when it is bound again.
            holder = new GridViewHolder(rootView, mList, account);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LinearViewHolder) {
            LinearViewHolder linearViewHolder = (LinearViewHolder) holder;
            ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
            // Binding the header needs a non-null advert list; size() on null throws.
            for (int i = 0; i < mListad.size(); i++) {
                ADInfo info = new ADInfo();
                info.setUrl(ClapUrlSetting.UrlBase_img + mListad.get(i).product_image);
                info.setContent("top-->" + i);
                infos.add(info);
            }
            // The carousel is given the advert list directly, with a new listener on each bind.
            linearViewHolder.viewpager.setImageResources(mListad, new MyImageCycleViewListener());
            setFullSpan(linearViewHolder);
        } else {
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            // Updates the list that the cell's click handler reads, so after setData a tap opens a
            // product from the current list.
            gridViewHolder.mlist = mList;
            // Position 1 is the first product, index 0, because the header holds position 0.
            gridViewHolder.tv_name.setText(mList.get(position - 1).product_name);
            // Shows the text from getDisplay_price after a currency sign.
            gridViewHolder.tv_price.setText("￥" + mList.get(position - 1).getDisplay_price());
            String url = ClapUrlSetting.UrlBase_img + mList.get(position - 1).product_image;
            ImageLoaderUtil.displayImage(url, gridViewHolder.iv_photo, options);
            // Only 1 to 5 set a star drawable. Other values from 0 up clear the background.
            int star = mList.get(position - 1).star;
            // A negative star leaves the star image as an earlier bind of this holder left it.
            if (star >= 0) {
                setStar(gridViewHolder, star);
            }
        }
    }

    private void setFullSpan(LinearViewHolder holder) {
        // Full span applies only under StaggeredGridLayoutManager; with any other layout manager
        // the params are of another type and nothing changes.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // 判断是否是瀑布流
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            Logger.d("111", "1111");
            p.setFullSpan(true);
        }
    }

    /**
     * Maps ratings 1 to 5 onto their star drawables; resource id 0 removes the background for any
     * other value.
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
         * Finds the carousel views of the header layout and keeps the given list. The carousel
         * itself is filled from the adapter's list in onBindViewHolder.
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
         * The click handler captures account, so every cell in this adapter opens the detail
         * screen with the same account.
         */
        public GridViewHolder(View itemView, ArrayList<ClapStoreBean> list, final String account) {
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
                    // NEW_TASK lets the start succeed when the holder's context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // getPosition() is the holder's layout position, and subtracting 1 skips the
                    // header. The cast throws at click time unless ClapStoreBean implements
                    // Serializable.
                    intent.putExtra("product", (Serializable) mlist.get(getPosition() - 1));
                    intent.putExtra("account", account);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }


    /**
     * Common supertype that lets one adapter create and bind both the header holder and the grid
     * holders.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {


        public BaseViewHolder(View itemView) {
            super(itemView);

        }
    }
}
