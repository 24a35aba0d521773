/*
 * Runs a paged title search over a forum's posts for a ClapISearchProduct view. loading() sends
 * the forum ID, the search text as title, and the current page. The reply is parsed into
 * ClapForumListInfo, and spileData replaces the list on the first page or appends to it on later
 * ones. A missing bean or an empty page makes the view's setData(null) call, which is how this
 * presenter reports no matches.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapISearchProduct;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.bean.forum.ClapForumListInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 搜索论坛帖子列表
 */
public class ClapForumListSearchPresenter extends ClapPresenter {

    private ArrayList<ClapForumList> mList;

    private ClapISearchProduct uiView;
    private ClapaaaModel model;

    public ClapForumListSearchPresenter(Context mContext, ClapISearchProduct uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.forum obj = new ClapPost.forum();
        //根据ID获取
        obj.forum_id = uiView.getID();

        // The search text is sent as the title field alongside forum_id, so results are scoped by
        // whatever ID the view returns.
        obj.title = uiView.getSearch();
        obj.page = page;
        action = new ClapApiAction(mContext, "/forum/search_posting", obj, this);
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
            case "/forum/search_posting":
                if (model.getCode() == 0) {

                    ClapForumListInfo data = model.getBean(ClapForumListInfo.class);
                    // A null bean returns at once; setData(null) is the only signal the view gets.
                    if (data == null) {
                        uiView.setData(null);
                        return;
                    }
                    count_page = data.count_page;
                    ArrayList<ClapForumList> tmp = data.getList();
                    // Unlike the plain forum list, an empty page is treated like a missing one:
                    // load-more stops and setData(null) is called, even on a later page that
                    // follows earlier results.
                    if (tmp != null && tmp.size() > 0) {
                        spileData(tmp);
                    } else {
                        uiView.loadMoreComplete(false);
                        uiView.setData(null);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;

        }
    }

    /**
     * Same merge rule as the other list presenters: MIN_PAGE replaces mList, any other page
     * appends to it, and then the whole list goes to the adapter.
     */
    public void spileData(ArrayList<ClapForumList> tmp) {
        if (tmp != null) {
            if (page == MIN_PAGE) {
                mList = tmp;
            } else {
                mList.addAll(tmp);
            }
            uiView.setAdapter(mList);
            // page >= count_page ends load-more; for example, page 1 of 1 shows a single page with
            // no load-more.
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
        // showNoDataDialog covers request failures, while an empty search result goes through
        // setData(null) instead.
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }
}
