/*
 * Lists product attribute choices, each row showing the attribute's image and name, and draws the
 * attribute passed to the constructor with a highlighted background. Rows are recycled through a
 * ViewHolder whose fields xUtils fills from annotations. The highlight is decided by reference
 * identity, so the selected object must be one of the very instances in the list.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapProductAttr;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapPrductArrtAdapter extends BaseAdapter {

    /**
     * Overwritten on each getView call with the holder of the row being bound.
     */
    ViewHolder viewHolder = null;
    private Context mContext;
    private List<ClapProductAttr> mList;
    private final DisplayImageOptions options;
    /**
     * The attribute drawn highlighted; only the constructor sets it, and null means no row is
     * highlighted.
     */
    private ClapProductAttr mRoductAttpr;


    public ClapPrductArrtAdapter(Context ctx, List<ClapProductAttr> list, ClapProductAttr mRoductAttpr) {
        this.mContext = ctx;
        this.mList = list;
        this.mRoductAttpr = mRoductAttpr;


        // Built once with the default product drawable passed in, then shared by every row's image
        // load.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);


    }

    /**
     * Replaces the list without refreshing the widget, so notifyDataSetChanged must follow.
     */
    public void setList(List<ClapProductAttr> list) {
        this.mList = list;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when nothing is recycled; otherwise the holder comes back from the tag set
        // below.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_product_arrt, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String image = mList.get(position).getProduct_image();
        // The row image URL is the product_image value appended to the image base URL.
        String url = ClapUrlSetting.UrlBase_img + image;
        ImageLoaderUtil.displayImage(url, viewHolder.iv_arrt_icon, options);

        viewHolder.tv_arrt_name.setText(mList.get(position).getAttr_name());


        // Storing the item on the background layout lets code holding that view recover the
        // attribute without knowing the position.
        viewHolder.rl_arrt_bg.setTag(mList.get(position));
        // The == test compares references, so an equal but separate attribute object is not
        // highlighted. Both branches set a background so that a recycled row never keeps another
        // row's highlight.
        if (mRoductAttpr != null && mRoductAttpr == mList.get(position)) {
            viewHolder.rl_arrt_bg.setBackgroundResource(R.drawable.clap_corner_edittext_bg_gpink_2);
        } else {
            viewHolder.rl_arrt_bg.setBackgroundResource(R.drawable.clap_corner_edittext_bg_gray);
        }
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.iv_arrt_icon)
        ImageView iv_arrt_icon;
        @ViewInject(R.id.tv_arrt_name)
        TextView tv_arrt_name;
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;
        @ViewInject(R.id.rl_arrt_bg)
        RelativeLayout rl_arrt_bg;


        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
