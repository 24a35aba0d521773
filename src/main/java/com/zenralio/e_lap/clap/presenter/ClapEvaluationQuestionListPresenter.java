/*
 * Loads a kid's question history for one month, page by page, and keeps the accumulated list for
 * the view. loading sends the kid id and the month. apiRequestSuccess passes the kid details to
 * setData, records count_page, and hands the question list to spileData. spileData then replaces
 * or extends mList, depending on the page field kept by the base class.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIQuestion;
import com.zenralio.e_lap.clap.bean.ClapKitQuestionPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapEvaluationQuestionListPresenter extends ClapPresenter{
    private ClapIQuestion uiView;
    private ClapaaaModel model;
    /**
     * Questions gathered across pages: replaced on the first page and appended to on later ones.
     */
    private ArrayList<ClapKitQuestionPage.DataBean> mList;
    public ClapEvaluationQuestionListPresenter(Context mContext, ClapIQuestion uiView) {
        super(mContext, uiView);
        this.uiView = uiView;

        model = new ClapaaaModel(mContext);

    }
    @Override
    public void loading() {
        ClapPost.report obj = new ClapPost.report();
        obj.kid = uiView.getID();
        obj.month = uiView.getMonth();
        // The path carries a trailing space and must match the case label in apiRequestSuccess
        // exactly.
        action = new ClapApiAction(mContext, "/Appointment/history_question ", obj, this);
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
            case "/Appointment/history_question ":
                if (model.getCode() == 0) {
                    ClapKitQuestionPage info = model.getBean(ClapKitQuestionPage.class);
                    if (info != null) {
                        uiView.setData(info.data_kid);
                        // count_page is stored before spileData runs, because spileData compares
                        // the current page against it.
                        count_page = info.count_page;
                        ArrayList<ClapKitQuestionPage.DataBean> list = (ArrayList<ClapKitQuestionPage.DataBean>) info.data;
                        if(list!=null){
                            spileData(list);
                        }else{
                            // A null list ends load-more; an error code does the same after its
                            // toast.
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

    public void spileData(ArrayList<ClapKitQuestionPage.DataBean> list) {
        if (list != null) {
            if (page == MIN_PAGE) {
                mList = list;
            } else {
                // Appending needs mList to have been set by an earlier first-page load.
                mList.addAll(list);
            }
            uiView.setAdapter(mList);
            // Load-more is only switched off here, never back on: with count_page 3, pages 1 and 2
            // leave it untouched and page 3 calls loadMoreComplete(false).
            if (page >= count_page) {
                uiView.loadMoreComplete(false);
            }
        }
    }
    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG,responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }
}
