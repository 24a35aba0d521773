/*
 * Shows the products of an order as rows with an image, the name with its quantity, a formatted
 * price and a comment-status text. Rows are recycled through a holder whose fields xUtils injects,
 * kept as the row view's tag. Each status text view carries its row position as a tag, so a
 * handler attached to it can map back to the product in the list returned by getList.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class ClapProductEvaluationAdsdAdapter extends BaseAdapter {
    private List<ClapProduct> mList;
    private Context mContext;
    private DisplayImageOptions options;
    /**
     * Reassigned on each getView call to the holder of the row being bound.
     */
    private ViewHolder viewHolder;
    private View.OnClickListener listener;

    public ClapProductEvaluationAdsdAdapter(Context context, List<ClapProduct> list) {
        this.mContext = context;
        this.mList = list;

        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    /**
     * Replaces the list without refreshing the widget; notifyDataSetChanged must follow for the
     * rows to redraw.
     */
    public void setList(List<ClapProduct> list) {
        this.mList = list;
    }


    public void setOnListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the same list the adapter reads, so changes made through it appear once the widget
     * is refreshed.
     */
    public List<ClapProduct> getList() {
        return mList;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when no recycled view is offered; otherwise its holder comes
            // back from the tag.
            view = LayoutInflater.from(mContext).inflate(R.layout.clap_item_product_list_my_order, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        String specification_name = mList.get(position).specification_name;
        if (TextUtils.isEmpty(specification_name)) {
        }


        // The name and quantity are joined by two spaces and an x, e.g. name "Tea" with
        // product_num 3 shows "Tea  x3".
        viewHolder.tv_name.setText(mList.get(position).product_name + "  x" + mList.get(position).product_num);
        // The raw price passes through DensityUtil.getDecimal before display.
        viewHolder.tv_price.setText(DensityUtil.getDecimal(mList.get(position).price));
        // Appending "" turns the status value into a string, so a null value would show as the
        // text null.
        viewHolder.tv_evaluation.setText(mList.get(position).is_comment_name + "");
        // The row position is stored as the tag so a click on this text can find its product in
        // mList.
        viewHolder.tv_evaluation.setTag(position);

        String image = mList.get(position).product_image;
        // The product image URL is product_image appended to the image base URL.
        String url = ClapUrlSetting.UrlBase_img + image;
        ImageLoaderUtil.displayImage(url, viewHolder.iv_photo, options);
        return view;
    }

    static class ViewHolder {
        @ViewInject(R.id.iv_photo)
        ImageView iv_photo;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_price)
        TextView tv_price;
        @ViewInject(R.id.tv_evaluation)
        TextView tv_evaluation;
        @ViewInject(R.id.rl_item)
        RelativeLayout rl_item;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }

}
