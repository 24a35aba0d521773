/*
 * Shows a virtual-teacher room's chat messages in a ListView, one line per RoomMessage with the
 * sender's name and the text. getView recycles rows through a ViewHolder filled by xUtils, sets
 * both texts and then picks their colour from the message's direction. getList returns the same
 * list object that the adapter reads, so a caller can add to it and then refresh the view.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualTeacherRoom;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 虚拟老师   虚拟老师房间聊天信息适配器
 */
public class ClapVritualRoomMessageListAdapter extends BaseAdapter {

    private ArrayList<ClapVirtualTeacherRoom.RoomMessage> mList;
    private Context mContext;
    ViewHolder viewHolder = null;

    private int type = 0;
    private DisplayImageOptions options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    private LayoutInflater inflater;

    /**
     * 构造函数
     *
     * @param context
     * @param tList
     */
    public ClapVritualRoomMessageListAdapter(Context context, ArrayList<ClapVirtualTeacherRoom.RoomMessage> tList) {
        mList = tList;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据源
     *
     * @param tList
     */
    public void setList(ArrayList<ClapVirtualTeacherRoom.RoomMessage> tList) {
        // Only the reference is swapped. The caller must call notifyDataSetChanged for the
        // ListView to show the new list.
        this.mList = tList;
    }

    /**
     * 获取数据源
     */
    public ArrayList<ClapVirtualTeacherRoom.RoomMessage> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id changes when items are inserted or removed
        // before it.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_critual_message, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The sender is shown as the nick name followed by ":", placed ahead of the message text.
        viewHolder.tv_title.setText(mList.get(position).nick_name + ":");

        viewHolder.tv_content.setText(mList.get(position).chat_content);
        //文字色彩操作

        if ("1".equals(mList.get(position).direction)) {
            // Direction "1" uses text_color for both the name and the content. Any other value,
            // including null, uses gray_1. Both views are set on every bind, so a recycled row
            // never keeps the other colour.
            viewHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.text_color));
            viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.text_color));
        } else {
            viewHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.gray_1));
            viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.gray_1));
        }

        return convertView;
    }

    private static class ViewHolder {

        @ViewInject(R.id.ll_order_itme)
        LinearLayout ll_order_itme;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_content)
        TextView tv_content;

        public ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }


}
