/*
 * Connects the user to a teacher over NetEase IM chat. init takes the teacher ID from the view and
 * posts /teacher/buildSessionPath. A code-0 reply in apiRequestSuccess calls doLogin. doLogin logs
 * in with the view's ID and token and, on success, sends the view's message data as a P2P text to
 * that teacher. onIntent and startWangYi instead read the teacher ID from saved user info and open
 * the teacher list when it is empty. Each path writes the same to_uniqid_t field, so the one that
 * ran last picks the recipient of the login message.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.DemoCache;

import java.util.List;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 网易云信聊天
 */

public class ClapWYChatServicePresenter extends ClapPresenter {

    private ClapIWYChatActivity uiView;
    private ClapaaaModel model;
    /**
     * Teacher account that doLogin's success callback sends to; written by init, onIntent and
     * startWangYi.
     */
    private String to_uniqid_t;

    public ClapWYChatServicePresenter(Context context, ClapIWYChatActivity uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    /**
     * Left empty; requests for this screen start from init instead.
     */
    @Override
    void loading() {
    }

    @Override
    public void init() {
        // The dialog stays up until apiRequestSuccess or apiRequestFail dismisses it.
        uiView.showLoadingDialog("正在连接");
        ClapPost.Teacher post = new ClapPost.Teacher();
        post.user_uniqid = model.getUid();
        // Kept in the field before the request so the later doLogin messages the same teacher.
        to_uniqid_t = uiView.getTeacherID();
        post.teacher_uniqid = to_uniqid_t;
        action = new ClapApiAction(mContext, "/teacher/buildSessionPath", post, this);
        ClapApiClient.sendPost(action);
    }


    /**
     * Registers a group with the server. memberAccounts must hold at least two entries: index 0 is
     * the user and index 1 the service teacher, while the sales teacher is the app's current UID.
     * Only a failure reply is acted on, as a toast.
     */
    public void createTeam(String teamId,List<String> memberAccounts) {
        ClapPost.group post = new ClapPost.group();
        post.group_id=teamId;
        post.user_uniqid=memberAccounts.get(0);
        post.service_teacher_uniqid=memberAccounts.get(1);
        post.sales_teacher_uniqid= ClapMyApplication.getUID();
        ClapApiAction action = new ClapApiAction(mContext, "/group/add_group",post, this);
        ClapApiClient.sendPost(action);
    }
    /**
     * 发送JPushID
     */
    public void sendJpushId() {
        // Prefers the saved ID and asks JPush only when none is saved; the result can still be
        // empty, and then nothing is uploaded.
        String jpush_id = (String) SP.getParam(mContext, "jpush_id", "");
        if (TextUtils.isEmpty(jpush_id)) {
            jpush_id = JPushInterface.getRegistrationID(mContext);
        }
        Logger.d(TAG, "jpushsId =" + jpush_id);

        //id不为空时上传
        if (!TextUtils.isEmpty(jpush_id)) {
            ClapPost.Push post = new ClapPost.Push();
            post.jpush_id = jpush_id;
            // No case in apiRequestSuccess matches /user/update_jpush, so the reply is not acted
            // on here.
            action = new ClapApiAction(mContext, "/user/update_jpush", post, null);
            ClapApiClient.sendPost(action);
        }
    }

    //区分再次进入的目标聊天对象
    public void onIntent() {


        //获取老师id 没有则选择老师
        to_uniqid_t = SP.loadUserInfo(mContext, "to_uniqid_t", "");
        if (TextUtils.isEmpty(to_uniqid_t)) {
            //其它界面跳转过来 并且 to_uniqid_t为空 则到老师列表
            Intent intent = new Intent(mContext, ClapTeacherListActivity2.class);
            // FLAG_ACTIVITY_NEW_TASK is required by Android when mContext is not an Activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            //其它界面跳转过来并且 to_uniqid_t不为空 则登录聊天
            doLogin();
        }


    }
    public void startWangYi(){
        to_uniqid_t = SP.loadUserInfo(mContext, "to_uniqid_t", "");
        Logger.d(TAG,"老师id= "+to_uniqid_t);
        if (TextUtils.isEmpty(to_uniqid_t)) {
            //其它界面跳转过来 并且 to_uniqid_t为空 则到老师列表
            Intent intent = new Intent(mContext, ClapTeacherListActivity2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            //to_uniqid_t不为空 则进入聊天界面
            Intent intent = new Intent(mContext, ClapWYChatActivity.class);
            // The chat activity receives the teacher ID as the to_uniqid_t extra.
            intent.putExtra("to_uniqid_t", to_uniqid_t);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }





    //登录网易云信 发送订单信息
    public   void doLogin() {
        // Credentials come from the view, so its ID and token must be ready before this runs.
        final LoginInfo info = new LoginInfo(uiView.getMyID(), uiView.getMyToken());

        //登陆前确认userID
        Logger.i(TAG, " 登陆中    uniqid_me =" +uiView. getMyID());

        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Logger.i(TAG, "login success");
                //登陆成功保存自己的id
                DemoCache.setAccount(uiView.getMyID());
                //向老师发送订单信息
                IMMessage textMessage = MessageBuilder.createTextMessage(to_uniqid_t, SessionTypeEnum.P2P, uiView.getMessageData());
                NIMClient.getService(MsgService.class).sendMessage(textMessage, true);
            }
            @Override
            public void onFailed(int code) {
               // A failed login only toasts and logs the code; no message is sent and nothing
               // retries.
               ToastUtil.showToast(mContext,"聊天登陆失败");
                Logger.i(TAG, " code      " + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showToast(mContext,"聊天登陆失败");
            }
        };

        // Login runs asynchronously; the callback fires later, after doLogin has already returned.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }




    @Override
    public void apiRequestSuccess(String responseObject, String urlAction) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();

        // setResult must come first, since getCode and getMsg read the parsed reply.
        model.setResult(responseObject);
        switch (urlAction) {

            case "/user/register":
                if (model.getCode() == 0) {

                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    // An empty server message falls back to the generic connection_fails text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }

                break;
            case "/teacher/buildSessionPath":
                if (model.getCode() == 0) {
                    // With the session path built, log in to chat and send the order message.
                    doLogin();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/group/add_group":
                // Success needs no further action.
                if (model.getCode() == 0) {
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
        // Any failed request, whatever its urlAction, swaps the loading dialog for the no-data
        // dialog; after a failed buildSessionPath no login is attempted.
        uiView.showNoDataDialog();
    }


}
