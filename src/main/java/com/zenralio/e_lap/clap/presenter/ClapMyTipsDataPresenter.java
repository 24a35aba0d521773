/*
 * Fetches one tip for display: loading() posts the model's user id and the view's tip id to
 * /user/tip_info, with teacher_uniqid left empty. A code-0 reply is parsed as ClapTipInfo, and
 * only its tip_info part goes to the view. A nonzero code toasts the server message or
 * connection_fails. A request failure closes the loading dialog and shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTipInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyTipsDataPresenter extends ClapPresenter {
    private ClapIPublicData uiView;
    private ClapaaaModel model;

    public ClapMyTipsDataPresenter(Context context, ClapIPublicData ui) {
        super(context, ui);
        uiView = ui;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.tip obj = new ClapPost.tip();
        obj.user_uniqid = model.getUid();
        // Here the view's getID is the tip id, unlike the list presenters, where getID is a user
        // id or a type.
        obj.tip_id = uiView.getID();
        obj.teacher_uniqid = "";
        action = new ClapApiAction(mContext, "/user/tip_info", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String resultData, String api) {
        Logger.d(TAG, resultData);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(resultData);
        switch (api) {
            case "/user/tip_info":
                if (model.getCode() == 0) {
                    ClapTipInfo data = model.getBean(ClapTipInfo.class);
                    // A null bean is skipped; a non-null bean whose tip_info is null still reaches
                    // setData as null.
                    if (data != null) {
                        uiView.setData(data.tip_info);
                    }
                } else {
                    // A nonzero code leaves the view's data unchanged and only toasts.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // A /user/register reply toasts connection_success on code 0, otherwise the message or
            // connection_fails.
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
    public void apiRequestFail(String resultData, String api) {
        Logger.d(TAG, resultData);
        uiView.dismissLoadingDialog();
        // Failure shows no toast; the no-data dialog is the only sign of it.
        uiView.showNoDataDialog();
    }
}
