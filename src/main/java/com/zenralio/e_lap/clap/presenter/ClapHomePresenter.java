/*
 * Loads the customer's child list with a GET request and passes the parsed list to the home
 * activity view. Replies arrive in apiRequestSuccess, which parses them with the model before
 * reading the code and the list, and only code 0 fills the list.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIHomeActivity;
import com.zenralio.e_lap.clap.bean.ClapBabyBean;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapIResponseHandler;

import java.util.List;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapHomePresenter extends ClapPresenter implements ClapIResponseHandler {

    private ClapIHomeActivity uiView;
    private ClapaaaModel model;

    public ClapHomePresenter(Context context, ClapIHomeActivity view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);

    }

    @Override
    public void loading() {
        uiView.getUid();
        // The handler passed here is this presenter, so the reply returns to apiRequestSuccess
        // below.
        action = new ClapApiAction(mContext, "/customer/101/children/query", this);
        ClapApiClient.sendGet(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        if (model.getCode() == 0) {
            List<ClapBabyBean> babyBeanList = model.getList(ClapBabyBean.class);
            uiView.setBabyList(babyBeanList);

        } else {
            // Any non-zero code leaves the list unchanged and shows the server message, or
            // connection_fails when that message is empty.
            ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
        }
    }
}
