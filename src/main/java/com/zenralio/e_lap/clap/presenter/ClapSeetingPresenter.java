/*
 * Sends the settings screen's logout and push-notification switch requests. Each action shows the
 * loading dialog and posts the model's uid to its endpoint, and apiRequestSuccess dispatches on
 * the url that comes back. A successful logout runs LogoutHelper, refreshHome, closes the view
 * through mFinishResult and then calls LogInUtil.isLogin; a successful switch only shows a toast.
 * loading() is empty, so the base presenter's load step sends nothing for this screen.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.LogoutHelper;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 设置
 */
public class ClapSeetingPresenter extends ClapPresenter {
    /**
     * VIEW层的接口类对象
     */
    private ClapIBaseView uiView;
    /**
     * 数据模型
     */
    private ClapaaaModel model;


    public ClapSeetingPresenter(Context mContext, ClapIBaseView uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    /**
     * Left empty: this screen has no list to fetch.
     */
    @Override
    void loading() {

    }

    /**
     * 退出登录
     */
    public void logout() {

        uiView.showLoadingDialog();
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        // The same uid goes out as teacher_uniqid here but as user_uniqid in notifySwitch.
        obj.teacher_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/teacher/logout", obj, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 设置推送提醒
     */
    public void notifySwitch(){
        uiView.showLoadingDialog();
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        obj.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/user/notify_switch", obj, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 接口请求成功反馈
     *
     * @param responseObject 后台返回的数据
     * @param url            返回的接口地址
     */
    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {

            case "/teacher/logout"://接口:退出登录

                if (model.getCode() == 0) {
                    // Local logout runs first, then the home refresh, then the screen closes.
                    onLogout();
                    refreshHome();
                    uiView.mFinishResult();
                    LogInUtil.isLogin(mContext);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());

                break;
            case "/user/notify_switch"://接口:消息推送设置
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            // Responses for other urls are ignored.
            default:
                break;
        }
    }

    //退出登录
    private void onLogout() {
        LogoutHelper.logout(mContext);
    }

    /**
     * 接口请求失败反馈
     *
     * @param responseObject 后台返回的数据
     * @param url            返回的接口地址
     */
    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // Every failure ends with the no-data dialog and no toast.
        uiView.showNoDataDialog();
    }
}
