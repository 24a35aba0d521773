/*
 * Shows one topic post with its comment list and a bottom input box for commenting, replying,
 * liking, reporting and deleting. The post id arrives as the "param" extra, and
 * ClapTopicDataPresenter loads the data and calls back through the ClapIForumData methods: setData
 * fills the header view that assignViews put into the XListView, and setAdapter fills the comment
 * rows. Rows talk back through mHandler, which keeps the row position in index and the target
 * comment id in the input box tag. getCommentId later hands out that tag, and setLike uses index
 * to choose between the post and a row. The report popup is rebuilt on each setData, so showPop
 * does nothing until the first data has arrived.
 */
package com.zenralio.e_lap.clap.aview.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.topic.ClapTopicDataFloorAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumReportActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumData;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity2;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.bean.topic.TopicComment;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTopicDataPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.MyEditText;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.widget.xlistview.XListView;

/**
 * 话题详情
 */
@ContentView(R.layout.clap_forum_data)
public class ClapTopicDataActivity extends ClapBaseActivity implements ClapIForumData, XListView.IXListViewListener {

    @ViewInject(R.id.xlistview)
    XListView xlistview;

    @ViewInject(R.id.send_and_photo)
    RelativeLayout send_and_photo;

    @ViewInject(R.id.edt_send)
    MyEditText edt_send;

    @ViewInject(R.id.add_expression)
    ImageView add_expression;

    @ViewInject(R.id.my_expressiom)
    RelativeLayout my_expressiom;

    // 头布局
    private TextView tv_forum_classification;
    private TextView tvTitle;

    private LinearLayout llTopRight;
    private ImageView ivTop;
    private ImageView ivEssence;
    private ImageView ivHeadImage;
    private TextView tvTime;
    private TextView tvNickName;
    private LinearLayout contentLayout;
    private TextView tvContent;
    private LinearLayout ImageLayout;
    private LinearLayout postReplyMore;
    private ImageView iv_reply;
    private ImageView iv_like;
    private TextView tv_number;
    private RelativeLayout headLayout;

    @ViewInject(R.id.iv_top_image)
    ImageView iv_top_image;

    @ViewInject(R.id.iv_header_send)
    ImageView iv_header_send;

    @ViewInject(R.id.bottom_send)
    RelativeLayout bottom_send;

    @ViewInject(R.id.myGrid)
    GridView myGrid;

    /**
     * Image URLs, image views and their count for the post; all three are rebuilt from image_info
     * on each setData call.
     */
    String[] imageurl;
    ImageView[] images;
    int count;

    /**
     * Created in initView; onDestroy detaches its handler and then drops the reference.
     */
    private ClapTopicDataPresenter presenter;
    ClapTopicDataFloorAdapter adapter;
    private ClapDialogUtils clapDialogUtils;

    private InputMethodManager inputManager;// 输入框管理

