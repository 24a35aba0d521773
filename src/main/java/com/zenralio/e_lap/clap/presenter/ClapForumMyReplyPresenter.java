/*
 * Loads the current user's forum replies page by page from /forum/forum_my_reply and shows the
 * growing list in a ClapIPublicList view. loading() sends the inherited page number.
 * apiRequestSuccess parses the reply, stores the server's limit and page count in inherited
 * fields, and passes the rows to spileData. spileData replaces or extends mList and tells the view
 * when no pages remain. Every reply, success or failure, first closes the loading dialog and ends
 * the view's refresh state.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyReplyPage;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapForumMyReplyPresenter extends ClapPresenter {

    /**
     * Rows shown so far: replaced on page MIN_PAGE, appended to on later pages, and passed whole
     * to setAdapter each time.
     */
    private ArrayList<ClapForumList> mList;
    private ClapIPublicList uiView;
    private ClapaaaModel model;

    public ClapForumMyReplyPresenter(Context Mcontext, ClapIPublicList uiView) {
        super(Mcontext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.tip post = new ClapPost.tip();
        // The request carries only the inherited page number, so page must already point at the
        // wanted page when loading() runs.
        post.page = page;
        action = new ClapApiAction(mContext, "/forum/forum_my_reply", post, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String response, String requestType) {
        Logger.d(this.TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        // The model must receive the raw response before getCode, getBean or getMsg are read
        // below.
        model.setResult(response);
        switch (requestType) {
            case "/forum/forum_my_reply":
                if (model.getCode() == 0) {
                    ClapForumMyReplyPage data = model.getBean(ClapForumMyReplyPage.class);
                    if (data != null) {
                        ArrayList<ClapForumList> list = data.data;
                        if (list != null) {
                            // The limit and page count are copied into inherited fields so that
                            // spileData can compare page against count_page.
                            MAX_NUMBER = data.limit;
                            count_page = data.count_page;
                            spileData(list);
                        } else {
                            // A missing data array ends load-more as having no further pages and
                            // leaves the current rows as they are.
                            uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    // An empty server message falls back to the inherited connection_fails text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    /**
     * Example with count_page 3: page MIN_PAGE replaces the list and later pages append to it.
     * Once page reaches 3, loadMoreComplete(false) stops further loading, and a page above 3 also
     * calls setData(null).
     */
    public void spileData(ArrayList<ClapForumList> list) {
        if (list != null) {
            if (page == MIN_PAGE) {
                mList = list;
            } else {
                mList.addAll(list);
            }
            uiView.setAdapter(mList);
            // A page count of zero means there are no results, so the view is given null data.
            if (count_page == 0) {
                uiView.setData(null);
            }
            if (page >= count_page) {
                uiView.loadMoreComplete(false);
            }
            if (page > count_page) {
                uiView.setData(null);
            }
        }
    }

    @Override
    public void apiRequestFail(String error, String requestType) {
        // A failure keeps the existing list and shows the no-data dialog, but still ends the
        // refresh state so it does not stay active.
        Logger.d(TAG, error);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }

}
