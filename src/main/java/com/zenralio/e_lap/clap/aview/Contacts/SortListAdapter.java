/*
 * Binds a list of SortModel entries to rows whose name and avatar path come from subclasses
 * through getName and getIcon. A row shows its letter header only when it is the first entry with
 * that letter, which getPositionForSection finds by scanning the list. Checkbox taps write into
 * each entry's checked flag, so reading getList afterwards gives the selection.
 */
package com.zenralio.e_lap.clap.aview.Contacts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Contacts sorted by first letter: a letter header on the first entry of each letter, the avatar
 * and the name. In choose mode every row has a checkbox that sets the entry's checked flag.
 */
public abstract class SortListAdapter<T extends SortModel> extends ClapBeasRecyclerViewAdapter {
    /**
     * Fixed at construction and decides whether every row shows its checkbox.
     */
    private boolean is_choose;
    private ArrayList<T> mList;
    private LayoutInflater inflater;
    /**
     * Circular image options shared by all avatars.
     */
    private DisplayImageOptions options;

    public SortListAdapter(Context mContext, ArrayList<T> mList, boolean is_choose) {
        this.mList = mList;
        this.is_choose = is_choose;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getCircleImageOptions();
    }

    /**
     * Text for the name column of a row.
     */
    protected abstract String getName(T item);

    /**
     * Path of the avatar relative to the image base URL, or empty for none.
     */
    protected abstract String getIcon(T item);

    /**
     * Replaces the list without notifying, so the caller must refresh the adapter.
     */
    public void setList(ArrayList<T> mList) {
        this.mList = mList;
    }

    public ArrayList<T> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps the click listener value current when it is created.
        return new ViewHolder(inflater.inflate(R.layout.clap_item_vip, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final T item = mList.get(position);
        String catalog = item.getFirstLetter();
        // For [Amy, Ann, Bob], positions 0 and 2 are the first of "A" and "B" and show headers,
        // while position 1 does not; only position 2 also shows the divider line.
        if (position == getPositionForSection(catalog)) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
            viewHolder.catalog.setText(catalog.toUpperCase());
        } else {
            // INVISIBLE rather than GONE keeps the header's space, so names stay aligned across
            // rows.
            viewHolder.catalog.setVisibility(View.INVISIBLE);
            viewHolder.line.setVisibility(View.GONE);
        }
        viewHolder.name.setText(getName(item));
        String icon = getIcon(item);
        // An empty path passes "" instead of the bare base URL.
        ImageLoaderUtil.displayImage(TextUtils.isEmpty(icon) ? "" : ClapUrlSetting.UrlBase_img + icon,
                viewHolder.iv_header, options);
        // The old listener is dropped before the recycled box gets this row's state.
        viewHolder.checkbox.setOnCheckedChangeListener(null);
        viewHolder.checkbox.setVisibility(is_choose ? View.VISIBLE : View.GONE);
        viewHolder.checkbox.setChecked(item.checked);
        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.checked = isChecked;
            }
        });
    }

    /**
     * Position of the first entry with this first letter, or -1.
     */
    public int getPositionForSection(String catalog) {
        // A linear scan per bind; the match ignores case and returns the first hit, so headers
        // land correctly only when the list is sorted by first letter.
        for (int i = 0; i < getItemCount(); i++) {
            if (catalog.equalsIgnoreCase(mList.get(i).getFirstLetter())) {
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
