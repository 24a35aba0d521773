package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.util.DensityUtil;

import java.util.List;

/**
 * Drop-down list of choices, one row per item showing its text (toString). Row taps go to the
 * caller's listener, which dismisses the popup.
 */
public class SpinerPopWindow<T> extends PopupWindow {

    private final List<T> list;
    private final LayoutInflater inflater;

    /** With an anchor the popup is as wide as it; without one it is 100 dp wide. */
    public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener, View anchor) {
        super(context);
        this.list = list;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.clap_pop_add_kid, null);
        setContentView(view);
        setWidth(anchor != null ? anchor.getWidth() : DensityUtil.dip2px(context, 100));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(new MyAdapter());
        listView.setOnItemClickListener(clickListener);
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spiner_item_layout, parent, false);
                // The row layout is shared with the coupon list, whose detail arrow has no use here.
                convertView.findViewById(R.id.iv_go_coupon_data).setVisibility(View.GONE);
            }
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(String.valueOf(list.get(position)));
            return convertView;
        }
    }
}
