/*
 * Loads the details of one news item. loading posts the stored uid and the view's item id, sent as
 * tip_id, to /user/news_info, and the success callback passes the reply's news_info to the view.
 * The reply is stored in the shared model before any field is read. A code other than 0 toasts the
 * server message or the fallback, and a failed request shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTipInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyNewsDataPresenter extends ClapPresenter {
    //视图
    private ClapIPublicData uiView;
    //数据
    private ClapaaaModel model;

    public ClapMyNewsDataPresenter(Context mContext, ClapIPublicData v) {
        super(mContext, v);
        uiView = v;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.tip obj = new ClapPost.tip();
        obj.user_uniqid = model.getUid();
        // The view has to supply the item id before loading; it travels in the tip_id field.
        obj.tip_id = uiView.getID();
        obj.teacher_uniqid = "";

        action = new ClapApiAction(mContext,
                "/user/news_info",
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
        // Stored first because getCode, getMsg and getBean all read this reply.
        model.setResult(serviceResult);

        switch (apiName) {
            case "/user/news_info":
                if (model.getCode() == 0) {
                    ClapTipInfo data = model.getBean(ClapTipInfo.class);
                    if (data != null) {
                        // Only the news_info part of the parsed reply reaches the view.
                        uiView.setData(data.news_info);
                    }
                } else {
                    // Shows the server message when it has one, otherwise the inherited
                    // connection_fails text.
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
