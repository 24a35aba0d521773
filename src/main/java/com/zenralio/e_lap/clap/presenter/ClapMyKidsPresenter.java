/*
 * Fetches a list of children and feeds its entries to the view's adapter. loading sends a bare
 * BaseBean to /kid/select_kid without setting a uid on it. On success the reply is parsed into a
 * ClapKidList and getList goes to setAdapter; a code other than 0 toasts the server message or the
 * fallback. A failed request shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapKidList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyKidsPresenter extends ClapPresenter {
    //视图
    private ClapIPublicList uiView;
    //数据
    private ClapaaaModel model;

    public ClapMyKidsPresenter(Context mContext, ClapIPublicList v) {
        super(mContext, v);
        uiView = v;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // No field is filled in here, so the request carries only what a new BaseBean holds.
        ClapPost.BaseBean obj = new ClapPost.BaseBean();

        action = new ClapApiAction(mContext,
                "/kid/select_kid",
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
        // The model must hold this reply before its code, message or bean is read.
        model.setResult(serviceResult);

        switch (apiName) {
            case "/kid/select_kid":
                if (model.getCode() == 0) {
                    ClapKidList data = model.getBean(ClapKidList.class);
                    if (data != null) {
                        // Only the inner list reaches the adapter, not the wrapping object.
                        uiView.setAdapter(data.getList());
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
        // On failure the screen offers the no-data dialog rather than a toast.
        uiView.showNoDataDialog();
    }

}
