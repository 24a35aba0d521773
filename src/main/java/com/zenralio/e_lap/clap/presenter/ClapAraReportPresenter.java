/*
 * Fetches a child's evaluation history for one month and passes it to the view. loading() fills a
 * report body with the view's ID and month, then posts it with this presenter as the callback.
 * apiRequestSuccess hands the raw reply to the model; when the code is 0 it parses the reply into
 * ReportEvaluation2 for setData, and otherwise it shows a toast. A failed request closes the
 * loading dialog and shows the no-data dialog instead.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIAraConclusion;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.virtual.ReportEvaluation2;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapAraReportPresenter extends ClapPresenter {

    private ClapIAraConclusion uiView;
    private com.zenralio.e_lap.clap.model.ClapaaaModel model;

    public ClapAraReportPresenter(Context context, ClapIAraConclusion view) {
        super(context, view);
        this.uiView = view;
        model = new com.zenralio.e_lap.clap.model.ClapaaaModel(mContext);
    }

    @Override
    void loading() {
        ClapPost.report obj = new ClapPost.report();
        obj.kid = uiView.getID();
        obj.month = uiView.getMonth();
        action = new ClapApiAction(mContext, "/Lineuser/history_evaluation", obj, ClapAraReportPresenter.this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        // Both dialogs close before the reply is checked, so they go away on success and on an
        // error code alike.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/Lineuser/history_evaluation":
                if (model.getCode()==0) {
                    ReportEvaluation2 data = model.getBean(ReportEvaluation2.class);
                    uiView.setData(data);
                } else {
                    // An empty server message falls back to connection_fails, so the toast always
                    // has text.
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
            default:break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
