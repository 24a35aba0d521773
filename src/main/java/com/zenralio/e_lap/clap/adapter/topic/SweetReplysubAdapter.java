/*
 * Lists the sub-replies under one comment floor in a ListView. For each row, getView asks
 * getItemViewType which of two layouts applies: a reply row or a "more replies" row. It inflates
 * that layout when there is no recycled view, keeps the views in the matching holder stored as the
 * tag, and then binds the data. A reply row shows the author and the text in two colours, plus a
 * delete link for the user's own replies; tapping it posts a message to the Handler given to the
 * constructor. The "more" row opens ClapTopicCommentsMoreActivity with the floor position that was
 * passed to the constructor.
 */
package com.zenralio.e_lap.clap.adapter.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicCommentsMoreActivity;
import com.zenralio.e_lap.clap.bean.topic.TopicComment;

import java.util.List;

public class SweetReplysubAdapter extends BaseAdapter {
    private Context mcontext;
    private List<TopicComment.ReferenceDataBean> rsubList;
    private int mposition;
    private String topic_posting_id;
    private String comment_id = "";//评论回复ID

    private Handler mHandler;

    public SweetReplysubAdapter(Context context, List<TopicComment.ReferenceDataBean> rsubLists, int position,String topic_posting_id, String comment_id,Handler mHandler) {
        mcontext = context;
        this.mHandler=mHandler;
        rsubList = rsubLists;
        mposition = position;
        this.topic_posting_id = topic_posting_id;
        this.comment_id = comment_id;

    }

    @Override
    public int getCount() {
        return rsubList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public int getViewTypeCount() {
        // With two view types, the ListView keeps recycled "reply" and "more" rows apart, so a
        // recycled row is handed back only to positions of its own type and the cast of its tag
        // matches.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position > 1 && rsubList.size()>2) {
        }
        return 0;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        Holder2 holder2=null;
        // Both holders are created, but only the one that matches the row's type is filled and set
        // as the tag. The other is dropped.
        if (convertView == null) {
            holder = new Holder();
            holder2=new Holder2();

            if (getItemViewType(position) == 1) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.clap_item_topic_data_floor_replysub_more, null);
                holder2.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
                convertView.setTag(holder2);
            } else {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.clap_item_topic_data_floor_replysub, null);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_delete_replysub = (TextView) convertView.findViewById(R.id.tv_delete_replysub);
                convertView.setTag(holder);
            }
        }else{
            if (getItemViewType(position) == 1) {
                holder2 = (Holder2) convertView.getTag();
            } else {
                holder = (Holder) convertView.getTag();
            }
        }
        if (getItemViewType(position) == 1) {
            // The "more" row counts the replies beyond the first two: with 5 replies it reads
            // "更多3条回复".
            holder2.tv_more.setText("更多"+(rsubList.size()-2)+"条回复");
            holder2.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mcontext, ClapTopicCommentsMoreActivity.class);
                    // mposition is the position of the floor given to the constructor, not the
                    // position of this row.
                    intent.putExtra("position",mposition);
                    mcontext.startActivity(intent);
                }
            });
        }else {
            // Html.fromHtml renders the name in grey #595959, followed by a colon, and then the
            // content in #212121.
            String str = "<font color='#595959'>" + rsubList.get(position).nick_name + ":</font><font color='#212121'>" + rsubList.get(position).content + "</font>";
            holder.tv_content.setText(Html.fromHtml(str));

            //是否是当前用户的回复，显示删除按钮   1：是
            if ("1".equals(rsubList.get(position).delete)) {
                holder.tv_delete_replysub.setVisibility(View.VISIBLE);
            } else {
                holder.tv_delete_replysub.setVisibility(View.GONE);
            }

            // The index is stored on the button and read back when it is tapped. Because a
            // recycled button is tagged again on each bind, it reports the row it currently shows.
            holder.tv_delete_replysub.setTag(position);

            holder.tv_delete_replysub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Message 21 carries the reply bean in obj and its index in arg1, so the
                    // Handler gets both the entry and its place in the list this adapter reads.
                    Message message = new Message();
                    message.what = 21;
                    message.obj = rsubList.get((Integer) v.getTag());
                    message.arg1 = (Integer) v.getTag();
                    mHandler.sendMessage(message);
                }
            });
        }


        return convertView;
    }

    /**
     * Holder for a reply row. Holder2 holds only the "more" label.
     */
    public static class Holder {
        public TextView tv_content;//回复内容
        public TextView tv_delete_replysub;//删除
    }
    public static class Holder2 {
        public TextView tv_more;
    }
}
