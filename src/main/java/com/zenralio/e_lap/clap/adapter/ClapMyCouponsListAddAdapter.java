/*
 * Lists coupons in a ListView, each row showing name, remaining count, expiry, discount, an info
 * line, the product image and an optional background colour. Tapping a row's rl_next area opens
 * ClapParentsListActivity with that coupon's coupon_id under the key param. Rows are recycled
 * through a holder stored in the view's tag. That holder keeps the layout's original background,
 * so each bind can restore it before applying the coupon's colour. setList swaps the list
 * reference only, so the ListView shows the new data after a notify call.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.imtool.ClapParentsListActivity;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

public class ClapMyCouponsListAddAdapter extends BaseAdapter {

    private ArrayList<ClapCoupons> mList;
    private Context mContext;
    private LayoutInflater inflater;

    private int type = 0;

    public ClapMyCouponsListAddAdapter(Context context, ArrayList<ClapCoupons> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
        // Built once and reused for every image load in getView.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    public void setList(ArrayList<ClapCoupons> list) {
        mList = list;
    }

    public ArrayList<ClapCoupons> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        // The list must be non-null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private DisplayImageOptions options;
    int color;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            //将布局文件转换成view
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_my_couposn_add, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            //判断当前convertView是否为空，不为空，则得到当前的viewholder。
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listener reads the position back from this tag when clicked, so a recycled view
        // opens the coupon it currently shows.
        viewHolder.rl_next.setTag(position);
        viewHolder.rl_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxes the Integer stored in the tag above.
                int position = (int) v.getTag();

                Intent intent;
                intent = new Intent(v.getContext(), ClapParentsListActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a view context that isn't an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The coupon is read from mList at click time, so after a setList the position
                // indexes the new list.
                intent.putExtra("param", mList.get(position).coupon_id);
                v.getContext().startActivity(intent);
            }
        });

        viewHolder.tv_couposn_title.setText(mList.get(position).name);
        viewHolder.tv_number.setText("剩余：" + mList.get(position).quantity_num + "张");
        viewHolder.tv_date.setText("有效期：" + mList.get(position).end_time);
        viewHolder.tv_discount.setText(mList.get(position).discount);
        viewHolder.tv_text_info.setText(mList.get(position).info);

        // Same colour handling as the plain coupon list: hex digits without '#', e.g. "FF6600"
        // becomes "#FF6600". A rejected value is only logged, and the layout's original background
        // stays.
        viewHolder.ll_item.setBackgroundDrawable(viewHolder.defaultBackground == null ? null
                : viewHolder.defaultBackground.newDrawable(viewHolder.ll_item.getResources()));
        if (!TextUtils.isEmpty(mList.get(position).colour)) {
            try {
                // A non-hex colour throws here: "FF6600" logs 16737792, and "#FF6600" throws
                // because of the '#'.
                Logger.d("二进制色号", "" + Long.parseLong(mList.get(position).colour, 16));
                // Six digits give an opaque colour and eight an ARGB one. "FFF" passes parseLong
                // but throws here, which leaves the restored background.
                color = Color.parseColor("#" + mList.get(position).colour);
                viewHolder.ll_item.setBackgroundColor(color);
            } catch (Exception e) {
                Logger.d("二进制色号 错误 ", "  position=  " + position + "  222  " + mList.get(position).colour);
            }
        }
        // Reset on every bind, because views are recycled.
        viewHolder.iv_icon.setVisibility(View.VISIBLE);
        viewHolder.tv_right.setVisibility(View.GONE);

        String url = ClapUrlSetting.UrlBase_img + mList.get(position).product_image;
        ImageLoaderUtil.displayImage(url, viewHolder.iv_icon, options);

        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;
        @ViewInject(R.id.tv_get)
        TextView tv_get;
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
        @ViewInject(R.id.ll_content)
        LinearLayout ll_content;
        @ViewInject(R.id.rl_color)
        RelativeLayout rl_color;
        @ViewInject(R.id.tv_text_info)
        TextView tv_text_info;
        @ViewInject(R.id.rl_next)
        RelativeLayout rl_next;
        Drawable.ConstantState defaultBackground;


        ViewHolder(View view) {
            x.view().inject(this, view);
            // Captured at creation, before any bind paints ll_item; getView builds a fresh
            // drawable from it on each bind.
            defaultBackground = ll_item.getBackground() == null ? null : ll_item.getBackground().getConstantState();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the type last passed to setType.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
