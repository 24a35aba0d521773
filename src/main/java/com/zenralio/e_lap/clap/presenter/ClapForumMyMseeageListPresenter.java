/*
 * Pages through the message-center list for a ClapIPublicList view. loading() sends only the page
 * number, with no ID. The reply's msg_info list and count_page go to spileData, which replaces the
 * kept list on MIN_PAGE, appends on later pages, and switches load-more on or off. Every reply,
 * success or failure, ends the refresh indicator.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyMessage;
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyMessageInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 浏览消息列表
 */
public class ClapForumMyMseeageListPresenter extends ClapPresenter {

    /**
     * Messages gathered over all pages loaded since the last MIN_PAGE request.
     */
    private ArrayList<ClapForumMyMessage> mList;

    private ClapIPublicList uiView;
    private ClapaaaModel model;

    public ClapForumMyMseeageListPresenter(Context mContext, ClapIPublicList uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.forum obj = new ClapPost.forum();
        // Only page is set on the request body; the list is not scoped by any ID from the view.
        obj.page = page;
        action = new ClapApiAction(mContext, "/forum/message_center_list", obj, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String str, String uri) {
        Logger.d(TAG, str);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(str);
        switch (uri) {
            case "/forum/message_center_list":
                if (model.getCode() == 0) {

                    ClapForumMyMessageInfo data = model.getBean(ClapForumMyMessageInfo.class);
                    if (data != null) {
                        // Stored before spileData, because it is the upper bound checked there.
                        count_page = data.count_page;
                        ArrayList<ClapForumMyMessage> tmp = data.msg_info;
                        // The list comes from msg_info here, rather than getList() as in the
                        // post-list presenters.
                        if (tmp != null) {
                            spileData(tmp);
                        } else {
                            // A missing list ends load-more and leaves the adapter untouched.
                            uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // A non-zero code also stops load-more, so the view does not keep asking for a
                    // next page.
                    uiView.loadMoreComplete(false);
                }

                break;

        }
    }

    public void spileData(ArrayList<ClapForumMyMessage> tmp) {
        if (tmp != null) {
            // Replacing the list on MIN_PAGE drops old messages on refresh; appending on later
            // pages needs mList from an earlier page.
            if (page == MIN_PAGE) {
                mList = tmp;
            } else {
                mList.addAll(tmp);
            }
            uiView.setAdapter(mList);
            // With count_page 4, pages 1 to 3 keep load-more on and page 4 turns it off.
            if (page >= count_page) {
                uiView.loadMoreComplete(false);
            } else {
                uiView.loadMoreComplete(true);
            }
        }
    }

    @Override
    public void apiRequestFail(String str, String uri) {
        Logger.d(TAG, str);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();


    }
}
