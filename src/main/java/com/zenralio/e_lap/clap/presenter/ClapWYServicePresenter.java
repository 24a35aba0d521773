/*
 * Sends a tip message to a teacher and reports the outcome. loading posts the current user's uid,
 * the view's message text and the view's teacher ID to /user/add_tip. The reply comes back through
 * apiRequestSuccess, which parses it into the model and toasts either the tip-success text or the
 * server's message.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 增值服务
 * 网易云信聊天
 */

public class ClapWYServicePresenter extends ClapPresenter {

    private ClapIWYChatActivity uiView;
    private ClapaaaModel model;

    public ClapWYServicePresenter(Context context, ClapIWYChatActivity uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }



    @Override
    public void loading() {
            // The uid, content and teacher ID are read at call time, so the view must hold its
            // text before loading is called.
            ClapPost.tip post = new ClapPost.tip();
            post.user_uniqid = model.getUid();
            post.content=uiView.getMessageData();
        post.teacher_uniqid=uiView.getID();
            action = new ClapApiAction(mContext, "/user/add_tip", post, this);
            ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String responseObject, String urlAction) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();

        model.setResult(responseObject);
        switch (urlAction) {
            case "/user/add_tip":
                if (model.getCode() == 0) {
                    // The assignment persists in the inherited field, so later connection_success
                    // toasts from this presenter, including the /user/register branch, show the
                    // tip text.
                    connection_success=mContext.getString(R.string.my_tip_success);
                        ToastUtil.showToast(mContext,connection_success);

                } else {
                    // A non-empty server message is preferred over the generic failure text.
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
            default:
                break;

        }

    }

    @Override
    public void apiRequestFail(String responseObject, String urlAction) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // A network failure shows the no-data dialog without any toast.
        uiView.showNoDataDialog();
    }


}
