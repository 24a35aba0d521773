/*
 * Reads and saves a child's monthly evaluation conclusion on /user paths, keyed by the view's ID
 * as kid and its month. loading fetches the current conclusion and getHistory fetches the history.
 * Both replies share one handler and reach the view through setData. submit posts the text and a
 * category, and finishes the screen once the server returns code 0. Each path string, trailing
 * spaces included, must match its case label in apiRequestSuccess exactly.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIReport;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.virtual.ReportEvaluation2;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapVirtualReportPresenter extends ClapPresenter {

    private ClapIReport uiView;
    private ClapaaaModel model;

    public ClapVirtualReportPresenter(Context context, ClapIReport view) {
        super(context,view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    void loading(){
        ClapPost.report obj = new ClapPost.report();
        obj.kid = uiView.getID();
        obj.month = uiView.getMonth();
        // The trailing space is part of the type string matched by the case label in
        // apiRequestSuccess.
        action = new ClapApiAction(mContext, "/user/kid_evaluation_conclusion ", obj,this);
        ClapApiClient.sendPost(action);
    }

    public void submit(String content,String categoryid){
        // Null and zero-length content are rejected with a toast before any request.
        if(TextUtils.isEmpty(content)){
            ToastUtil.showToast(mContext, "报告内容不能为空");
            return;
        }
        ClapPost.report obj = new ClapPost.report();
        obj.kid = uiView.getID();
        obj.month = uiView.getMonth();
        obj.content = content;
        // The category id is sent in the body's type field.
        obj.type  = categoryid;
        action = new ClapApiAction(mContext, "/user/add_kid_evaluation_conclusion ", obj,this);
        ClapApiClient.sendPost(action);
    }

    public void getHistory(){
        // Only getHistory shows a loading dialog; the callbacks dismiss it for every path.
        uiView.showLoadingDialog();
        ClapPost.report obj = new ClapPost.report();
        obj.kid = uiView.getID();
        obj.month = uiView.getMonth();
        action = new ClapApiAction(mContext, "/user/history_evaluation ", obj,this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result,String type) {
            Logger.d(TAG, result);
            uiView.dismissLoadingDialog();
            uiView.dismissNoDataDialog();
            model.setResult(result);
            switch (type) {
                // The conclusion and history replies are parsed alike as ReportEvaluation2.
                case "/user/kid_evaluation_conclusion ":
                case "/user/history_evaluation ":
                    if (model.getCode() == 0) {

                        ReportEvaluation2 data = model.getBean(ReportEvaluation2.class);
                        uiView.setData(data);
                    } else {
                        ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    }
                    break;

                case "/user/add_kid_evaluation_conclusion ":
                    if (model.getCode() == 0) {
                        // Code 0 closes the screen with no confirmation toast.
                        uiView.mFinish();
                    } else {
                        ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    }
                    break;
            }
    }

    @Override
    public void apiRequestFail(String result,String type) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();

        // Any failed request, including submit, shows the no-data dialog.
        uiView.showNoDataDialog();

    }
}
