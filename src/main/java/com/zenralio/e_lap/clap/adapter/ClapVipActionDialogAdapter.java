/*
 * Backs a dialog list for picking a member activity, one row per ClapVipAction. Each row shows the
 * name, the start time only and the address; the end time, counts and overdue flag are left out.
 * Rows are recycled through a tag-held ViewHolder, so every bind sets all three texts.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapVipAction;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 会员活动选择弹窗：活动名、开始时间、地址。列表未加载时为空。
 */
public class ClapVipActionDialogAdapter extends BaseAdapter {
    private List<ClapVipAction> mList;
    private LayoutInflater inflater;

    public ClapVipActionDialogAdapter(Context context, List<ClapVipAction> list) {
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole ClapVipAction bean at that position, not just the shown texts.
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
            // Inflated against the parent without attaching, which keeps the layout's own width
            // and height for the row.
            convertView = inflater.inflate(R.layout.clap_item_vip_action_dialog, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClapVipAction action = mList.get(position);
        viewHolder.tv_title.setText(action.product_name);
        // start_time is shown as given, with no date parsing.
        viewHolder.tv_time.setText(action.start_time);
        viewHolder.tv_address.setText(action.activity_address);
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_address)
        TextView tv_address;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
