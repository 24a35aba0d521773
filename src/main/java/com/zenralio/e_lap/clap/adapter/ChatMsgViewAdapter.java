/*
 * Chooses one of two row layouts for each record by matching the record's sender id against the
 * uid given at construction, then binds text and avatar into whichever layout was chosen. setList
 * replaces the held list reference without refreshing the view, so a caller follows it with
 * notifyDataSetChanged. The circular image options are built once in the constructor and reused
 * for every row.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapRoom;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 直播间聊天记录：自己发的在右边，别人发的在左边，显示时间、昵称、头像和内容
 */
public class ChatMsgViewAdapter extends BaseAdapter {
    /** Row types: a message from someone else (left) and one of my own (right). */
    private static final int IMVT_COM_MSG = 0;
    private static final int IMVT_TO_MSG = 1;

    private ArrayList<ClapRoom> mList;
    private LayoutInflater inflater;
    private String uid;
    private DisplayImageOptions options;

    public ChatMsgViewAdapter(Context context, ArrayList<ClapRoom> list, String uid) {
        mList = list;
        this.uid = uid;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getCircleImageOptions();
    }

    public void setList(ArrayList<ClapRoom> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list view keep left and right rows in separate recycle pools, so
        // a recycled convertView always has the layout its position needs.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty uid makes every row a left-side row, since no sender can match it. For
        // example, uid "42" and a record whose user_uniqid is "42" gives the right-side layout.
        return !TextUtils.isEmpty(uid) && uid.equals(mList.get(position).user_uniqid) ? IMVT_TO_MSG : IMVT_COM_MSG;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The layout is picked only when inflating. A recycled view already matches, because
            // getItemViewType put it in the pool for its type.
            convertView = inflater.inflate(getItemViewType(position) == IMVT_TO_MSG
                    ? R.layout.chatting_item_msg_text_right : R.layout.chatting_item_msg_text_left, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClapRoom room = mList.get(position);
        viewHolder.tv_sendtime.setText(room.created_time);
        viewHolder.tv_username.setText(room.name);
        viewHolder.tv_chatcontent.setText(room.content);
        // The icon is a path relative to the image base address, so the two are joined before
        // loading, using the circular options built in the constructor.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + room.icon, viewHolder.iv_userhead, options);
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.tv_sendtime)
        TextView tv_sendtime;
        @ViewInject(R.id.tv_username)
        TextView tv_username;
        @ViewInject(R.id.tv_chatcontent)
        TextView tv_chatcontent;
        @ViewInject(R.id.iv_userhead)
        ImageView iv_userhead;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
