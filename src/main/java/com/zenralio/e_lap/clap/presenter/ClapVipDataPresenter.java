/*
 * Fetches one member's profile from /Lineuser/member_info and hands the parsed info object to a
 * generic data view. loading shows the loading dialog and posts the id the view supplies. The
 * reply returns through apiRequestSuccess, which closes the dialogs, loads the reply into the
 * model and branches on its code. A non-zero code shows the server message, or the generic failure
 * text when that message is empty.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapVipDataInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapVipDataPresenter extends ClapPresenter {

    /**
     * Holds the most recent profile parsed from a code-0 member_info reply; each such reply
     * replaces it.
     */
    private ClapVipDataInfo data;
    private ClapIPublicData uiView;
    private ClapaaaModel model;

    public ClapVipDataPresenter(Context context, ClapIPublicData view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    void loading() {
        // The dialog opened here is closed in both callbacks, so it does not stay up after either
        // success or failure.
        uiView.showLoadingDialog();
        ClapPost.Vip req = new ClapPost.Vip();
        req.user_id = uiView.getID();
        action = new ClapApiAction(mContext, "/Lineuser/member_info", req, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/Lineuser/member_info":
                if (model.getCode() == 0) {
                    data = model.getBean(ClapVipDataInfo.class);
                    uiView.setData(data);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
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
