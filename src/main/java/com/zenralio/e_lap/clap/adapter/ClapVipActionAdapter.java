/*
 * Lists a member's activity bookings: name, time span, address, adult and baby counts, note and an
 * overdue marker. Rows are recycled through a tag-held ViewHolder, so every field, including the
 * overdue label's visibility, is set on every bind.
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

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 会员档案里的活动预约：活动名、时间、地址、大人/宝宝人数、备注，过期的标为已过期
 */
public class ClapVipActionAdapter extends BaseAdapter {
    private ArrayList<ClapVipAction> mList;
    private LayoutInflater inflater;

    public ClapVipActionAdapter(Context context, ArrayList<ClapVipAction> list) {
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A member without bookings comes with no activity list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // The list view asks only for positions below getCount.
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
            convertView = inflater.inflate(R.layout.clap_item_vip_action, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClapVipAction action = mList.get(position);
        viewHolder.tv_title.setText(action.product_name);
        // Start and end are joined with " - " as given, with no date parsing.
        viewHolder.tv_time.setText(action.start_time + " - " + action.end_time);
        viewHolder.tv_address.setText(action.activity_address);
        // Counts are spliced into fixed text: adult_num 2 and child_num 1 give "大人2人  宝宝1人".
        viewHolder.tv_num.setText("大人" + action.adult_num + "人  宝宝" + action.child_num + "人");
        viewHolder.tv_content.setText(action.content);
        // Only an overdue value of 1 shows the label; 0 or any other value hides it with GONE, so
        // it takes no space. Resetting it matters because a recycled row may still show the label
        // from an expired booking.
        viewHolder.tv_overdue.setVisibility(action.overdue == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_address)
        TextView tv_address;
        @ViewInject(R.id.tv_num)
        TextView tv_num;
        @ViewInject(R.id.tv_content)
        TextView tv_content;
        @ViewInject(R.id.tv_overdue)
        TextView tv_overdue;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
