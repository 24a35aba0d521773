/*
 * Fills a list with tool categories, one text row per ClapTool.ToolClassification showing its
 * product_name. Rows are recycled via a tag-held ViewHolder whose single TextView is injected once
 * per inflated row.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapTool;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 常用工具分类列表：每行一个分类名
 */
public class ClapToolClassificationAdapter extends BaseAdapter {
    private ArrayList<ClapTool.ToolClassification> mList;
    private LayoutInflater inflater;

    public ClapToolClassificationAdapter(Context context, ArrayList<ClapTool.ToolClassification> list) {
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the backing list without notifying, so the caller must follow with
     * notifyDataSetChanged; the new list must be non-null because getCount reads its size
     * directly.
     */
    public void setList(ArrayList<ClapTool.ToolClassification> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw category bean; positions come from the list view and stay below
        // getCount.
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
            convertView = inflater.inflate(R.layout.clap_item_tool_classification, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The name is set on every bind so a recycled row never keeps an older category.
        viewHolder.tv_name.setText(mList.get(position).product_name);
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.tv_name)
        TextView tv_name;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
