/*
 * Feeds a list widget with contact rows from a ClapParentsList, showing each row's display name
 * and circular avatar, plus a group header above the first row of each run of equal type codes.
 * The adapter keeps the list taken from the bean, and getCount, getItem and getView all read that
 * same list. Rows are recycled through a ViewHolder stored as the inflated view's tag, so each
 * child view is looked up once per row.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapParentsList;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

public class ClapParentsAdapter extends BaseAdapter {

    /**
     * Points at the holder of the row bound most recently; getView overwrites it on every call, so
     * it means something only inside that call.
     */
    ViewHolder viewHolder = null;
    private Context mContext;
    private List<ClapWYUser> list_try;
    private List<ClapWYUser> mList;
    private ClapParentsList list;
    private ClapDialogUtils clapDialogUtils;
    /**
     * Circular avatar options, built once in the constructor and shared by every image load.
     */
    private final DisplayImageOptions options;


    /**
     * The bean is dereferenced at once, so it must not be null; only the list from getlist()
     * decides which rows are shown.
     */
    public ClapParentsAdapter(Context ctx, ClapParentsList list) {
        this.mContext = ctx;
        this.list_try = list.try_partents_list;
        this.mList = list.getlist();
        options = ImageLoaderUtil.getCircleImageOptions();
        clapDialogUtils = new ClapDialogUtils(mContext);
    }

    /**
     * Swaps in the bean's lists but does not refresh the widget, so notifyDataSetChanged must
     * follow for the new rows to appear.
     */
    public void setList(ClapParentsList list) {
        this.mList = list.getlist();
        this.list_try = list.try_partents_list;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the same layout; the group header is shown or hidden inside the row
        // rather than being a separate view type.
        return 1;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when nothing is recycled; a recycled view's tag is always the
        // ViewHolder set here, which makes the cast in the else branch hold.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_parents_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // show the group title on the first item of each type
        if (position == 0 || !mList.get(position).type.equals(mList.get(position - 1).type)) {
            viewHolder.llteachertitle.setVisibility(View.VISIBLE);
            // Rows must already be grouped by type for one header per group; for example, types
            // 0,0,1,0 put headers at positions 0, 2 and 3. Position 0 short-circuits the test, so
            // get(-1) is never reached, and type must be non-null because equals is called on it.
            // Codes "0" to "3" each get a label, and any other code shows the header without
            // setting its text.
            if ("0".equals(mList.get(position).type)) {
                viewHolder.tvteachertitle.setText("试用");
            } else if ("1".equals(mList.get(position).type)) {
                viewHolder.tvteachertitle.setText("购买");
            } else if ("2".equals(mList.get(position).type)) {
                viewHolder.tvteachertitle.setText("销售");
            } else if ("3".equals(mList.get(position).type)) {
                viewHolder.tvteachertitle.setText("客服");
            }
        } else {
            // GONE rather than INVISIBLE so the header takes no space, and it must be reset here
            // because a recycled row may have shown a header before.
            viewHolder.llteachertitle.setVisibility(View.GONE);
        }


        String remarks = mList.get(position).remarks;
        String nick_name = mList.get(position).nick_name;
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the nickname.
        if (!TextUtils.isEmpty(remarks)) {
            viewHolder.tvname.setText(remarks);
        } else {
            viewHolder.tvname.setText(nick_name);
        }
        // The avatar URL is the icon value appended to the image base, e.g. icon "a.png" gives
        // UrlBase_img followed by "a.png".
        String accid = mList.get(position).icon;
        String image = ClapUrlSetting.UrlBase_img + accid;
        ImageLoaderUtil.displayImage(image, viewHolder.ivheader, options);


        return convertView;
    }

    public class ViewHolder {
        public final View root;
        public final TextView tvname;
        public final TextView tvbuy;
        public final TextView tvbinding;
        public final ImageView ivheader;
        public final TextView tvteachertitle;
        public final LinearLayout llteachertitle;

        public ViewHolder(View root) {
            tvteachertitle = (TextView) root.findViewById(R.id.tv_teacher_title);
            llteachertitle = (LinearLayout) root.findViewById(R.id.ll_teacher_title);
            tvname = (TextView) root.findViewById(R.id.tv_name);
            ivheader = (ImageView) root.findViewById(R.id.iv_header);
            tvbuy = (TextView) root.findViewById(R.id.tv_buy);
            tvbinding = (TextView) root.findViewById(R.id.tv_binding);
            this.root = root;
        }
    }

}
