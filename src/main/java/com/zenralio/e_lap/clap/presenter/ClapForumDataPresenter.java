/*
 * Shows one forum posting with its paged comments, and handles commenting and liking. loading
 * requests the current page of the posting. apiRequestSuccess routes the parsed page through
 * disposeData, which stores count_page, shows the posting header and passes the comments to
 * spileData to replace or append. A new comment calls refresh on success, while likes only call
 * setLike on the view and show the server message if there is one.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIForumData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.forum.ClapForumData;
import com.zenralio.e_lap.clap.bean.forum.ClapForumDataPage;
import com.zenralio.e_lap.clap.bean.forum.ForumCommentBean;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapForumDataPresenter extends ClapPresenter{
    private ClapIForumData uiView;
    private ClapaaaModel model;
    /**
     * Comments gathered across pages; the whole list goes to the adapter after each load.
     */
    private ArrayList<ForumCommentBean> mList;
    /**
     * Posting header from the latest page, stored whenever a page is parsed.
     */
    private ClapForumData forum_posting_info ;
    public ClapForumDataPresenter(Context mContext, ClapIForumData uiView) {
        super(mContext, uiView);
        this.uiView = uiView;

        model = new ClapaaaModel(mContext);

    }
    @Override
    public void loading() {
        ClapPost.forum obj = new ClapPost.forum();
        obj.posting_id = uiView.getPostingId();
        // page comes from the base class and selects which comment page the server returns.
        obj.page = page;
        action = new ClapApiAction(mContext, "/forum/forum_posting_info", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void addComment(){
        // Empty content shows a prompt toast and sends nothing.
        if (TextUtils.isEmpty(uiView.getContent())){
            ToastUtil.showToast(mContext, "请输入内容");
        }else{
            ClapPost.forum obj = new ClapPost.forum();
            obj.posting_id = uiView.getPostingId();
            obj.forum_id = uiView.getForumId();
            obj.comment_id = uiView.getCommentId();
            obj.content = uiView.getContent();
            action = new ClapApiAction(mContext, "/forum/add_comment_posting", obj, this);
            ClapApiClient.sendPost(action);
        }

    }

    public void addLikeComment(String comment_id){
        // Likes show the loading dialog and comments do not; both response callbacks dismiss it.
        uiView.showLoadingDialog();
        ClapPost.forum obj = new ClapPost.forum();
        obj.posting_id = uiView.getPostingId();
        obj.comment_id = comment_id;
        action = new ClapApiAction(mContext, "/forum/like_comment", obj, this);
        ClapApiClient.sendPost(action);
    }
    public void addLikePost(){
        uiView.showLoadingDialog();
        ClapPost.forum obj = new ClapPost.forum();
        obj.posting_id = uiView.getPostingId();
        action = new ClapApiAction(mContext, "/forum/like_posting", obj, this);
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
            case "/forum/forum_posting_info":
                if (model.getCode() == 0) {
                    ClapForumDataPage data = model.getBean(ClapForumDataPage.class);
                    disposeData(data);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/forum/add_comment_posting":
                if (model.getCode() == 0) {
                    // The input is cleared and refresh is called only on success, so a rejected
                    // comment keeps the typed text.
                    uiView.setContent("");
                    refresh();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/forum/like_comment":
                if (model.getCode() == 0) {
                    // Both like paths call the same setLike with no argument; no comment id is
                    // passed back to the view.
                    uiView.setLike();
                    // A blank server message means no toast after a successful like.
                    if (!model.getMsg().isEmpty()) {
                        ToastUtil.showToast(mContext, model.getMsg());
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/forum/like_posting":
                if (model.getCode() == 0) {
                    uiView.setLike();
                    if (!model.getMsg().isEmpty()) {
                        ToastUtil.showToast(mContext, model.getMsg());
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }
    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG,responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }
    private void disposeData(ClapForumDataPage data) {
        if (data != null) {
            // count_page is set before spileData, because spileData's end-of-list check reads it.
            count_page = data.count_page;
            forum_posting_info = data.forum_posting_info;
            // A missing header leaves the posting already on screen in place, and the comments are
            // still processed.
            if (forum_posting_info != null) {
                uiView.setData(forum_posting_info);
            }
            ArrayList<ForumCommentBean> forum_list = data.forum_comment;
            spileData(forum_list);
        }
    }
    public void spileData(ArrayList<ForumCommentBean> list) {
        // The first page replaces mList, so loading from MIN_PAGE drops older comments. Later
        // pages append and need mList set by an earlier load.
        if (page == MIN_PAGE) {
            mList = list;
        } else {
            mList.addAll(list);
        }
        uiView.setAdapter(mList);
        // Load-more is set on every call: with count_page 2, page 1 turns it on and page 2 turns
        // it off.
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        }else {
            uiView.loadMoreComplete(true);
        }
    }

}
