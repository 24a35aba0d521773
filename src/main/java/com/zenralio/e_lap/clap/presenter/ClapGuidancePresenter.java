/*
 * Requests monthly guidance records for an id and passes the parsed data to a ClapIReport view.
 * loading() reads the id and month from the view and picks the endpoint by getIsAra():
 * /Lineuser/guidance_month when true, /Appointment/guidance_month otherwise. Both replies share
 * one branch that parses a ZyAraGuidanceListBeanMy.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIReport;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.xy.ara.data.bean.ZyAraGuidanceListBeanMy;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapGuidancePresenter extends ClapPresenter {

    private ClapIReport uiView;
    private ClapaaaModel model;

    public ClapGuidancePresenter(Context Mcontext, ClapIReport uiView) {
        super(Mcontext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.report post = new ClapPost.report();
        // The same view id fills both kid and kid_uniqid.
        post.kid = uiView.getID();
        post.kid_uniqid = uiView.getID();
        post.month = uiView.getMonth();
        if (uiView.getIsAra()) {
            action = new ClapApiAction(mContext, "/Lineuser/guidance_month", post, this);
        } else {
            // This path ends with a space, and the case label below repeats it exactly; changing
            // one without the other leaves the reply matching no branch.
            action = new ClapApiAction(mContext, "/Appointment/guidance_month ", post, this);
        }
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String requestType) {
        Logger.d(this.TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        switch (requestType) {
            case "/Appointment/guidance_month ":
            case "/Lineuser/guidance_month":
                if (model.getCode() == 0) {
                    ZyAraGuidanceListBeanMy data = model.getBean(ZyAraGuidanceListBeanMy.class);
                    // The parsed bean is passed to setData exactly as getBean returns it.
                    uiView.setData(data);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    // A successful register reply always shows connection_success and ignores any
                    // server message.
                    ToastUtil.showToast(mContext, connection_success);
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
        // A failure logs the error and shows the no-data dialog.
        uiView.showNoDataDialog();
    }

}
