/*
 * Presenter for a list of tips. loading() fetches one page of tips for the view's tip type.
 * search() fetches a page of tips that match the view's search text for the model's user. delete()
 * removes the tip whose id the view supplies. Each request is posted with this presenter as its
 * response handler, so replies come back to apiRequestSuccess or apiRequestFail, which branch on
 * the request path. List and search replies go through spileData, which replaces or extends mList
 * depending on the inherited page counter and then tells the view whether paging has ended.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapITipsList;
import com.zenralio.e_lap.clap.bean.ClapMyTip;
import com.zenralio.e_lap.clap.bean.ClapMyTipPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 我的小贴士列表
 *
 */
public class ClapMyTipsTeacherListPresenter extends ClapPresenter {
    /**
     * Tips gathered across pages: spileData replaces this list on the first page and appends each
     * later page to it.
     */
    private ArrayList<ClapMyTip> mList;
    private ClapITipsList uiView;
    private ClapaaaModel model;

    public ClapMyTipsTeacherListPresenter(Context _context, ClapITipsList _view) {
        super(_context, _view);
        uiView = _view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.tip obj = new ClapPost.tip();
        obj.tip_type = uiView.getTipType();
        // The inherited page number is sent as is, so the caller moves the page counter before
        // calling loading() for the next page.
        obj.page = page;

        action = new ClapApiAction(mContext, "/user/tip_list",
                obj, this);
        ClapApiClient.sendPost(action);
    }

    public void delete() {
        uiView.showLoadingDialog();
        ClapPost.tip obj = new ClapPost.tip();
        obj.tip_type = uiView.getTipType();
        obj.tip_id = uiView.getID();

        action = new ClapApiAction(mContext, "/user/tip_delete",
                obj, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Unlike loading(), this sends the model's user id and the search text instead of a tip type,
     * and it shows the loading dialog first.
     */
    public void search() {
        uiView.showLoadingDialog();
        ClapPost.tip obj = new ClapPost.tip();
        obj.user_uniqid = model.getUid();
        obj.page = page;
        obj.topic = uiView.getSearch();

        action = new ClapApiAction(mContext, "/user/tip_search",
                obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        // The reply must be parsed into the model before getCode, getMsg or getBean are read
        // below.
        model.setResult(responseObject);
        switch (url) {
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/tip_delete":
                if (model.getCode() == 0) {
                    // A successful delete calls the inherited init() rather than removing the tip
                    // from mList locally.
                    init();
                } else {
                    // An empty server message falls back to the inherited connection_fails text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/tip_list":
            case "/user/tip_search":
                if (model.getCode() == 0) {
                    ClapMyTipPage info = model.getBean(ClapMyTipPage.class);
                    // A missing page object and a missing tip_list are handled the same way:
                    // paging ends and mList is not touched.
                    ArrayList<ClapMyTip> list = info == null ? null : info.tip_list;
                    if (list != null) {
                        // Paging limits come from each reply, so spileData compares the page
                        // number against the server's latest count_page.
                        MAX_NUMBER = info.limit;
                        count_page = info.count_page;
                        spileData(list);
                    } else {
                        uiView.loadMoreComplete(false);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            default:
                break;
        }
    }

    public void spileData(ArrayList<ClapMyTip> list) {
        if (list == null) {
            return;
        }
        if (page == MIN_PAGE) {
            mList = list;
        } else {
            mList.addAll(list);
        }
        uiView.setAdapter(mList);
        // With count_page 3, pages 1 and 2 only refresh the adapter, page 3 also ends load-more,
        // and page 4 would pass null to setData as well. With count_page 0, page 1 hits all three
        // checks.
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

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // A failure shows the no-data dialog and also ends pull-to-refresh, so the refresh
        // indicator stops on either outcome.
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }
}
