/*
 * Binds shopping cart lines to list rows, showing a checkbox, product name, quantity, line total
 * and product image for each ClapCartList entry. The add, subtract, delete and check handlers come
 * from outside through setters, and getView attaches them to every row it binds. Each of those
 * controls is tagged with its row position as an Integer, so a shared handler can tell which line
 * was touched.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapCartList;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapCartAdapter extends BaseAdapter {

    private List<ClapCartList> products;
    private DisplayImageOptions options;
    private Context mContext;

    public ClapCartAdapter(Context context, List<ClapCartList> products) {
        this.products = products;
        this.mContext = context;
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    /**
     * These click handlers are shared by every row. A handler set after rows are shown reaches a
     * row only when that row is bound again.
     */
    private View.OnClickListener onAddNum;



    private View.OnClickListener onSubNum;
    private View.OnClickListener onDelete;

    public void setOnAddNum(View.OnClickListener onAddNum) {
        this.onAddNum = onAddNum;
    }

    public void setOnSubNum(View.OnClickListener onSubNum) {
        this.onSubNum = onSubNum;
    }

    public void setOnDelete(View.OnClickListener onDelete) {
        this.onDelete = onDelete;
    }

    public void setOnChecked(CompoundButton.OnCheckedChangeListener onChecked) {
        this.onChecked = onChecked;
    }

    private CompoundButton.OnCheckedChangeListener onChecked;


    @Override
    public int getCount() {
        // A null product list counts as empty rather than throwing.
        int ret = 0;
        if (products != null) {
            ret = products.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        // Assumes a non-null list and a position inside it; otherwise get() throws.
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ViewHolder viewHolder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.clap_item_shopcar_product, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Handlers are applied again on every bind rather than once at inflation. A null handler
        // leaves the control without a click listener.
        viewHolder.tv_add.setOnClickListener(onAddNum);
        viewHolder.tv_sub.setOnClickListener(onSubNum);
        viewHolder.tv_delete.setOnClickListener(onDelete);
        // The checked listener is removed before the stored state is restored, so setChecked on a
        // recycled row does not report a change to onChecked. It is attached again right after.
        viewHolder.checkbox.setOnCheckedChangeListener(null);
        viewHolder.checkbox.setChecked(products.get(position).checked);
        viewHolder.checkbox.setOnCheckedChangeListener(onChecked);
        viewHolder.tv_product_name.setText(products.get(position).product_name);
        viewHolder.tv_product_number.setText(products.get(position).product_num + "");
        // The line total is unit price times quantity in float arithmetic, for example 12.5 × 3 =
        // 37.5, before it is formatted.
        float price_all = products.get(position).product_price * products.get(position).product_num;
        viewHolder.tv_product_price.setText(DensityUtil.getDecimal(price_all));
        // product_image is a path appended to the image base URL.
        String url = ClapUrlSetting.UrlBase_img + products.get(position).product_image;
        ImageLoaderUtil.displayImage(url, viewHolder.productImage, options);
        // The tag is the row index as an Integer; handlers read it from the clicked view to find
        // the cart line.
        viewHolder.tv_add.setTag(position);
        viewHolder.tv_sub.setTag(position);
        viewHolder.tv_delete.setTag(position);
        viewHolder.checkbox.setTag(position);
        return convertView;
    }

    public class ViewHolder {

        @ViewInject(R.id.checkbox)
        CheckBox checkbox;
        @ViewInject(R.id.productImage)
        ImageView productImage;
        @ViewInject(R.id.tv_product_name)
        TextView tv_product_name;
        @ViewInject(R.id.tv_product_style)
        TextView tv_product_style;
        @ViewInject(R.id.product_style_text)
        TextView product_style_text;
        @ViewInject(R.id.delete)
        TextView delete;
        @ViewInject(R.id.tv_product_price)
        TextView tv_product_price;
        @ViewInject(R.id.tv_product_number)
        TextView tv_product_number;
        @ViewInject(R.id.relativeLayout1)
        RelativeLayout relativeLayout1;
        @ViewInject(R.id.tv_add)
        TextView tv_add;
        @ViewInject(R.id.tv_sub)
        TextView tv_sub;
        @ViewInject(R.id.tv_delete)
        TextView tv_delete;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
