/*
 * Fills a ListView with child profiles grouped by type. A section title appears on row 0 and
 * wherever the type differs from the row above. Each row shows the nickname, a time string, a
 * percentage and a round progress bar, and loads the avatar from the base image URL plus the icon
 * path. Row views are reused through convertView, with the holder stored in the view's tag. The
 * progress bar animates only the first time each bar view is bound.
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
import com.zenralio.e_lap.clap.widget.ClapCircleProgress;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapKidsAdapter extends BaseAdapter {

    private List<ClapKid> mList;
    private Context mContext;
    private DisplayImageOptions options;
    /**
     * This field only holds the holder of the row currently being bound; it is overwritten on
     * every getView call.
     */
    ViewHolder viewHolder = null;

    public ClapKidsAdapter(Context context, List<ClapKid> list) {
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
        // Returns null, so callers must read rows from the list they supplied rather than through
        // getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when there is none to reuse; otherwise the holder saved in
        // the tag avoids looking up the views again.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_my_kids, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Type "1" is titled 我的宝宝 and any other value 关联的宝宝. Example: types 1, 1, 2 put titles on
        // rows 0 and 2 and hide the title on row 1.
        if (position == 0) {
            String type = mList.get(position).type;
            viewHolder.tv_title.setVisibility(View.VISIBLE);
            if ("1".equals(type)) {
                viewHolder.tv_title.setText("我的宝宝");
            } else {
                viewHolder.tv_title.setText("关联的宝宝");
            }
        }
        if (position >= 1) {
            // The previous row's type must be non-null, since equals is called on it.
            String type0 = mList.get(position - 1).type;
            String type1 = mList.get(position).type;
            if (!type0.equals(type1)) {
                viewHolder.tv_title.setVisibility(View.VISIBLE);
                if ("1".equals(type1)) {
                    viewHolder.tv_title.setText("我的宝宝");
                } else {
                    viewHolder.tv_title.setText("关联的宝宝");
                }
            } else {
                viewHolder.tv_title.setVisibility(View.GONE);
            }
        }
        viewHolder.tv_name.setText(mList.get(position).nick_name);
        String sex = mList.get(position).sex;
        // Only "0" maps to 男; any other value, including null, gives 女. The label is hidden a few
        // lines below anyway.
        if ("0".equals(sex)) {
            sex = "男";
        } else {
            sex = "女";
        }

        viewHolder.tv_sex.setText(sex);
        viewHolder.tv_birthday.setText(mList.get(position).birth_date);
        // This second call replaces the birth_date text, so the label shows test_time.
        viewHolder.tv_birthday.setText(mList.get(position).test_time);
        viewHolder.tv_sex.setVisibility(View.GONE);
        // Concatenating with an empty string turns the value into text, so setText receives a
        // CharSequence.
        viewHolder.tv_progress.setText(mList.get(position).percentage+"");
        // The tag is kept on the bar view, not on the data. A fresh view animates to the
        // percentage and is then marked "1". Any later bind of that recycled view, even for
        // another child, sets the progress directly without animating.
        if ("1".equals(viewHolder.roundBar.getTag())) {
            viewHolder.roundBar.setMainProgress(mList.get(position).percentage);
        } else {
            int i = (int) (Math.random() * 100);
            viewHolder.roundBar.setMainProgress2(mList.get(position).percentage);
            viewHolder.roundBar.startCartoom(3);
            viewHolder.roundBar.setTag("1");
        }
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
        @ViewInject(R.id.tv_progress)
        TextView tv_progress;
        @ViewInject(R.id.tv_title)
        TextView tv_title;

        @ViewInject(R.id.roundBar)
        ClapCircleProgress roundBar;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }

    }
}
