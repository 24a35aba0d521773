/*
 * Fills a ListView with order line items. Each row shows a product's name with its quantity, the
 * unit price, a review label, the product image, an optional coupon with its deduction, and the
 * remaining price. Rows are read by position from the list given to the constructor or to setList.
 * A recycled row reuses the ViewHolder stored as the view's tag, so inflation and field injection
 * happen only once per row view.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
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
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapProductOrderDataAdapter extends BaseAdapter {
    /**
     * Holds whichever row holder getView handled last; it is reassigned on every call, so it only
     * refers to the current row within a single getView call.
     */
    private ViewHolder viewHolder;

    private Context mContext;

    private View.OnClickListener listener;
    private List<ClapProduct> mList;
    private DisplayImageOptions options;

    public ClapProductOrderDataAdapter(Context context, List<ClapProduct> list) {
        super();
        mContext = context;
        mList = list;
        // Built once and shared by every row's image load, with the default product drawable as
        // the placeholder.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    /**
     * Only the reference is replaced and the list is not copied; call notifyDataSetChanged
     * afterwards so the ListView redraws with the new rows.
     */
    public void setList(List<ClapProduct> list) {
        mList = list;
    }

    public void setOnListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public List<ClapProduct> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder attached as the tag; otherwise the holder attached when that view was first
        // inflated is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.clap_item_product_list_my_order, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String color = mList.get(position).specification_name;
        if (TextUtils.isEmpty(color)) {
        }

        // Two spaces and an "x" separate name and count, e.g. name "Tea" with product_num 2 shows
        // "Tea  x2".
        viewHolder.tv_name.setText(mList.get(position).product_name + "  x" + mList.get(position).product_num);
        viewHolder.tv_price.setText(DensityUtil.getDecimal(mList.get(position).price));
        // Appending "" makes a null is_comment_name display as the text "null" rather than passing
        // null to setText.
        viewHolder.tv_evaluation.setText(mList.get(position).is_comment_name + "");
        // The row position is stored on the evaluation view, so code reading that tag can tell
        // which item the view belongs to.
        viewHolder.tv_evaluation.setTag(position);

        // The item's image path is appended to the shared image base URL.
        String url = ClapUrlSetting.UrlBase_img + mList.get(position).product_image;
        ImageLoaderUtil.displayImage(url, viewHolder.iv_photo, options);

        // Coupon views are shown or hidden on every bind because a recycled row keeps the
        // visibility it had for its previous item; INVISIBLE keeps their space, so rows stay
        // aligned.
        if (mList.get(position).coupon_one != null) {
            viewHolder.tv_coupons_name.setVisibility(View.VISIBLE);
            viewHolder.tv_coupons_price.setVisibility(View.VISIBLE);
            viewHolder.tv_coupons_name.setText(mList.get(position).coupon_one.name + "");
            // The coupon amount gets a minus sign and the yuan sign so it reads as a deduction.
            viewHolder.tv_coupons_price.setText("-￥" + DensityUtil.str2flo(mList.get(position).coupon_one.coupon_price));
        } else {
            viewHolder.tv_coupons_name.setVisibility(View.INVISIBLE);
            viewHolder.tv_coupons_price.setVisibility(View.INVISIBLE);
        }
        viewHolder.tv_price_all.setText("￥" + DensityUtil.str2flo(mList.get(position).remaining_price));

        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.rl_item)
        RelativeLayout rl_item;
        @ViewInject(R.id.iv_photo)
        ImageView iv_photo;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_evaluation)
        TextView tv_evaluation;
        @ViewInject(R.id.ll_coupons)
        LinearLayout ll_coupons;
        @ViewInject(R.id.ll_price)
        LinearLayout ll_price;
        @ViewInject(R.id.tv_price)
        TextView tv_price;
        @ViewInject(R.id.tv_coupons_name)
        TextView tv_coupons_name;
        @ViewInject(R.id.tv_coupons_price)
        TextView tv_coupons_price;
        @ViewInject(R.id.tv_price_all)
        TextView tv_price_all;

        ViewHolder(View convertView) {
            x.view().inject(this, convertView);
        }
    }
}
