/*
 * Loads the details of one order. loading posts a user id and an order id, both read from the
 * view, to /product/my_order_info2. On success the reply is parsed into ClapOrderDetailsInfoAll
 * and passed whole to setData. A code other than 0 toasts the server message or the fallback, and
 * a failed request shows the no-data dialog. The switch also answers a "/user/register" reply with
 * a success or error toast.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIOrderData;
import com.zenralio.e_lap.clap.bean.ClapOrderDetailsInfoAll;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyOrderDetailsPresenter extends ClapPresenter {
    //视图
    private ClapIOrderData uiView;
    //数据
    private ClapaaaModel model;

    public ClapMyOrderDetailsPresenter(Context mContext, ClapIOrderData v) {
        super(mContext, v);
        uiView = v;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.OrderMy obj = new ClapPost.OrderMy();
        // The user id comes from the view's getID, not from the model's stored uid as in the other
        // presenters here.
        obj.user_uniqid = uiView.getID();
        // Both ids must be ready in the view before loading is called.
        obj.order_id = uiView.getOrderId();

        action = new ClapApiAction(mContext,
                "/product/my_order_info2",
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
            case "/product/my_order_info2":
                if (model.getCode() == 0) {
                    ClapOrderDetailsInfoAll data = model.getBean(ClapOrderDetailsInfoAll.class);
                    // A null parse result leaves the view unchanged.
                    if (data != null) {
                        uiView.setData(data);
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
