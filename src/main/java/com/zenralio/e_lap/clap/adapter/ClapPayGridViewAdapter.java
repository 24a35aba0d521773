/*
 * Binds each price entry of a teacher into one grid cell that shows its type and a
 * currency-prefixed price. Cells are recycled through a ViewHolder stored as the cell's tag, so
 * the xUtils injection runs only when a cell is first inflated and each later bind just sets the
 * two texts.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Grid of a teacher's prices to pay: the type and its price, e.g. "￥200".
 */
public class ClapPayGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClapTeacherData.priceInfo> mList;

    public ClapPayGridViewAdapter(Context context, List<ClapTeacherData.priceInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of an error.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ClapTeacherData.priceInfo getItem(int position) {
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
            // Inflated with no parent, so the GridView supplies the cell's layout parameters.
            convertView = View.inflate(mContext, R.layout.clap_item_pay_grid, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_type.setText(mList.get(position).type);
        // The price is concatenated as it comes, with no rounding or number formatting.
        viewHolder.tv_price.setText("￥" + mList.get(position).type_price);
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.tv_type)
        TextView tv_type;
        @ViewInject(R.id.tv_price)
        TextView tv_price;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
