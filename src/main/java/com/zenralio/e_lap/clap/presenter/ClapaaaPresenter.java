/*
 * Posts the current user's uid to /code/get_mobile_code and reports the reply. apiRequestSuccess
 * parses the reply into the model, toasts the server message or a default text, and on code 0
 * signals the view through setData.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapaaaPresenter extends  ClapPresenter  {

    private ClapIBaseView uiView;
    private ClapaaaModel model;

    public ClapaaaPresenter(Context context, ClapIBaseView uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }


    @Override
    public void loading() {
            ClapPost.BaseBean post = new ClapPost.BaseBean();
            // Only the uid taken from the model goes into the request body.
            post.user_uniqid = model.getUid();
            action = new ClapApiAction(mContext, "/code/get_mobile_code", post, this);
            ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String responseObject, String urlAction) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();

        model.setResult(responseObject);
        switch (urlAction) {
            case "/code/get_mobile_code":
                if (model.getCode() == 0) {
                    // On success the server's message is preferred, falling back to
                    // connection_success when empty.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success:model.getMsg());
                    // setData gets null, so the view learns only that the request succeeded, with
                    // no payload.
                    uiView.setData(null);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails:model.getMsg());
                }
                break;
            case "/user/register":
                // This branch toasts the fixed connection_success text on success, ignoring the
                // server message.
                if (model.getCode() == 0) {

                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails:model.getMsg());
                }

                break;
            default:
                break;

        }

    }

    @Override
    public void apiRequestFail(String responseObject, String urlAction) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // A failed request shows the no-data dialog and no toast.
        uiView.showNoDataDialog();
    }


}
