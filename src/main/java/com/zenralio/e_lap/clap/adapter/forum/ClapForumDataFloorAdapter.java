/*
 * Feeds a ListView with the comment floors of a forum post and turns row taps into work for the
 * owning screen. Each row shows the commenter, floor number, time, like count and avatar, plus a
 * quoted block when the comment replies to someone. Reply and like taps become Handler messages
 * (what 1 and 2) that the caller acts on. One report popup is built in the constructor and shared
 * by all rows: a row's more-button first stores its comment in the field forum and then shows the
 * popup, and the popup's report entry reads that field to open the report screen.
 */
package com.zenralio.e_lap.clap.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.zenralio.e_lap.clap.bean.forum.ForumCommentBean;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Also serves as the click listener of the popup's report entry, so onClick only receives views
 * from the popup layout.
 */
public class ClapForumDataFloorAdapter extends BaseAdapter implements View.OnClickListener {


    private Context mContext;
    private List<ForumCommentBean> mList;
    private DisplayImageOptions options_header;


    /**
     * Holder of the row bound most recently; getView reassigns it on every call, so it carries no
     * state from one row to the next.
     */
    ViewHolder viewHolder=null;
    /**
     * Receives the reply and like messages; it is used on each such tap, so it must be non-null
     * while rows can be clicked.
     */
    private Handler mHandler;

    public ClapForumDataFloorAdapter(Context mContext, List<ForumCommentBean> mList,
                                     Handler mHandler) {
        super();
        this.mContext = mContext;
        this.mList = mList;
        this.mHandler = mHandler;
        // Avatars use the shared circular display options from ImageLoaderUtil.
        options_header = ImageLoaderUtil.getCircleImageOptions();
        // The popup has to exist before any row can show it, because showPop does nothing while
        // popwindow_cancle is null.
        getPopup();
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setList(List<ForumCommentBean> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the ListView asks for no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {

        // Row data is not handed out here; taps carry the comment through view tags and handler
        // messages instead.
        return null;
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A non-null empty list gets a placeholder row with blank text, tagged with the string
        // "empty" instead of a ViewHolder.
        if (mList != null && mList.size() == 0) {// 集合为空时填充emptyview返回
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_empey_textview, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_content);
            textView.setText(" ");
            convertView.setTag("empty");
        }else{
            // Rows are recycled: a new view gets its holder injected once, and a reused view gets
            // its holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.clap_item_forum_data_floor, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_title.setText(mList.get(position).nick_name);
            viewHolder.tv_content.setText(mList.get(position).content);
            // The floor number is followed by 楼, so floor 3 is shown as "3楼".
            viewHolder.tv_floor.setText(mList.get(position).floor + "楼");
            viewHolder.tv_time.setText(mList.get(position).created_time);
            // Appending an empty string turns the count into text whatever its type.
            viewHolder.tv_number.setText(mList.get(position).like_count + "");
            // Icon paths are relative, so the image base URL is put in front.
            String url = ClapUrlSetting.UrlBase_img + mList.get(position).icon;
            ImageLoaderUtil.displayImage(url, viewHolder.iv_header, options_header);
            // The quoted block appears only when the comment names the user it replies to;
            // otherwise it is hidden, so a recycled row does not keep an old quote.
            if (!TextUtils.isEmpty(mList.get(position).reply_nick_name)) {
                viewHolder.ll_huifu.setVisibility(View.VISIBLE);
                viewHolder.tv_huifu_name.setText(mList.get(position).reply_nick_name);
                viewHolder.tv_huifu_content.setText(mList.get(position).quote);
            } else {
                viewHolder.ll_huifu.setVisibility(View.GONE);
            }

            // The reply button carries the comment itself, and the handler receives it as
            // message.obj with what = 1.
            viewHolder.iv_reply.setTag(mList.get(position));
            viewHolder.iv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = v.getTag();
                    mHandler.sendMessage(message);
                }
            });


            // The like button carries only the position; the comment is looked up in mList at tap
            // time and sent as obj, with the position in arg1 (what = 2) so the receiver can
            // update that row.
            viewHolder.iv_like.setTag(position);
            viewHolder.iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = mList.get((Integer) v.getTag());
                    message.arg1 = (Integer) v.getTag();
                    mHandler.sendMessage(message);
                }
            });


            // The more-button carries its comment, which is copied into forum before the popup
            // opens; onClick relies on this order.
            viewHolder.iv_more.setTag(mList.get(position));
            viewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    forum = (ForumCommentBean) v.getTag();

                    showPop(v);
                }
            });

        }

        return convertView;
    }

    /**
     * Holds the row's subviews, filled in the constructor by xUtils annotation injection.
     */
    static class ViewHolder {

        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;


        @ViewInject(R.id.ll_floor_top_time)
        LinearLayout ll_floor_top_time;

        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.iv_more)
        ImageView iv_more;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_floor)
        TextView tv_floor;
        @ViewInject(R.id.tv_content)
        TextView tv_content;

        @ViewInject(R.id.ll_huifu)
        LinearLayout ll_huifu;
        @ViewInject(R.id.tv_huifu_content)
        TextView tv_huifu_content;
        @ViewInject(R.id.tv_huifu_name)
        TextView tv_huifu_name;


        @ViewInject(R.id.iv_reply)
        ImageView iv_reply;
        @ViewInject(R.id.tv_number)
        TextView tv_number;
        @ViewInject(R.id.iv_like)
        ImageView iv_like;


        @ViewInject(R.id.post_reply_more)
        LinearLayout post_reply_more;

        ViewHolder(View view) {
            x.view().inject(this, view);

        }
    }



    /**
     * Comment the report popup acts on; set by the last more-button tap and read when the report
     * entry is clicked.
     */
    ForumCommentBean forum;

    private PopupWindow popwindow_cancle;
    private View popupWindow_view;

    /**
     * Opens the report screen with the selected comment's comment_id and posting_id, then closes
     * the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report:
                Intent intent = new Intent(mContext, ClapForumReportActivity.class);
                intent.putExtra("comment_id", forum.comment_id);
                intent.putExtra("posting_id", forum.posting_id);
                mContext.startActivity(intent);
                popwindow_cancle.dismiss();
                break;
        }

    }

    /**
     * 在点击的视图下方弹出举报菜单
     */
    public void showPop(View v) {
        if (popwindow_cancle != null) {
           // Anchors the popup below v, shifted 50 dp left and 32 dp up; DensityUtil converts both
           // offsets to pixels.
           popwindow_cancle.showAsDropDown(v,  -DensityUtil.dip2px(mContext,50),
                   -DensityUtil.dip2px(mContext,32));
        }
    }


    /**
     * Builds the single popup once: inflates the menu, wires the report entry to this adapter, and
     * sets dismissal on an outside touch, the back key and a touch on its content.
     */
    public void getPopup() {
        popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pop_forum_report, null, false);
        TextView tv_report = (TextView) popupWindow_view.findViewById(R.id.tv_report);
        tv_report.setOnClickListener(this);

        // The last argument makes the popup focusable, so it can receive the back key handled
        // below.
        popwindow_cancle = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popwindow_cancle.setFocusable(true);
        popwindow_cancle.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popwindow_cancle.setBackgroundDrawable(new BitmapDrawable());
        popwindow_cancle.setAnimationStyle(R.style.popup_teacher_cancle_tyle);
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popwindow_cancle.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != popwindow_cancle && popwindow_cancle.isShowing()) {
                    popwindow_cancle.dismiss();
                }
                // Returning false leaves the touch unconsumed after the popup is dismissed.
                return false;
            }
        });
    }

}
