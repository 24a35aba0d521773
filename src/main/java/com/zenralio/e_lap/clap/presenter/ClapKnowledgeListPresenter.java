/*
 * Loads and searches a paged knowledge list for the view. loading requests the inherited current
 * page for the product type read from the view. search always asks for MIN_PAGE, sending the
 * user's uid and the title text. Both replies share one branch that stores the page size and page
 * count from the response and hands the item list to the inherited spileData.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapISearchKnowledge;
import com.zenralio.e_lap.clap.bean.ClapKnowledge;
import com.zenralio.e_lap.clap.bean.ClapKnowledgePage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

//知识库 列表
public class ClapKnowledgeListPresenter extends ClapPresenterList {

    private ArrayList<ClapKnowledge> mList;
    private ClapISearchKnowledge uiView;
    private ClapaaaModel model;

    public ClapKnowledgeListPresenter(Context context, ClapISearchKnowledge view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Knowledge obj = new ClapPost.Knowledge();
        // page comes from the inherited paging state, unlike search, which always requests
        // MIN_PAGE.
        obj.page = page;
        obj.product_type = uiView.getID();
        action = new ClapApiAction(mContext, "/teacher/gettools", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void search() {
        uiView.showLoadingDialog();
        ClapPost.Knowledge obj = new ClapPost.Knowledge();
        obj.user_uniqid = model.getUid();
        obj.page = MIN_PAGE;
        obj.search_title = uiView.getSearch();
        action = new ClapApiAction(mContext, "/teacher/knowledgebase_search", obj, this);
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
            case "/teacher/gettools":
            case "/teacher/knowledgebase_search":
                if (model.getCode() == 0) {

                    ClapKnowledgePage info = model.getBean(ClapKnowledgePage.class);
                    if (info != null) {
                        // Page size and count are stored before spileData runs, so the inherited
                        // paging state matches this reply.
                        MAX_NUMBER = info.limit;
                        count_page = info.count_page;
                        ArrayList<ClapKnowledge> list = info.product_list;
                        // A null list ends the load-more state with false, while a null bean does
                        // neither.
                        if (list != null)
                            spileData(list);
                        else
                            uiView.loadMoreComplete(false);
                    }
                } else {
                    // Unlike the home fragment, a non-zero code here also ends the load-more state
                    // with false.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {

                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);

        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // Failure hides the loading dialog, shows the no-data dialog and ends the refresh state,
        // but leaves load-more untouched.
        uiView.refreshComplete();
    }
}
