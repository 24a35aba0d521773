/*
 * Lists the products of an order in a ListView, each row with unit price, quantity, coupon
 * deduction, total and the coupon chosen for it. The map passed to the constructor is kept by
 * reference and keyed by row position. A row with an entry shows its coupon line, and a row
 * without one hides it; changes to the map show on the next getView. The coupon text view in every
 * row gets the single listener set through setOnListener. It is tagged with its row position, or
 * -1 when the row has no coupon, so that listener can tell which row was tapped.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的优惠卷适配器
 */
public class ClapMyCouponsListAdapter2 extends BaseAdapter {
    private ArrayList<ClapProduct> mList;
    private Context mContext;
    private LayoutInflater inflater;

    private int type = 0;

    private Map<Integer, ClapCoupons> use;
    private Drawable drawable;
    private View.OnClickListener listener;

    public ClapMyCouponsListAdapter2(Context context, List<ClapProduct> list, Map<Integer, ClapCoupons> use) {
        this.use = use;
        // The raw cast needs the list to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        mList = (ArrayList) list;
        mContext = context;
        inflater = LayoutInflater.from(context);

        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        drawable = mContext.getResources().getDrawable(R.drawable.clap_select_down_arrow_pink);

        drawable.setBounds(10, 10, 10, 10);
    }

    public void setOnListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<ClapProduct> list) {
        // Same ArrayList requirement as the constructor; the list reference is swapped without a
        // redraw.
        mList = (ArrayList) list;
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
        return position;
    }

    private DisplayImageOptions options;
    /**
     * Holds the holder of whichever row getView handled last; each call reassigns it before use.
     */
    ViewHolder viewHolder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated only when ListView has none to recycle, and the holder
        // travels in the view's tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_my_couposn, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_title.setText(mList.get(position).product_name);
        viewHolder.tv_prict_one.setText("单价 ：" + mList.get(position).product_price);
        viewHolder.tv_number.setText("数量 ：" + mList.get(position).product_num);

        String url = ClapUrlSetting.UrlBase_img + mList.get(position).product_image;
        ImageLoaderUtil.displayImage(url, viewHolder.iv_arrt_icon, options);

        // position autoboxes to Integer for the lookup, so the map keys must be row positions.
        if (use.get(position) != null) {
            viewHolder.ll_coupons.setVisibility(View.VISIBLE);
            viewHolder.tv_coupons.setText(use.get(position).name);
            viewHolder.tv_coupons.setTag(position);
            // A discount_num of 1 draws the coupon text in the normal text colour with text and
            // arrow unselected; any other value draws it pink and selected.
            if (use.get(position).discount_num == 1) {
                viewHolder.tv_coupons.setTextColor(mContext.getResources().getColor(R.color.text_color));
                viewHolder.tv_coupons.setSelected(false);
                viewHolder.iv_arrow.setSelected(false);
            } else {
                viewHolder.tv_coupons.setTextColor(mContext.getResources().getColor(R.color.pink_1));
                viewHolder.tv_coupons.setSelected(true);
                viewHolder.iv_arrow.setSelected(true);
            }

            // Names other than 选择优惠券 get a white background with the arrow shown. That exact name
            // gets the row's original background and white text, which overrides the colour set
            // just above.
            if (!"选择优惠券".equals(use.get(position).name)) {
                viewHolder.tv_coupons.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                viewHolder.iv_arrow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_coupons.setBackgroundDrawable(viewHolder.couponsBackground);
                viewHolder.tv_coupons.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.iv_arrow.setVisibility(View.GONE);
            }

        } else {
            viewHolder.ll_coupons.setVisibility(View.INVISIBLE);
            viewHolder.tv_coupons.setText("");
            // -1 marks a row with no coupon for the shared click listener.
            viewHolder.tv_coupons.setTag(-1);
        }
        // Set on every call, rows without a coupon included; it stays null until setOnListener
        // runs.
        viewHolder.tv_coupons.setOnClickListener(listener);

        // Only a positive deduction is shown, prefixed with a minus sign and ￥; zero or a negative
        // value leaves the field blank.
        if (mList.get(position).tv_prict_coupons > 0) {
            viewHolder.tv_prict_coupons.setText("-￥" + DensityUtil.getDecimal(mList.get(position).tv_prict_coupons));
        } else {
            viewHolder.tv_prict_coupons.setText("");
        }
        // The total is always shown, formatted the same way as the deduction.
        viewHolder.tv_prict_all.setText("￥" + DensityUtil.getDecimal(mList.get(position).tv_prict_all));
        return convertView;
    }

    private static class ViewHolder {

        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_prict_one)
        TextView tv_prict_one;
        @ViewInject(R.id.tv_number)
        TextView tv_number;
        @ViewInject(R.id.iv_arrt_icon)
        ImageView iv_arrt_icon;
        @ViewInject(R.id.tv_prict_coupons)
        TextView tv_prict_coupons;
        @ViewInject(R.id.tv_prict_all)
        TextView tv_prict_all;
        @ViewInject(R.id.tv_coupons)
        TextView tv_coupons;
        @ViewInject(R.id.ll_order_itme)
        LinearLayout ll_order_itme;
        @ViewInject(R.id.ll_coupons)
        LinearLayout ll_coupons;
        @ViewInject(R.id.iv_arrow)
        ImageView iv_arrow;
        Drawable couponsBackground;

        ViewHolder(View view) {
            x.view().inject(this, view);
            // Kept before getView changes the background, so the white-background branch can be
            // undone by putting this same drawable back.
            couponsBackground = tv_coupons.getBackground();
        }

    }

}
