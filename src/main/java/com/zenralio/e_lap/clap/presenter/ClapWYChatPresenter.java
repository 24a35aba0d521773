/*
 * Opens a peer-to-peer NetEase IM chat between the current user and a teacher in two steps. init
 * first asks the server to build a session path for the user and teacher ids. Only a code 0 reply
 * goes on to doLogin, which logs into the IM SDK with the view's id and token. Once logged in,
 * doLogin records the account and starts the P2P session with the teacher. Every outcome of this
 * chain, success or failure, ends in mFinish, so the hosting screen lasts only while the
 * connection is set up.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.wangyi.DemoCache;
import com.zenralio.e_lap.wangyi.aamychange.viewholder.SessionHelper;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapWYChatPresenter extends ClapPresenter {

    private ClapIWYChatActivity uiView;
    private ClapaaaModel model;

    public ClapWYChatPresenter(Context context, ClapIWYChatActivity view) {
        super(context,view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    void loading(){

    }

    @Override
    public void init(){
        // The dialog stays up until apiRequestSuccess or apiRequestFail dismisses it.
        uiView.showLoadingDialog("正在连接");
        ClapPost.Teacher obj = new ClapPost.Teacher();
        // The user id comes from the model's stored uid, and the teacher id from the view.
        obj.user_uniqid = model.getUid();
        obj.teacher_uniqid = uiView.getTeacherID();;
        action = new ClapApiAction(mContext,"/teacher/buildSessionPath",obj,this);
        ClapApiClient.sendPost(action);
    }

    public void onIntent() {
        doLogin();
    }

/***
 网易聊天方法开始
 ***/

    public void doLogin() {
        // The id and token are read from the view when the session path reply arrives, not when
        // init ran.
        final LoginInfo info = new LoginInfo(uiView.getMyID(),uiView.getMyToken());
        LogUtil.i(TAG, " 登陆中    uniqid_me ="+uiView.getMyID());
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.i(TAG, "login success");

                        // Stores the logged-in id in DemoCache before the P2P session is opened.
                        DemoCache.setAccount(uiView.getMyID());

                        SessionHelper.startP2PSession(mContext, uiView.getTeacherID());
                        LogUtil.i(TAG, "进入聊天    TO_uniqid_me ="+uiView.getTeacherID());
                        // The launching screen closes once the chat session has been started.
                        uiView.mFinish();

                    }

                    @Override
                    public void onFailed(int code) {
                        // A login failure toasts, logs the SDK code and closes the screen, so no
                        // retry happens here.
                        ToastUtil.showToast(mContext, "聊天登陆失败");
                        LogUtil.i(TAG, " code      "+code);
                        uiView.mFinish();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.showToast(mContext, "聊天登陆失败");
                        uiView.mFinish();
                    }
                };
        // Login is asynchronous, and the callback reads uiView again when it fires.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    @Override
    public void apiRequestSuccess(String result,String type) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (type) {
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    // Shows the server message, or connection_fails when that is empty.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/teacher/buildSessionPath":
                // Only code 0 leads on to the IM login; any other code toasts and closes the
                // screen.
                if (model.getCode() == 0) {
                    onIntent();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.mFinish();
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result,String type) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        // Any failed request shows the no-data dialog and then finishes the screen.
        uiView.showNoDataDialog();
        uiView.mFinish();
    }
}
