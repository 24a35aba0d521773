/*
 * Binds a list of Vip contacts to rows that show each contact's name and add a letter header above
 * the first row of each first-letter group. For each row, onBindViewHolder calls
 * getPositionForSection, which scans the list from the start for that row's letter. Groups only
 * come out right when the list is already ordered by first letter, so equal letters sit next to
 * each other. Each ViewHolder fills its views through xUtils injection and passes taps on its row
 * to the click listener from the base adapter.
 */
package com.zenralio.e_lap.clap.aview.Contacts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择联系人列表
 */
public class VipListAdapterRecyclerView extends ClapBeasRecyclerViewAdapter {
    private Context mContext;

    private boolean is_choose;
    /**
     * The caller's list is held by reference, and setList only swaps that reference; the
     * RecyclerView shows the change only once the caller triggers a refresh.
     */
    private ArrayList<Vip> mList = null;
    private LayoutInflater inflater;

    private DisplayImageOptions options;

    public VipListAdapterRecyclerView(Context mContext, ArrayList<Vip> mList, boolean is_choose) {
        this.mContext = mContext;
        this.mList = mList;
        this.is_choose = is_choose;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getCircleImageOptions();
    }

    public void setList(ArrayList<Vip> mList) {
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        // mList must be non-null before the adapter is attached, because both count methods read
        // its size directly.
        return mList.size();
    }

    public int getCount() {
        return mList.size();
    }

    public ArrayList<Vip> getList() {
        return mList;
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable when rows are inserted or
        // removed.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.clap_item_vip, parent, false);
        // The holder keeps the listener that is current when it is created, so a listener set on
        // the adapter later does not reach holders that already exist.
        return new ViewHolder(rootView, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Vip user = mList.get(position);
        //根据position获取分类的首字母
        String catalog = mList.get(position).getFirstLetter();
        //如果当前位置等于该分类首字母的位置 ，则认为是第一次出现
        if (position == getPositionForSection(catalog)) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            if (position != 0) {
                viewHolder.line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.line.setVisibility(View.GONE);
            }
            viewHolder.catalog.setText(user.getFirstLetter().toUpperCase());
        } else {
            // INVISIBLE, unlike GONE, keeps the header's layout space on rows that are not first
            // in their group.
            viewHolder.catalog.setVisibility(View.INVISIBLE);
            viewHolder.line.setVisibility(View.GONE);
        }
        viewHolder.name.setText(mList.get(position).getName());
        viewHolder.checkbox.setVisibility(View.GONE);

    }


    /**
     * 根据分类的首字母获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(String catalog) {
        // The match ignores case, so "a" and "A" fall into one group. A letter that never occurs
        // gives -1, and a null catalog throws on equalsIgnoreCase.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getFirstLetter();
            if (catalog.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }

        return -1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.line)
        View line;
        @ViewInject(R.id.catalog)
        TextView catalog;
        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.name)
        TextView name;
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;
        @ViewInject(R.id.checkbox)
        CheckBox checkbox;

        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            // Injection has to run before ll_item is used, because the injected fields stay null
            // until then.
            x.view().inject(this, view);
            this.listener = listener;
            ll_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Passes the holder's position at the moment of the tap, not the position it had
                // when it was bound.
                listener.onItemClick(v, getPosition());
            }
        }
    }
}
