/*
 * Loads a chat room's details and books a reservation for it. loading posts the room id from the
 * view together with the user id from the model. addCollection posts the room id to the
 * reservation path while a loading dialog is shown. When a reply has a zero code, it either fills
 * the view with the room data or, for a reservation, shows a toast and goes home through the
 * inherited goHome; any other code shows the server message or a fallback text.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapLiveData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapLiveDataPresenter extends ClapPresenter {
    private ClapIBaseView uiView;
    private ClapaaaModel model;

    public ClapLiveDataPresenter(Context context, ClapIBaseView view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }


    @Override
    public void loading() {
        // No loading dialog is shown here, though the reply still closes one.
        ClapPost.Room obj = new ClapPost.Room();
        obj.user_uniqid = model.getUid();
        obj.chatroom_id = uiView.getID();
        action = new ClapApiAction(mContext, "/chatroom/chatroom_info", obj, ClapLiveDataPresenter.this);
        ClapApiClient.sendPost(action);
    }

    public void addCollection() {
        uiView.showLoadingDialog();
        ClapPost.Room obj = new ClapPost.Room();
        // Only the room id is sent; unlike loading, no user id is set on the body.
        obj.chatroom_id = uiView.getID();
        action = new ClapApiAction(mContext, "/chatroom/chatroom_reservation", obj, ClapLiveDataPresenter.this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();

        model.setResult(responseObject);
        switch (url) {
            case "/chatroom/chatroom_info":
                if (model.getCode() == 0) {
                    ClapLiveData bean = model.getBean(ClapLiveData.class);
                    if (bean != null) {
                        uiView.setData(bean);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/chatroom/chatroom_reservation":
                if (model.getCode() == 0) {
                    // The success toast falls back to the inherited connection_success text when
                    // the server message is empty.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    goHome();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // A failed request shows the no-data dialog for both paths and shows no toast.
        uiView.showNoDataDialog();
    }


}
