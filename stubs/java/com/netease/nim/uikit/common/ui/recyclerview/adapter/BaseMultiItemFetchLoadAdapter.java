// Stand-in for the NetEase UIKit's BaseMultiItemFetchLoadAdapter (not served by Maven Central): the message list's adapter, holding its items; subclasses build each row.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseMultiItemFetchLoadAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> data;

    public BaseMultiItemFetchLoadAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
