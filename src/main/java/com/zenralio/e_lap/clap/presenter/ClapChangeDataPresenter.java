/*
 * Sends remark changes for a user. submit posts a new remark and submit_info posts remark details,
 * both for the given user id, while loading requests a mobile code for the user id held in the
 * model. Replies arrive in apiRequestSuccess, keyed by endpoint path. A successful remark update
 * refreshes contacts and then closes the view through mFinish.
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

public class ClapChangeDataPresenter extends ClapPresenter {
    private ClapaaaModel model;
    private ClapIBaseView uiView;

    public ClapChangeDataPresenter(Context context, ClapIBaseView uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // 获取验证码
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        // The id comes from the model, not from the view.
        obj.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/code/get_mobile_code", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void submit(String teacher_uniqid, String name) {
        uiView.showLoadingDialog();
        // 修改备注
        ClapPost.Presents obj = new ClapPost.Presents();
        // The teacher_uniqid argument is sent as user_uniqid; the two submit methods differ only
        // in the remark field and the endpoint they use.
        obj.user_uniqid = teacher_uniqid;
        obj.remark = name;
        action = new ClapApiAction(mContext,  "/user/user_remark", obj, this);
        ClapApiClient.sendPost(action);
    }public void submit_info(String teacher_uniqid, String name) {
        uiView.showLoadingDialog();
        // 修改备注信息
        ClapPost.Presents obj = new ClapPost.Presents();
        obj.user_uniqid = teacher_uniqid;
        obj.remark_info = name;
        action = new ClapApiAction(mContext,  "/user/user_remark_info", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String api) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        // A reply for an endpoint with no case here, such as the mobile code request, only gets
        // the dialogs dismissed above.
        switch (api) {
            // 修改备注
            case "/user/user_remark":
                if (model.getCode() == 0) {
                    // refreshContacts runs first and then the view closes; the remark info branch
                    // below follows the same order.
                    refreshContacts();
                    uiView.mFinish();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // 修改备注信息
            case "/user/user_remark_info":
                if (model.getCode() == 0) {
                    refreshContacts();
                    uiView.mFinish();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // 注册
            case "/user/register":
                // A successful register shows the fixed success text and ignores the server
                // message.
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String response, String api) {
        // Failures on any endpoint swap the loading dialog for the no-data dialog.
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

}
