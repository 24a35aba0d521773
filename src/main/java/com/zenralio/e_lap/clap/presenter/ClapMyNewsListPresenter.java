/*
 * Pages through the user's news items. loading posts the uid and the inherited page number to
 * /user/news_list, and each reply's news_list goes to spileData, which keeps the growing list in
 * mList. page is read here but not changed in this class, so the caller must set it before each
 * load. count_page from each reply decides when load-more is switched off.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapMyNews;
import com.zenralio.e_lap.clap.bean.ClapMyTipPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyNewsListPresenter extends ClapPresenter {
    //临时保存
    private ArrayList<ClapMyNews> mList;
    //视图
    private ClapIPublicList uiView;
    //数据
    private ClapaaaModel model;

    public ClapMyNewsListPresenter(Context mContext, ClapIPublicList v) {
        super(mContext, v);
        uiView = v;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        obj.user_uniqid = model.getUid();
        // page picks which page the server returns; it comes from the parent presenter.
        obj.page = page;

        action = new ClapApiAction(mContext,
                "/user/news_list",
                obj,
                this);

        ClapApiClient.sendPost(action);
    }


    /**
     * 请求回调
     *
     * @param serviceResult 服务器返回的字符串
     */
    @Override
    public void apiRequestSuccess(String serviceResult, String apiName) {
        Logger.d(TAG, serviceResult);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Ends the pull-to-refresh indicator on every successful reply, whatever it holds.
        uiView.refreshComplete();
        model.setResult(serviceResult);

        switch (apiName) {
            case "/user/news_list":
                if (model.getCode() == 0) {
                    ClapMyTipPage info = model.getBean(ClapMyTipPage.class);
                    if (info != null) {
                        // Saved for the last-page check in spileData.
                        count_page = info.count_page;

                        ArrayList<ClapMyNews> list = info.news_list;
                        if (list != null) {
                            spileData(list);

                        } else {
                            // A reply with no news list switches load-more off.
                            uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // Error replies also switch load-more off.
                    uiView.loadMoreComplete(false);
                }

                break;
        }
    }

    //判断数据情况并显示
    public void spileData(ArrayList<ClapMyNews> list) {
        if (list != null) {
            // The first page replaces the kept list and later pages append to it, so mList grows
            // page by page.
            if (page == MIN_PAGE) {
                mList = list;
            } else {
                mList.addAll(list);
            }

            // The adapter always gets the whole accumulated list, not only the new page.
            uiView.setAdapter(mList);

            // With count_page 4, pages 1 to 3 leave load-more on and page 4 turns it off.
            if (page >= count_page) {
                uiView.loadMoreComplete(false);
            }
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void apiRequestFail(String serviceResult, String apiName) {
        Logger.d(TAG, serviceResult);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // Also ends the refresh indicator, so it stops after a failure too.
        uiView.refreshComplete();
    }

}
