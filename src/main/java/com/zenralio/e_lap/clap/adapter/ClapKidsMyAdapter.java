/*
 * Fills a ListView with the user's child profiles, showing the nickname, sex and birth date, and
 * loading the avatar from the base image URL plus the icon path. A divider line marks where the
 * type changes between rows. Row views are reused through convertView, with the holder kept in the
 * view's tag.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapKidsMyAdapter extends BaseAdapter {

    private List<ClapKid> mList;
    private Context mContext;
    private DisplayImageOptions options;

    public ClapKidsMyAdapter(Context context, List<ClapKid> list) {
        this.mContext = context;
        this.mList = list;
        options = ImageLoaderUtil.getCircleImageOptions();
    }

    public void setList(List<ClapKid> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, so callers must take rows from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * This field is reassigned on each getView call and only refers to the row being bound.
     */
    ViewHolder viewHolder = null;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_my_kids_my, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The divider shows where type differs from the row above, so rows must be sorted by type.
        // Row 0 has no row above, so its line is always hidden.
        if(position>=1){
            // The previous row's type must be non-null, since equals is called on it.
            String type0 = mList.get(position-1).type;
            String type1 = mList.get(position).type;
            if(!type0.equals(type1)){
                viewHolder.line.setVisibility(View.VISIBLE);
            }else{
                viewHolder.line.setVisibility(View.GONE);
            }
        }else{
            viewHolder.line.setVisibility(View.GONE);
        }
        viewHolder.tv_name.setText(mList.get(position).nick_name);
        String sex = mList.get(position).sex;
        // Only "0" is shown as 男; every other value, including null, becomes 女.
        if ("0".equals(sex)) {
            sex = "男";
        } else {
            sex = "女";
        }

        viewHolder.tv_sex.setText(sex);
        viewHolder.tv_birthday.setText(mList.get(position).birth_date);
        /** 显示头像 */
        String img = ClapUrlSetting.UrlBase_img + mList.get(position).icon;
        ImageLoaderUtil.displayImage(img, viewHolder.iv_header, options);

        return convertView;
    }

    static class ViewHolder {

        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.tv_sex)
        TextView tv_sex;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_birthday)
        TextView tv_birthday;
        @ViewInject(R.id.line)
        View line;
        /**
         * Injection fills the annotated fields from the given row view; they are null before this
         * call.
         */
        ViewHolder(View view) {
            x.view().inject(this, view);
        }

    }
}
