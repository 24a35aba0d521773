/*
 * Sends feedback for a chat room. submit() rejects empty content; otherwise it posts the room id,
 * three ratings and the text from the view, then hides the keyboard. apiRequestSuccess routes the
 * reply by path: code 0 shows the server message, or the generic success text, and calls
 * setSuccess on the view. Other outcomes only show messages or the no-data dialog, and loading()
 * is empty, so nothing is fetched when the screen opens.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIRoomFeedback;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapRoomFeedbackPresenter extends ClapPresenter {
    private ClapIRoomFeedback uiView;
    private ClapaaaModel model;

    public ClapRoomFeedbackPresenter(Context context, ClapIRoomFeedback view) {
        super(context, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);

    }

    public void submit() {
        // Only the text is checked; the ratings are sent as the view reports them, and no loading
        // dialog is shown before sending.
        if (TextUtils.isEmpty(uiView.getContent())) {
            ToastUtil.showToast(mContext, "请输入内容");
        } else {
            ClapPost.feedback obj = new ClapPost.feedback();
            obj.chatroom_id = uiView.getID();
            obj.quality = uiView.getQuality();
            obj.reasonable = uiView.getReasonable();
            obj.interesting = uiView.getInteresting();
            obj.content = uiView.getContent();
            action = new ClapApiAction(mContext, "/chatroom/chatroom_feedback", obj, this);
            ClapApiClient.sendPost(action);
            // The keyboard is hidden right after the request is sent, not when the reply arrives.
            uiView.hideKeyboard();
        }
    }


    @Override
    void loading() {

    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/chatroom/chatroom_feedback":
                if (model.getCode() == 0) {
                    // On success, a non-empty server message takes precedence over the generic
                    // success text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    uiView.setSuccess();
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


    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // A transport failure shows the no-data dialog rather than a toast.
        uiView.showNoDataDialog();
    }
}
