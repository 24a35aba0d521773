/*
 * Fills a grid with toys, each cell showing a name and a picture through a tag-held ViewHolder.
 * The picture address is picked per toy from two fields: pic_path, joined to the image base, when
 * it is non-empty, else picPath taken as a full address. Square options with a default product
 * drawable are shared by every cell.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Toys (软宝豆) of a room or a guide: picture and name of each.
 */
public class ClapVritualToyAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClapVirtualToy> mList;
    private DisplayImageOptions options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);

    public ClapVritualToyAdapter(Context context, List<ClapVirtualToy> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Does not notify, so the caller must call notifyDataSetChanged.
     */
    public void setList(List<ClapVirtualToy> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list, from the constructor or setList, gives an empty grid.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ClapVirtualToy getItem(int position) {
        // Returns the toy bean itself for a position below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the grid supplies the cell's layout parameters.
            convertView = View.inflate(mContext, R.layout.clap_item_virtual_toy, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClapVirtualToy toy = mList.get(position);
        // The name is set on every bind so a recycled cell never keeps an older toy's name.
        viewHolder.tv_name.setText(toy.name);
        // Our server's pic_path is relative to the image base; picPath from the ARA server is
        // already a full address.
        String url = !TextUtils.isEmpty(toy.pic_path) ? ClapUrlSetting.UrlBase_img + toy.pic_path : toy.picPath;
        // When pic_path is empty, url is picPath unchanged, even if that is empty or null too.
        ImageLoaderUtil.displayImage(url, viewHolder.iv_toy, options);
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.iv_toy)
        ImageView iv_toy;
        @ViewInject(R.id.tv_name)
        TextView tv_name;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
