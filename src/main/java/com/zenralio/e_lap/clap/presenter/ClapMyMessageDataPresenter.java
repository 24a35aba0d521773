/*
 * Loads the details of one message. loading sends the stored uid as teacher_uniqid together with
 * the message id supplied by the view, and the success callback passes the reply's messages_list
 * to the view as its data. The reply is stored in the shared model before any field is read. A
 * code other than 0 toasts the server message or the fallback, and a failed request shows the
 * no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapMyMessageInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyMessageDataPresenter extends ClapPresenter {
    //视图
    private ClapIPublicData uiView;
    //数据
    private ClapaaaModel model;

    public ClapMyMessageDataPresenter(Context mContext, ClapIPublicData v) {
        super(mContext, v);
        uiView = v;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Message obj = new ClapPost.Message();
        // The logged-in uid goes in the teacher field of this request.
        obj.teacher_uniqid = model.getUid();
        // The view has to have its message id ready before loading is called.
        obj.msg_id = uiView.getID();

        action = new ClapApiAction(mContext,
                "/index/msg_info",
                obj,
                this);

        ClapApiClient.sendPost(action);
    }


    /**
     * 请求回调
     *
     * @param serviceResult 服务器返回的字符串
     */
    @Override
    public void apiRequestSuccess(String serviceResult, String apiName) {
        Logger.d(TAG, serviceResult);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Stored first because the code, message and bean below are all read from it.
        model.setResult(serviceResult);

        switch (apiName) {
            case "/index/msg_info":
                if (model.getCode() == 0) {
                    ClapMyMessageInfo data = model.getBean(ClapMyMessageInfo.class);
                    if (data != null) {
                        // Only messages_list reaches the view, not the whole parsed object.
                        uiView.setData(data.messages_list);
                    }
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

    /**
     * 请求失败
     */
    @Override
    public void apiRequestFail(String serviceResult, String apiName) {
        Logger.d(TAG, serviceResult);
        uiView.dismissLoadingDialog();
        // A failed request offers the no-data dialog instead of a toast.
        uiView.showNoDataDialog();
    }

}
