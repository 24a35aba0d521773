/*
 * Loads a forum's posts one page at a time and feeds them to a ClapIPublicList view that supports
 * pull-to-refresh and load-more. loading() sends the view's forum ID and the inherited page
 * number. apiRequestSuccess reads count_page and the post list from the reply. spileData then
 * either replaces the kept list (on the first page) or appends to it, and tells the view whether
 * more pages remain. page is read when the request is built and read again when the reply is
 * merged.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.bean.forum.ClapForumListInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapForumListPresenter extends ClapPresenter {

    /**
     * Posts gathered across all pages loaded so far; the same list object is passed to setAdapter
     * each time.
     */
    private ArrayList<ClapForumList> mList;

    private ClapIPublicList uiView;
    private ClapaaaModel model;

    public ClapForumListPresenter(Context mContext, ClapIPublicList uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.forum obj = new ClapPost.forum();
        //根据ID获取
        obj.forum_id = uiView.getID();
        obj.page = page;
        action = new ClapApiAction(mContext, "/forum/forum_posting", obj, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String str, String uri) {
        Logger.d(TAG, str);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // refreshComplete runs on every success callback, whatever the code, so the refresh
        // indicator always stops.
        uiView.refreshComplete();
        model.setResult(str);
        switch (uri) {
            case "/forum/forum_posting":
                if (model.getCode() == 0) {

                    ClapForumListInfo data = model.getBean(ClapForumListInfo.class);
                    if (data != null) {
                        // count_page is stored before spileData, which compares it with page to
                        // decide whether load-more stays on.
                        count_page = data.count_page;
                        ArrayList<ClapForumList> tmp = data.getList();
                        if (tmp != null) {
                            spileData(tmp);
                        } else {
                            // A null list ends load-more without touching the adapter, so posts
                            // already shown stay.
                            uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;

        }
    }

    public void spileData(ArrayList<ClapForumList> tmp) {
        if (tmp != null) {
            // On MIN_PAGE the list is replaced, which is what a refresh relies on; later pages
            // append, so mList must already hold an earlier page.
            if (page == MIN_PAGE) {
                mList = tmp;
            } else {
                mList.addAll(tmp);
            }
            uiView.setAdapter(mList);
            // With count_page 3, page 3 turns load-more off, while page 2 keeps it on.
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
        // Unlike the success path, load-more is not reset here; only the dialogs and the refresh
        // indicator change.
        uiView.refreshComplete();
    }
}
