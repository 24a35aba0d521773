/*
 * Shows a user's coupons in a RecyclerView: each ClapCoupons in the list becomes one row with its
 * name, expiry, discount, remaining count, product image and an optional background colour.
 * onCreateViewHolder inflates a row and hands the click listener inherited from the base adapter
 * to a ViewHolder. That holder forwards taps on the row and on its send button along with the row
 * position. onBindViewHolder fills the row from the list entry at that position, and it resets the
 * background first so a recycled row doesn't keep another coupon's colour. setList only swaps the
 * list reference, so the view refreshes only after a notify call.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

/**
 * 我的优惠券列表
 */
public class ClapMyCouponsListAdapter extends ClapBeasRecyclerViewAdapter {

    private ArrayList<ClapCoupons> mList;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * One view type shared by every row: getItemViewType returns it for all positions.
     */
    private int type = 0;

    public ClapMyCouponsListAdapter(Context context, ArrayList<ClapCoupons> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);

        // Built once and reused for every image load in onBindViewHolder.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    public void setList(ArrayList<ClapCoupons> list) {
        mList = list;
    }

    public ArrayList<ClapCoupons> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return mList.size();

    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_my_couposn_list, viewGroup, false);
        // The holder stores the listener that is current at creation, so a listener set later
        // reaches only holders created after it.
        return new ViewHolder(view, mOnItemClickListener);

    }

    private DisplayImageOptions options;
    /**
     * Scratch value, overwritten by each bind that has a parseable colour.
     */
    int color;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder holder = (ViewHolder) vHolder;
        holder.tv_couposn_title.setText(mList.get(position).name);
        holder.tv_date.setText("有效期：" + mList.get(position).end_time);
        holder.tv_discount.setText(mList.get(position).discount);
        holder.tv_number.setText("剩余：" + mList.get(position).quantity_num + "张");

        // A null or empty colour keeps the layout's original background.
        holder.ll_item.setBackgroundDrawable(holder.defaultBackground == null ? null
                : holder.defaultBackground.newDrawable(holder.ll_item.getResources()));
        // isEmpty is true for both null and the empty string, so neither is parsed.
        if (!TextUtils.isEmpty(mList.get(position).colour)) {
            // colour is expected as hex digits without '#', e.g. "FF6600" becomes "#FF6600", an
            // opaque orange. A value that parseLong or parseColor rejects is only logged, and the
            // original background stays.
            try {
                // parseLong runs before parseColor and throws NumberFormatException on any non-hex
                // character: "FF6600" logs 16737792, while "red" goes straight to the catch.
                Logger.d("二进制色号", "" + Long.parseLong(mList.get(position).colour, 16));
                // parseColor takes six digits as opaque RGB or eight as ARGB, and other lengths
                // throw: "FFF" passes parseLong but fails here, so the background restored above
                // stays.
                color = Color.parseColor("#" + mList.get(position).colour);
                holder.ll_item.setBackgroundColor(color);
            } catch (Exception e) {
                Logger.d("二进制色号 错误 ", "  position=  " + position + "  222  " + mList.get(position).colour);
            }
        }
        // Set on every bind, because recycled holders reuse the same views.
        holder.iv_icon.setVisibility(View.VISIBLE);
        holder.tv_right.setVisibility(View.GONE);

        String url = ClapUrlSetting.UrlBase_img + mList.get(position).product_image;
        ImageLoaderUtil.displayImage(url, holder.iv_icon, options);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;
        @ViewInject(R.id.tv_right)
        TextView tv_right;
        @ViewInject(R.id.tv_date)
        TextView tv_date;
        @ViewInject(R.id.tv_number)
        TextView tv_number;
        @ViewInject(R.id.iv_icon)
        ImageView iv_icon;
        @ViewInject(R.id.tv_discount)
        TextView tv_discount;
        @ViewInject(R.id.tv_couposn_title)
        TextView tv_couposn_title;
        @ViewInject(R.id.tv_coupons_use)
        TextView tv_coupons_use;
        @ViewInject(R.id.buttonSendMessage)
        ImageView buttonSendMessage;
        @ViewInject(R.id.rl_color)
        RelativeLayout rl_color;

        private OnRecyclerViewItemClickListener listener;
        private Drawable.ConstantState defaultBackground;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            // Captured once, before any bind changes the background; each bind builds a fresh
            // drawable from it to restore the inflated look.
            defaultBackground = ll_item.getBackground() == null ? null : ll_item.getBackground().getConstantState();
            this.listener = listener;
            ll_item.setOnClickListener(this);
            // Both views share this handler, and the listener receives the clicked view so it can
            // tell them apart.
            buttonSendMessage.setOnClickListener(this);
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