    /**
     * Puts the post id under the "param" key, which initView reads back and getID and getPostingId
     * return.
     */
    public static void startActivity(Context context, String param) {
        Intent intent = new Intent();
        intent.setClass(context, ClapTopicDataActivity.class);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is asked to remove its handler before the reference is dropped.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_forum_data));
        setNaviLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard tied to the input box's window before the screen finishes.
                inputManager.hideSoftInputFromWindow(edt_send.getWindowToken(), 0);
                finish();
            }
        });
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        // Inflated without a parent and added as the list header, so the post scrolls together
        // with the comments; every header view that setData fills is looked up here.
        View view = LayoutInflater.from(this).inflate(R.layout.clap_activity_topic_data_header, null);
        tv_forum_classification = (TextView) view.findViewById(R.id.tv_forum_classification);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        llTopRight = (LinearLayout) view.findViewById(R.id.ll_top_right);
        ivTop = (ImageView) view.findViewById(R.id.iv_top);
        ivEssence = (ImageView) view.findViewById(R.id.iv_essence);
        headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        ivHeadImage = (ImageView) view.findViewById(R.id.iv_head_image);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvNickName = (TextView) view.findViewById(R.id.tv_nick_name);
        contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        ImageLayout = (LinearLayout) view.findViewById(R.id.Image_layout);
        postReplyMore = (LinearLayout) view.findViewById(R.id.post_reply_more);
        iv_reply = (ImageView) view.findViewById(R.id.iv_reply);
        iv_reply.setVisibility(View.GONE);
        iv_reply.setOnClickListener(this);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        iv_like = (ImageView) view.findViewById(R.id.iv_like);
        iv_like.setOnClickListener(this);
        // The activity is the click listener for more, reply, like and send, and onClick
        // dispatches on the view id.
        view.findViewById(R.id.iv_more).setOnClickListener(this);

        xlistview.addHeaderView(view);
        bottom_send.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        clapDialogUtils = new ClapDialogUtils(this);
        // param is read before the presenter is built, so getID and getPostingId return the extra
        // from the first presenter call onward.
        param = getIntent().getStringExtra("param");
        presenter = new ClapTopicDataPresenter(this, this);
        presenter.init();

        // Paging starts enabled with a footer shown; loadMoreComplete turns both off once the
        // presenter reports no further page.
        xlistview.setPullLoadEnable(true);
        xlistview.setXListViewListener(this);
        addFooterView();

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 得到输入管理对象
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                showPop(v);
                break;
            case R.id.iv_reply:
                setContent("");
                edt_send.setTag("");
                showKeyboard();
                break;
            case R.id.iv_like:
                // index -1 marks the main post, so the later setLike call updates the header count
                // rather than a comment row.
                index = -1;
                presenter.addLikePost();
                break;
            case R.id.bottom_send:
                // The presenter can read the text through getContent and the reply target through
                // getCommentId.
                presenter.addComment();
                break;
            // cle and get come from the no-data dialog: the first leaves the screen, the second
            // closes the dialog and loads again through init.
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.tv_report:
                // The report button lives in the popup that getPopup builds during setData, so
                // forum_data is already set when this runs.
                intent = new Intent(this, ClapForumReportActivity.class);
                intent.putExtra("posting_id", forum_data.topic_posting_id);
                startActivity(intent);
                popwindow_cancle.dismiss();
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    private ClapTopic forum_data;

    @Override
    public void setData(Object object) {
        super.setData(object);
        // A new popup is built on every setData call and replaces the previous one.
        getPopup();
        forum_data = (ClapTopic) object;
        tvNickName.setText(forum_data.nick_name);
        tvContent.setText(forum_data.content);  // 内容
        tvTime.setText(forum_data.time);
        tvTitle.setText(forum_data.title);
        tv_forum_classification.setText(forum_data.label_title);
        // Concatenating with an empty string turns the count into text for the label.
        tv_number.setText(forum_data.like_count + "");

        // The same icon URL feeds both the author's avatar in the header and the small avatar
        // beside the input box.
        String url = ClapUrlSetting.UrlBase_img + forum_data.icon;
        ImageLoaderUtil.displayImage(url, ivHeadImage, options_header);
        ImageLoaderUtil.displayImage(url, iv_header_send, options_header);

        // Only the exact string "1" counts as liked; null or any other value shows the not-liked
        // icon.
        if ("1".equals(forum_data.is_like)) {
            iv_like.setImageResource(R.drawable.clap_topic_like_yes);
        } else {
            iv_like.setImageResource(R.drawable.clap_topic_like_no);
        }

        // A null or empty image_info hides the image area entirely instead of leaving an empty
        // strip.
        if (forum_data.image_info != null && forum_data.image_info.size() > 0) {
            ImageLayout.setVisibility(View.VISIBLE);
            count = forum_data.image_info.size();
            imageurl = new String[count];
            images = new ImageView[count];
            // Old image views are removed first, so a second setData does not stack a second set
            // of images.
            ImageLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                imageurl[i] = ClapUrlSetting.UrlBase_img + forum_data.image_info.get(i).image;
                images[i] = new ImageView(this);
                images[i].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // 自适应
                images[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Only the top gets padding, mdensity * 1 pixels; the zero factors leave left and
                // right at zero.
                images[i].setPadding((int) (mdensity * 0), (int) (mdensity * 1), (int) (mdensity * 0), 0);
                images[i].setId(i);
                // Every image carries the same video_path, so with three images, tapping any of
                // the three opens the same video.
                images[i].setTag(forum_data.video_path);
                // 点击图片播放视频
                images[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty or null tag means the post has no video, and the tap does
                        // nothing.
                        if (!TextUtils.isEmpty((String) v.getTag())) {
                            intent = new Intent(mContext, SuperVideoDetailsActivity2.class);
                            intent.putExtra("isLive", false);
                            intent.putExtra("url", (String) v.getTag());
                            mContext.startActivity(intent);
                        }
                    }
                });
                ImageLoaderUtil.displayImage(imageurl[i], images[i], options);
                ImageLayout.addView(images[i]);
            }
        } else {
            ImageLayout.setVisibility(View.GONE);
        }
        headLayout.setFocusable(true);
        headLayout.setFocusableInTouchMode(true);
        // Focus moves to the header layout, away from the input box, once the post is shown.
        headLayout.requestFocus();
    }

    private ArrayList<TopicComment> mList;

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // The first call creates the adapter and hands it mHandler for row actions; later calls
        // swap in the new list and refresh the rows. mList is kept for setLike.
        mList = (ArrayList<TopicComment>) list;
        if (adapter == null) {
            adapter = new ClapTopicDataFloorAdapter(this, mList, mHandler);
            xlistview.setAdapter(adapter);
        } else {
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }
        // Nothing useful is returned; callers get null whatever the list.
        return null;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so messages from the adapter are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 回复评论
                case 1:
                    TopicComment forum = (TopicComment) msg.obj;
                    if (forum != null) {
                        // arg1 carries the row position; the comment id goes into the input box
                        // tag as the reply target, and the hint reads "@" followed by the nickname
                        // and a colon.
                        index = msg.arg1;
                        edt_send.setTag(forum.comment_id);
                        edt_send.setHint("@" + forum.nick_name + ":");
                        showKeyboard();
                    }
                    break;
                // 删除评论
                case 2:
                    TopicComment forum11 = (TopicComment) msg.obj;
                    if (forum11 != null) {
                        // Deleting a comment and deleting a reply (case 21) follow the same path
                        // and differ only in the bean type read from obj.
                        index = msg.arg1;
                        edt_send.setTag(forum11.comment_id);
                        initDialogDelete();
                    }
                    break;
                // 删除回复
                case 21:
                    TopicComment.ReferenceDataBean replysub = (TopicComment.ReferenceDataBean) msg.obj;
                    if (replysub != null) {
                        index = msg.arg1;
                        edt_send.setTag(replysub.comment_id);
                        initDialogDelete();
                    }
                    break;
            }
        }
    };

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // The input box is made focusable in touch mode before the request, so the focus lands on
        // it even when the user has not tapped it.
        edt_send.setFocusable(true);
        edt_send.setFocusableInTouchMode(true);
        edt_send.requestFocus();
        // SHOW_FORCED opens the keyboard even without a direct user tap on the field.
        inputManager.showSoftInput(edt_send, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 显示弹框
     */
    private PopupWindow popwindow_cancle;
    private View popupWindow_view;

    public void showPop(View view) {
        // Before the first setData there is no popup, and the tap on more is ignored.
        if (popwindow_cancle != null) {
            popwindow_cancle.showAsDropDown(view, -DensityUtil.dip2px(ClapTopicDataActivity.this, 50),
                    -DensityUtil.dip2px(ClapTopicDataActivity.this, 32));
        }
    }

    public void getPopup() {
        // The popup layout is inflated without a parent; the window size follows its content.
        popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_pop_forum_report, null, false);
        TextView tv_report = (TextView) popupWindow_view.findViewById(R.id.tv_report);
        tv_report.setOnClickListener(this);
        popwindow_cancle = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popwindow_cancle.setFocusable(true); // 设置PopupWindow可获得焦点
        popwindow_cancle.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        // The popup gets a non-null background, which PopupWindow uses for dismissing on outside
        // touches and the back key.
        popwindow_cancle.setBackgroundDrawable(new BitmapDrawable());
        popwindow_cancle.setAnimationStyle(R.style.popup_teacher_cancle_tyle); // 设置动画
        /** 监听手机返回键 */
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key closes the popup and is consumed, so it does not also finish the
                // activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popwindow_cancle.dismiss();
                    return true;
                }
                return false;
            }
        });
        /** PopupWindow对象设置Touch监听 */
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the popup's root view closes it; returning false leaves
                // the event unconsumed.
                if (popwindow_cancle != null && popwindow_cancle.isShowing()) {
                    popwindow_cancle.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * 下拉刷新完成
     */
    @Override
    public void refreshComplete() {
        xlistview.stopRefresh();
    }

    @Override
    public void loadMoreComplete(boolean hasMore) {
        // A further page keeps loading enabled with the footer shown; the last page turns loading
        // off and removes the footer.
        if (hasMore) {
            xlistview.setPullLoadEnable(true);
            xlistview.addFooterView();
        } else {
            xlistview.setPullLoadEnable(false);
            xlistview.removeFooterView();
        }
    }

    /**
     * 设置有下一页的时候设置结果
     */
    public void addFooterView() {
        xlistview.addFooterView();
    }

    @Override
    public void onRefresh() {
        // The footer is put back on refresh because the last page removed it in loadMoreComplete.
        presenter.refresh();
        addFooterView();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void setContent(String content) {
        // Text and hint both take the given string, the tag is reset so the next send has no reply
        // target, and the keyboard is closed; called with "" this clears the box.
        edt_send.setText(content);
        edt_send.setHint(content);
        edt_send.setTag("");
        inputManager.hideSoftInputFromWindow(edt_send.getWindowToken(), 0);
    }

    @Override
    public String getContent() {
        return edt_send.getText().toString();
    }

    @Override
    public String getPostingId() {
        return param;
    }

    @Override
    public String getCommentId() {
        // Whatever id the handler or initDialogDelete last stored in the tag, or "" after
        // setContent.
        return (String) edt_send.getTag();
    }

    private int index = -1;   // 记录当前的位置, 若为 -1 则操作的是主帖
    @Override
    public String getForumId() {
        // Reads the loaded post, so it is only valid after setData has stored forum_data.
        return forum_data.topic_posting_id;
    }

    @Override
    public void setLike() {
        if (index == -1) {
            // The header shows the stored count plus one; forum_data itself is not changed.
            tv_number.setText((forum_data.like_count + 1) + "");
            iv_like.setImageResource(R.drawable.clap_topic_like_yes);
        } else {
            // The row's count is a string that is parsed, incremented and stored back, so "12"
            // becomes "13"; a null or non-numeric count throws NumberFormatException.
            mList.get(index).like_count = String.valueOf(Integer.parseInt(mList.get(index).like_count) + 1);
            if (adapter != null) {
                adapter.setList(mList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by mHandler once the comment id is in the tag and index holds the row position from
     * arg1.
     */
    public void initDialogDelete() {
        // The id the handler stored in the input box tag leaves it at once, so a cancelled delete
        // leaves no reply target; only the delete button puts it back for deleteComment.
        final Object comment_id = edt_send.getTag();
        edt_send.setTag("");
        clapDialogUtils.initDialogSure("确认删除？", "删除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_send.setTag(comment_id);
                // The tag holds the id again at this point, so the presenter can read it through
                // getCommentId.
                presenter.deleteComment();
                clapDialogUtils.dismissDialog();
            }
        });
    }
}
