/*
 * Handles replies for a recent-session screen. loading() does nothing, so requests have to be
 * started with this presenter as the callback. A code 0 reply for the bound-parents path is
 * decoded into the list field; any other outcome only produces a toast. A transport failure clears
 * the loading dialog and shows the no-data one.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIRecentSessionActivity;
import com.zenralio.e_lap.clap.bean.ClapTeacherList2;
import com.zenralio.e_lap.clap.model.ClapModel;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapRecentSessionPresenter extends ClapPresenter {
    private ClapIRecentSessionActivity uiView;
    private ClapModel model;

    public ClapRecentSessionPresenter(Context context, ClapIRecentSessionActivity view) {
        super(context, view);
        this.uiView = view;
        model = new ClapModel(mContext);
    }

    @Override
    public void loading() {

    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/teacher/getBindParentsList":
                if (model.getCode() == 0) {
                    // The decoded value is kept only in the field; this handler does not pass it
                    // to the view.
                    list=model.getBean(ClapTeacherList2.class);

                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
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
    private ClapTeacherList2 list;


    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // On failure no toast is shown; the view just swaps the loading dialog for the no-data
        // dialog.
        uiView.showNoDataDialog();
    }
}
