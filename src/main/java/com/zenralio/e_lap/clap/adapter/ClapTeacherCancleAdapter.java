/*
 * Backs a single-choice list of cancel reasons. getView inflates a row layout only when no
 * recycled view is given, caches its injected views in a ViewHolder tag, and checks only the row
 * whose position equals index. setIndex does not refresh the list, so the caller's
 * notifyDataSetChanged redraws the check.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapTeacherCancle;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Cancel reasons to pick one from. The row at the selected index is shown checked; it starts at
 * 0, matching the callers' default reason.
 */
public class ClapTeacherCancleAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClapTeacherCancle.ReasonBean> mList;
    /**
     * Not checked against the list size, so an index past the end leaves every row unchecked.
     */
    private int index = 0;

    public ClapTeacherCancleAdapter(Context context, List<ClapTeacherCancle.ReasonBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ClapTeacherCancle.ReasonBean getItem(int position) {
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
            convertView = View.inflate(mContext, R.layout.clap_item_teacher_cancle, null);
            viewHolder = new ViewHolder(convertView);
            // The list's item click does the choosing, so the box itself takes no touches.
            viewHolder.checkbox.setClickable(false);
            viewHolder.checkbox.setFocusable(false);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps its holder, so text and check state are set again below for
            // every position; otherwise it would keep the previous row's check.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_reason.setText(mList.get(position).reason);
        viewHolder.checkbox.setChecked(position == index);
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.tv_reason)
        TextView tv_reason;
        @ViewInject(R.id.checkbox)
        CheckBox checkbox;

        ViewHolder(View view) {
            // Fills the @ViewInject fields by looking up their ids in the row view.
            x.view().inject(this, view);
        }
    }
}
