/*
 * Pages through the user's help entries from /user/my_help for a ClapIPublicList view, building on
 * ClapPresenterList rather than ClapPresenter. loading() sends the inherited page number. A
 * successful reply stores the server's limit and page count in inherited fields and passes the
 * rows to the inherited spileData. A successful /topic/del_posting reply calls init() instead of
 * editing the rows here.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClaphelpList;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapHelpListPresenter extends ClapPresenterList{

    private ArrayList<ClapTopic> mList;
    private ClapIPublicList uiView;
    private ClapPrentsModel model;
    private ClaphelpList data;

    public ClapHelpListPresenter(Context Mcontext, ClapIPublicList uiView) {
        super(Mcontext, uiView);
        this.uiView = uiView;
        model = new ClapPrentsModel(mContext);
    }

    @Override
    void loading() {
        ClapPost.topic post = new ClapPost.topic();
        post.page = page;
        action = new ClapApiAction(mContext, "/user/my_help", post, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String response, String requestType) {
        Logger.d(this.TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The refresh state ends on every success, and on failure too, before the reply is
        // examined.
        uiView.refreshComplete();
        model.setResult(response);
        switch (requestType) {
            case "/user/my_help":
                if (model.getCode() == 0) {
                    data = model.getBean(ClaphelpList.class);
                    ArrayList<ClaphelpList.Claphelp> list = data.data;
                    // A null list ends load-more as having no further pages and leaves the shown
                    // rows unchanged.
                    if (list != null) {
                        // The limit and page count are stored in inherited fields before the rows
                        // are handed to spileData.
                        MAX_NUMBER = data.limit;
                        count_page = data.count_page;
                        spileData(list);
                    } else {
                        uiView.loadMoreComplete(false);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/topic/del_posting":
                if (model.getCode() == 0) {
                    // A successful delete calls the inherited init() instead of removing the row
                    // locally.
                    init();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String error, String requestType) {
        Logger.d(TAG, error);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // A failure ends the refresh state after showing the no-data dialog.
        uiView.refreshComplete();
    }

}
