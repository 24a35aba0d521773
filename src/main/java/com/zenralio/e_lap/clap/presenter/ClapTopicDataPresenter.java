/*
 * Shows one topic posting with its paged comments, and lets the user post a comment, delete one
 * and like the posting. Each request reads the posting id from the view, plus the comment id and
 * text where needed, and each reply is handled in apiRequestSuccess by request path. The info
 * reply goes through disposeData, which stores the page count, passes the posting header to the
 * view and merges the comment page into mList through spileData. After a comment is added or
 * deleted, the input is cleared and the parent's refresh() is called.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIForumData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.bean.topic.ClapTopicDataPage;
import com.zenralio.e_lap.clap.bean.topic.TopicComment;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**话题详细信息*/
public class ClapTopicDataPresenter extends ClapPresenter {
    private ClapIForumData uiView;
    private ClapaaaModel model;
    /**
     * Header of the posting from the last info reply; it is only replaced when a reply carries
     * one.
     */
    private ClapTopic topic_posting_info;
    /**
     * Comments gathered across pages; the first page replaces the list and later pages are
     * appended to it.
     */
    private ArrayList<TopicComment> mList;

    public ClapTopicDataPresenter(Context context, ClapIForumData view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.topic obj = new ClapPost.topic();
        obj.topic_posting_id = uiView.getPostingId();
        // The page number is sent with the posting id so the server returns that slice of
        // comments.
        obj.page = page;
        action = new ClapApiAction(mContext, "/topic/topic_posting_info", obj, this);
        ClapApiClient.sendPost(action);
    }

    /**回复*/
    public void addComment() {
        // Empty or null text stops the request before it is sent and shows a prompt asking for
        // content; this method never shows the loading dialog.
        if (TextUtils.isEmpty(uiView.getContent())){
            ToastUtil.showToast(mContext,"请输入内容");
        }else {
            ClapPost.topic obj = new ClapPost.topic();
            obj.topic_posting_id = uiView.getPostingId();
            // The view's current comment id is sent with the new comment as well as with
            // deletions.
            obj.comment_id = uiView.getCommentId();
            obj.content = uiView.getContent();
            action = new ClapApiAction(mContext, "/topic/add_comment_posting", obj, this);
            ClapApiClient.sendPost(action);
        }
    }
    /**删除回复*/
    public void deleteComment() {
        uiView.showLoadingDialog();
        ClapPost.topic obj = new ClapPost.topic();
        obj.topic_posting_id = uiView.getPostingId();
        obj.comment_id = uiView.getCommentId();
        action = new ClapApiAction(mContext, "/topic/del_comment", obj, this);
        ClapApiClient.sendPost(action);
    }
    /**点赞*/
    public void addLikePost() {
        uiView.showLoadingDialog();
        ClapPost.topic obj = new ClapPost.topic();
        obj.topic_posting_id = uiView.getPostingId();
        action = new ClapApiAction(mContext, "/topic/like_topic_posting", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(responseObject);
        switch (url) {
            case "/topic/topic_posting_info":
                if (model.getCode() == 0) {
                    ClapTopicDataPage data = model.getBean(ClapTopicDataPage.class);
                    disposeData(data);
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/topic/add_comment_posting":
                if (model.getCode() == 0) {
                    // On success the input box is emptied before the parent's refresh() is called.
                    uiView.setContent("");
                    refresh();
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/topic/del_comment":
                if (model.getCode() == 0) {
                    uiView.setContent("");
                    refresh();
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/topic/like_topic_posting":
                if (model.getCode() == 0) {
                    // The view's like state is updated first; the toast then shows the server
                    // message, or connection_success when it is empty.
                    uiView.setLike();
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/forum/like_posting":
                // Handled the same way as the topic like above.
                if (model.getCode() == 0) {
                    uiView.setLike();
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }

    /**
     * 处理数据
     */
    private void disposeData(ClapTopicDataPage data) {
        if (data != null) {
            // count_page is stored on the parent so spileData can compare it with page.
            count_page = data.count_page;
            topic_posting_info = data.topic_posting_info;
            // A missing header leaves the view's header as it was, while the comments are still
            // processed.
            if( topic_posting_info != null){
                uiView.setData(topic_posting_info);
            }
            ArrayList<TopicComment> forum_list = data.data_comment;
            spileData(forum_list);
        }
    }

    public void spileData(ArrayList<TopicComment> list) {
        // Example: if MIN_PAGE is 1 and count_page is 3, page 1 replaces mList, page 2 appends to
        // it, and page 3 reaches count_page, which turns further loading off.
        if (page == MIN_PAGE) {
            // The first page keeps the reply's own list object, so later pages are appended into
            // that same list.
            mList = list;
        } else {
            mList.addAll(list);
        }
        // page >= count_page covers both the last page and a count of zero; in either case the
        // view is told there is nothing more to load.
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        } else {
            uiView.loadMoreComplete(true);
        }
        // The adapter is always given the whole gathered list, not only the new page.
        uiView.setAdapter(mList);
    }
}
