/*
 * Detail screen for one forum post: the post is shown in a list header, its comments as paged rows
 * below, with a bottom bar for commenting or replying, like buttons and a report popup. initView
 * takes the posting id from the intent and starts the presenter, which fills the header through
 * setData, the rows through setAdapter, ends refresh and paging through refreshComplete and
 * loadMoreComplete, and calls setLike after a like succeeds. The comment adapter talks back
 * through mHandler. Two pieces of shared state pick targets: index decides whether setLike bumps
 * the post or a comment, and edt_send's tag holds the comment id a reply goes to, "" meaning the
 * post itself.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zenralio.e_lap.clap.adapter.forum.ClapForumDataFloorAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumData;
import com.zenralio.e_lap.clap.bean.forum.ClapForumData;
import com.zenralio.e_lap.clap.bean.forum.ForumCommentBean;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapForumDataPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.MyEditText;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.widget.xlistview.XListView;

@ContentView(R.layout.clap_forum_data)
public class ClapForumDataActivity extends ClapBaseActivity implements ClapIForumData, XListView.IXListViewListener {

    private ImageView ivHeadImage;
    private TextView tvTitle;
    private TextView tvNickName;
    private TextView tvTime;
    private TextView tvContent;
    private ClapForumDataPresenter presenter;
    private ClapForumData forum_data;
    @ViewInject(R.id.xlistview)
    XListView xlistview;
    @ViewInject(R.id.edt_send)
    MyEditText edt_send;
    @ViewInject(R.id.send)
    TextView send;
    // 表情
    @ViewInject(R.id.add_expression)
    ImageView add_expression;
    @ViewInject(R.id.myGrid)
    GridView myGrid;
    @ViewInject(R.id.bottom_send)
    RelativeLayout bottom_send;
    @ViewInject(R.id.my_expressiom)
    RelativeLayout my_expressiom;

    private LinearLayout ll_top_right;
    private InputMethodManager inputManager;
    @ViewInject(R.id.send_and_photo)
    RelativeLayout send_and_photo;
    private ImageView ivMore;
    private RelativeLayout headLayout;
    private ArrayList<ForumCommentBean> mList;
    private LinearLayout postReplyMore;
    private ImageView iv_reply;
    private ImageView iv_like;
    private TextView tv_number;
    private LinearLayout ImageLayout;
    private ImageView ivTop;
    private ImageView ivEssence;
    ClapForumDataFloorAdapter adapter;

    private LinearLayout contentLayout;

    //图片
    String[] imageurl;
    ImageView[] images;
    int count;
    private PopupWindow popwindow_cancle;
    private View popupWindow_view;

    // -1: a like goes to the post, otherwise to the comment at this position
    private int index = -1;
    /**
     * Opens this screen for a posting id; initView reads it back from the same "param" extra.
     */
    public static void startActivity(Context context, String param) {

        Intent intent = new Intent();
        intent.setClass(context, ClapForumDataActivity.class);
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
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {

        settvTitleText(getResources().getString(R.string.clap_forum_data));

        // Back first hides the soft keyboard using edt_send's window token, then closes the
        // screen.
        setNaviLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                inputManager.hideSoftInputFromWindow(edt_send
                                .getWindowToken(),
                        0);
                finish();
            }
        });
        setTopBarColor(R.color.orange);
        setBackColor(R.color.orange_1);
    }
    @Override
    protected void assignViews() {

        // The header is inflated without a parent and added as a list header, so the post scrolls
        // together with its comments; every header field below comes from this view.
        View view = LayoutInflater.from(this).inflate(R.layout.clap_forum_data_header, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ll_top_right = (LinearLayout) view.findViewById(R.id.ll_top_right);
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
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        iv_reply = (ImageView) view.findViewById(R.id.iv_reply);
        // The reply icon is hidden but keeps its click listener, so the iv_reply branch in onClick
        // stays reachable only if something makes it visible.
        iv_reply.setVisibility(View.GONE);
        iv_reply.setOnClickListener(this);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        iv_like = (ImageView) view.findViewById(R.id.iv_like);
        iv_like.setOnClickListener(this);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        ivMore.setOnClickListener(this);
        xlistview.addHeaderView(view);
        // The whole bottom bar sends; the presenter can read the text through getContent and the
        // reply target through getCommentId.
        bottom_send.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        presenter = new ClapForumDataPresenter(this, this);
        presenter.init();

        // Paging starts enabled; loadMoreComplete later turns it off when no more pages exist.
        xlistview.setPullLoadEnable(true);
        xlistview.setXListViewListener(this);
        addFooterView();

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Messages from the comment adapter: what 1 starts a reply, what 2 likes the comment. arg1 is
     * the comment's position, kept in index for setLike; a reply's comment_id goes into the
     * field's tag for getCommentId. A message with a null obj is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            ForumCommentBean forum = (ForumCommentBean)msg.obj;
            if(forum != null){
                index = msg.arg1;
                switch (msg.what){
                    case 1:
                        edt_send.setTag(forum.comment_id);
                        edt_send.setHint("@"+forum.nick_name+":");

                        showKeyboard();
                        break;
                    case 2:
                        presenter.addLikeComment(forum.comment_id);
                        break;
                    default:break;
                }
            }

        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_like:
                // -1 marks the post as the like target, so setLike updates the header count
                // instead of a comment row.
                index = -1;
                presenter.addLikePost();
                break;
            case R.id.iv_more:
                showPop(v);
                break;
            case R.id.iv_reply:
                // setContent("") empties text and hint and clears the tag, so the next send is a
                // plain comment on the post.
                setContent("");
                edt_send.setTag("");
                showKeyboard();
                break;
            case R.id.bottom_send:
                presenter.addComment();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            // The report item lives in the popup built in setData, so forum_data is already set
            // whenever this branch runs.
            case R.id.tv_report:
                Intent intent = new Intent(this, ClapForumReportActivity.class);
                intent.putExtra("posting_id", forum_data.posting_id);
                startActivity(intent);
                popwindow_cancle.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public String getID() {

        return param;
    }

    @Override
    public void setData(Object object) {

        super.setData(object);
        // The popup is rebuilt on every setData; before the first one popwindow_cancle is null and
        // showPop does nothing.
        getPopup();
        forum_data = (ClapForumData) object;

        tvNickName.setText(forum_data.nick_name);
        tvContent.setText(forum_data.content);
        tvTime.setText(forum_data.updated_time);
        tvTitle.setText(forum_data.title);
        tv_number.setText(forum_data.like_count + "");

        // icon is a relative path appended to the image base URL.
        String url = ClapUrlSetting.UrlBase_img + forum_data.icon;
        ImageLoaderUtil.displayImage(url, ivHeadImage, options_header);

        if("1".equals(forum_data.top)){
            ivTop.setVisibility(View.VISIBLE);
        }else{
            ivTop.setVisibility(View.GONE);
        }
        if("1".equals(forum_data.essence)){
            ivEssence.setVisibility(View.VISIBLE);
        }else{
            ivEssence.setVisibility(View.GONE);
        }
        // Essence wins over top for the title colour: with top "1" and essence "1" the title is
        // orange_1; only top "1" gives blue_1.
        if("1".equals(forum_data.essence)){
            tvTitle.setTextColor(getResources().getColor(R.color.orange_1));
        }else if("1".equals(forum_data.top)){
            tvTitle.setTextColor(getResources().getColor(R.color.blue_1));
        }else {
            tvTitle.setTextColor(getResources().getColor(R.color.text_color));
        }
        if(forum_data.image_info != null && forum_data.image_info.size() > 0){
            ImageLayout.setVisibility(View.VISIBLE);
            count = forum_data.image_info.size();
            imageurl = new String[count];
            images = new ImageView[count];
            // Old image views are removed first so a refresh does not stack the images twice.
            ImageLayout.removeAllViews();
            for (int i = 0; i < count; i++) {

                imageurl[i] = ClapUrlSetting.UrlBase_img + forum_data.image_info.get(i).image;
                images[i] = new ImageView(this);
                images[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                images[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Only a top padding of 5 dp is applied, scaled by mdensity; at density 2.0 that
                // is 10 px.
                images[i].setPadding((int) (0 * mdensity), (int) (5 * mdensity), (int) (0 * mdensity), 0);
                // Each image view gets its position as id and its image info as tag.
                images[i].setId(i);
                images[i].setTag(forum_data.image_info.get(i));

                images[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                ImageLoaderUtil.displayImage(imageurl[i], images[i], options);
                ImageLayout.addView(images[i]);
            }
        }else{
            ImageLayout.setVisibility(View.GONE);
        }

        // Moves focus to the header so the send field does not take focus after the data loads.
        headLayout.setFocusable(true);
        headLayout.setFocusableInTouchMode(true);
        headLayout.requestFocus();
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {

        // The adapter is created once with mHandler; later calls only swap the list and redraw.
        // The method always returns null.
        mList = (ArrayList<ForumCommentBean>)list;
        if(adapter == null){
            adapter = new ClapForumDataFloorAdapter(this, mList ,mHandler);
            xlistview.setAdapter(adapter);
        }else{
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }
        return null;
    }

    public void showKeyboard(){

        edt_send.setFocusable(true);
        edt_send.setFocusableInTouchMode(true);
        edt_send.requestFocus();
        // SHOW_FORCED asks for the keyboard even when the field was not focused by a touch.
        inputManager.showSoftInput(edt_send, InputMethodManager.SHOW_FORCED);
    }

    public void showPop(View v) {
        if (popwindow_cancle != null) {
            // Shifts the popup 50 dp left and 32 dp up from the anchor's lower-left corner.
            popwindow_cancle.showAsDropDown(v, -DensityUtil.dip2px(this, 50 ), -DensityUtil.dip2px(this, 32));
        }
    }

    public void getPopup(){
        popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_pop_forum_report, null, false);
        TextView tv_report = (TextView) popupWindow_view.findViewById(R.id.tv_report);
        tv_report.setOnClickListener(this);

        popwindow_cancle = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popwindow_cancle.setFocusable(true); // 设置PopupWindow可获得焦点
        popwindow_cancle.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so a tap outside the popup
        // can close it.
        popwindow_cancle.setBackgroundDrawable(new BitmapDrawable());
        popwindow_cancle.setAnimationStyle(R.style.popup_teacher_cancle_tyle);

        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back while the popup has focus closes it and consumes the key.
                boolean flag = false;
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    popwindow_cancle.dismiss();
                    flag = true;
                }
                return flag;
            }
        });

        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup content closes it, but returning false still lets
                // tv_report receive its click.
                if (popwindow_cancle != null && popwindow_cancle.isShowing()) {
                    popwindow_cancle.dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public void refreshComplete() {
        xlistview.stopRefresh();
    }
    @Override
    public void loadMoreComplete(boolean bt) {
        // With no more pages, paging is disabled and the footer removed; onRefresh adds the footer
        // back.
        if(bt){
            xlistview.setPullLoadEnable(true);
        }else{
            xlistview.setPullLoadEnable(false);
            xlistview.removeFooterView();
        }
    }
    public void addFooterView(){
        xlistview.addFooterView();
    }

    @Override
    public void onRefresh() {

        presenter.refresh();
        // Re-adds the footer in case a previous loadMoreComplete(false) removed it.
        addFooterView();
    }

    @Override
    public void onLoadMore() {

        presenter.loadMore();
    }

    @Override
    public void setContent(String content) {
        edt_send.setText(content);
        edt_send.setHint(content);
        // The tag is reset so text typed after this is not sent as a reply to the last comment.
        edt_send.setTag("");
        inputManager.hideSoftInputFromWindow(edt_send
                        .getWindowToken(),
                0);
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
        // Holds the comment_id stored by mHandler for a reply, or "" for a comment on the post.
        return (String) edt_send.getTag();
    }

    @Override
    public String getForumId() {
        // Valid only after setData; before that forum_data is null.
        return forum_data.forum_id;
    }

    @Override
    public void setLike() {

        // For the post, only the label changes: with like_count 7 it shows "8", while
        // forum_data.like_count stays 7. For a comment, the count at index is raised in mList (2
        // becomes 3) and the adapter redraws the rows.
        if(index == -1){
            tv_number.setText(""+(forum_data.like_count+1));
        }else{
            mList.get(index).like_count = mList.get(index).like_count + 1;
            if(adapter != null){
                adapter.setList(mList);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
