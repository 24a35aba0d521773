/*
 * Asks the server for version upgrade information and hands the parsed Update bean to the view. A
 * code of 0 passes the bean, which may be null, to setData; other codes show the server message,
 * or connection_fails when it is empty. A failed request dismisses the loading dialog and shows
 * the no-data dialog. Neither callback touches refresh or load-more state, since this screen has
 * no list.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.Update;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapUpdatePresenter extends ClapPresenter {
    private ClapIBaseView uiView;
    private ClapaaaModel model;

    public ClapUpdatePresenter(Context context, ClapIBaseView view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // No fields are set, so the request carries only what BaseBean holds by default.
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        action = new ClapApiAction(mContext, "/teacher/version_upgrade", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/teacher/version_upgrade":
                if (model.getCode() == 0) {
                    // The bean is passed on without a null check; the view receives whatever the
                    // model parsed.
                    Update data = model.getBean(Update.class);
                    uiView.setData(data);
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
