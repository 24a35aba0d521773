/*
 * Fetches one message-center entry by ID and hands its data to a ClapIPublicData view. loading()
 * puts the view's ID into message_id and posts it to the info endpoint. apiRequestSuccess parses
 * ClapForumMyMessageData and passes on its inner data field only when both the bean and that field
 * are present. A failure closes the loading dialog and shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyMessageData;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 获取论坛消息数据
 */
public class ClapForumMyMessageDataPresenter extends ClapPresenter {


    private ClapIPublicData uiView;
    private ClapaaaModel model;

    public ClapForumMyMessageDataPresenter(Context mContext, ClapIPublicData uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.forum obj = new ClapPost.forum();
        //根据ID获取
        obj.message_id = uiView.getID();

        action = new ClapApiAction(mContext, "/forum/message_center_info", obj, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String str, String uri) {
        Logger.d(TAG, str);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The response must be stored in the model before getCode, getBean or getMsg are read.
        model.setResult(str);
        switch (uri) {
            case "/forum/message_center_info":
                if (model.getCode() == 0) {

                    ClapForumMyMessageData data = model.getBean(ClapForumMyMessageData.class);
                    // If the bean or its data is null, setData is not called and no dialog or
                    // toast is shown.
                    if (data != null && data.data != null) {
                        uiView.setData(data.data);
                    }
                } else {
                    // On a non-zero code the server's message is shown, or connection_fails when
                    // that message is empty.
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
    public void apiRequestFail(String str, String uri) {
        Logger.d(TAG, str);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();


    }

}
