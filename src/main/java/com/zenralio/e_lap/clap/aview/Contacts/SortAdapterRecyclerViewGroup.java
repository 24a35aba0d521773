/*
 * Adapts a list of groups to rows that show the name and the member count, plus a checkbox when
 * choose mode is on. Ticking the box writes straight into the group's checked field, so getList
 * gives the caller the selection. Row taps go to the click listener that holders captured when
 * they were created.
 */
package com.zenralio.e_lap.clap.aview.Contacts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.bean.ClapGroup;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 分组列表：组名和人数，is_choose 时可勾选
 */
public class SortAdapterRecyclerViewGroup extends ClapBeasRecyclerViewAdapter {
    /**
     * Fixed at construction and decides whether every row shows its checkbox.
     */
    private boolean is_choose;
    private ArrayList<ClapGroup> mList;
    private LayoutInflater inflater;

    public SortAdapterRecyclerViewGroup(Context mContext, ArrayList<ClapGroup> mList, boolean is_choose) {
        this.mList = mList;
        this.is_choose = is_choose;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps the list without notifying, so the caller must refresh the adapter afterwards.
     */
    public void setList(ArrayList<ClapGroup> mList) {
        this.mList = mList;
    }

    public ArrayList<ClapGroup> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids follow positions rather than groups.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps the click listener value current when it is created, so a listener set
        // later does not reach holders already made.
        return new ViewHolder(inflater.inflate(R.layout.clap_item_group, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final ClapGroup group = mList.get(position);
        viewHolder.tv_name.setText(group.name);
        // The count is followed by "人", e.g. 12 gives "12人".
        viewHolder.tv_num.setText(group.num + "人");
        // Clearing the recycled listener first stops setChecked below from writing this row's
        // state into the group the holder showed before.
        viewHolder.checkbox.setOnCheckedChangeListener(null);
        viewHolder.checkbox.setVisibility(is_choose ? View.VISIBLE : View.GONE);
        viewHolder.checkbox.setChecked(group.checked);
        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                group.checked = isChecked;
            }
        });
    }

    /**
     * Injects the row views and sends item taps, with the holder's position, to the captured
     * listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_num)
        TextView tv_num;
        @ViewInject(R.id.checkbox)
        CheckBox checkbox;

        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // A null listener makes row taps do nothing.
                listener.onItemClick(v, getPosition());
            }
        }
    }
}
