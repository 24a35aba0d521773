/*
 * Builds the rows of a topic's comment floor for a ListView: each row shows the commenter, time,
 * avatar and text, plus a nested reply list driven by SweetReplysubAdapter when the comment has
 * reference data. Reply and delete taps are posted as Messages to the Handler passed in: what 1
 * carries the comment, and what 2 carries the comment with its position in arg1. One report popup
 * is built in the constructor and shown by showPop; its report item opens ClapForumReportActivity.
 * The fields viewHolder, topic_posting_id and comment_id are shared across rows and overwritten on
 * every getView call.
 */
package com.zenralio.e_lap.clap.adapter.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.forum.ClapForumReportActivity;
import com.zenralio.e_lap.clap.bean.topic.TopicComment;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.widget.MyListView;

/**
 *  主题详情一层数据的适配器
 */

public class ClapTopicDataFloorAdapter extends BaseAdapter  implements View.OnClickListener{
    private Context mContext;
    private List<TopicComment> mList;
    private Handler mHandler;
    private DisplayImageOptions   options_header;

    private PopupWindow          popwindow_cancle;
    private   View                    popupWindow_view;
    TopicComment forum;
    private List<TopicComment.ReferenceDataBean> rsubList;
    SweetReplysubAdapter sweetReplysubAdapter;  // 数据的适配器
    /**
     * getPopup runs here, so popwindow_cancle exists before any showPop call; mContext must be
     * able to inflate layouts and start activities.
     */
    public ClapTopicDataFloorAdapter(Context context, List<TopicComment> list, Handler handler) {
        mContext = context;
        mList = list;
        mHandler = handler;
        options_header =ImageLoaderUtil.getCircleImageOptions();
        getPopup();
    }
    /**
     * Swaps the reference only; the caller must call notifyDataSetChanged for the ListView to pick
     * up the new list.
     */
    public void setList(List<TopicComment> list) {
        mList = list;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows rather than throwing.
        return mList == null ? 0 : mList.size();

    }
    @Override
    public Object getItem(int position) {
        // Always null; rows are read from mList by position instead.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    ViewHolder viewHolder = null;
    String topic_posting_id;  //主评论ID
    String comment_id;        //子评论ID
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A list that exists but is empty yields a placeholder row with blank text, tagged with
        // the string "empty" instead of a ViewHolder.
        if (mList != null && mList.size() == 0) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_empey_textview, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_content);
            textView.setText(" ");
            convertView.setTag("empty");
        } else {
            // New rows store their ViewHolder as the tag and recycled rows reuse it, so every view
            // below is rebound on each call.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.clap_item_topic_data_floor, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_title.setText(mList.get(position).nick_name);
            viewHolder.tv_content.setText(mList.get(position).content);
            viewHolder.tv_time.setText(mList.get(position).time);
            String url = ClapUrlSetting.UrlBase_img + mList.get(position).icon;
            ImageLoaderUtil.displayImage(url, viewHolder.iv_header, options_header);
            // 回复用户的数据列表
            rsubList =mList.get(position). reference_data;
            // Replies show only for non-null, non-empty reference_data; otherwise the block is
            // hidden so a recycled row does not keep the previous comment's replies. A fresh
            // SweetReplysubAdapter is built on each bind with the row position, both ids and the
            // same Handler.
            if (rsubList !=null&& rsubList.size()>0){
                topic_posting_id=mList.get(position).topic_posting_id;
                comment_id=mList.get(position).comment_id;
                sweetReplysubAdapter=new SweetReplysubAdapter(mContext,rsubList,position,topic_posting_id,comment_id,mHandler);
                viewHolder.ll_huifu.setVisibility(View.VISIBLE);
                viewHolder.my_listview.setAdapter(sweetReplysubAdapter);
            }else {
                viewHolder.ll_huifu.setVisibility(View.GONE);
            }
            // The comment rides on the reply view's tag and is read at click time, so what 1
            // carries the comment of the row currently bound.
            viewHolder.tv_reply.setTag(mList.get(position));
            viewHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = v.getTag();
                    mHandler.sendMessage(message);
                }
            });
            // Only the string "1" shows the delete button; any other value, null included, hides
            // it.
            if ("1".equals(mList.get(position).delete)) {
                viewHolder.tv_delete.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_delete.setVisibility(View.GONE);
            }
            // At click time the position is read back from the tag, both to fetch the comment and
            // to fill arg1; a tap on the third row sends mList.get(2) with arg1 2.
            viewHolder.tv_delete.setTag(position);
            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = mList.get(((Integer) v.getTag()));
                    message.arg1 = (Integer) v.getTag();
                    mHandler.sendMessage(message);
                }
            });
        }
        return convertView;
    }
    @Override
    public void onClick(View v) {
        // Only the popup's report item is wired to this listener, so tv_report is the one case
        // handled.
        switch (v.getId()) {
            case R.id.tv_report: //举报
                Intent i= new Intent(mContext, ClapForumReportActivity.class);
                // forum is the comment of the anchor that showPop was last given.
                i.putExtra("comment_id",forum.comment_id);
                mContext.startActivity(i);
                // The popup is closed once the report screen has been launched.
                popwindow_cancle.dismiss();
                break;

        }
    }
    //  加载举报的弹出窗口
    public void showPop(View v) {
        if (popwindow_cancle != null) {
            // The anchor carries its row's comment as tag, as tv_reply does; the report is for it.
            forum = (TopicComment) v.getTag();
            // The offsets of 50 dp left and 32 dp up, converted through DensityUtil.dip2px, move
            // the popup from its default spot below the anchor's left edge.
            popwindow_cancle.showAsDropDown(v, -DensityUtil.dip2px(mContext, 50), -DensityUtil.dip2px(mContext, 32));
        }
    }
    public void getPopup() {
        // 加载举报的弹出窗口的 View
        popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pop_forum_report, null, false);
        TextView tv_report =(TextView) popupWindow_view.findViewById(R.id.tv_report);
        tv_report.setOnClickListener(this);
        // The final true makes the window focusable, which lets it receive the back key handled
        // below.
        popwindow_cancle = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popwindow_cancle.setFocusable(true); // 设置PopupWindow可获得焦点
        popwindow_cancle.setOutsideTouchable(true); // 设置PopupWindow可触摸
        // PopupWindow relies on a background drawable to dismiss on outside touches on older
        // platform versions, so an empty BitmapDrawable is set.
        popwindow_cancle.setBackgroundDrawable(new BitmapDrawable());
        popwindow_cancle.setAnimationStyle(R.style.popup_teacher_cancle_tyle); // 设置弹出窗体的动画效果
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back closes the popup and consumes the event; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popwindow_cancle.dismiss();
                    return true;
                }
                return false;
            }
        });
        // 设置触摸关闭事件
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (popwindow_cancle != null && popwindow_cancle.isShowing()) {
                    popwindow_cancle.dismiss();
                }
                // Any touch on the popup content closes it, and returning false leaves the event
                // unconsumed by this listener.
                return false;
            }
        });
    }
    /**
     * Fields are null until x.view().inject fills them from the row view, so the view passed in
     * must come from the clap_item_topic_data_floor layout.
     */
    static class ViewHolder {
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;
        @ViewInject(R.id.ll_huifu)
        LinearLayout ll_huifu;
        @ViewInject(R.id.tv_huifu_name)
        TextView         tv_huifu_name;
        @ViewInject(R.id.tv_huifu_content)
        TextView         tv_huifu_content;
        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_floor)
        TextView         tv_floor;    //楼层
        @ViewInject(R.id.ll_floor_top_time)
        LinearLayout ll_floor_top_time;
        @ViewInject(R.id.tv_time)
        TextView         tv_time;
        @ViewInject(R.id.tv_content)
        TextView         tv_content;
        @ViewInject(R.id.my_listview)
        MyListView my_listview;
        @ViewInject(R.id.tv_reply)
        TextView         tv_reply;
        @ViewInject(R.id.tv_delete)
        TextView         tv_delete;
        @ViewInject(R.id.iv_like)
        ImageView iv_like;
        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
