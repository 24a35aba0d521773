/*
 * Loads one order's share details: loading() reads the user id and order id from the view and
 * posts them to /product/activity_share, passing this as the callback target of the ClapApiAction.
 * The reply comes back through apiRequestSuccess or apiRequestFail, and both close the loading
 * dialog first. On success the body is parsed into ClapOrderDetailsInfoAll through the presenter's
 * single ClapaaaModel and handed to the view. On failure the no-data dialog is shown.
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

public class ClapMyOrderDetailsSharePresenter extends ClapPresenter {
    /**
     * Kept with the narrower ClapIOrderData type so getID, getOrderId and setData can be called;
     * the same object is also given to super.
     */
    private ClapIOrderData uiView;
    private ClapaaaModel model;

    public ClapMyOrderDetailsSharePresenter(Context context, ClapIOrderData ui) {
        super(context, ui);
        uiView = ui;
        // The model is built from the inherited mContext, and this one instance parses every
        // response for the presenter.
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.OrderMy obj = new ClapPost.OrderMy();
        obj.user_uniqid = uiView.getID();
        obj.order_id = uiView.getOrderId();
        // apiRequestSuccess acts on an api value only when it equals one of its case labels, so
        // changing this path needs the matching case changed too.
        action = new ClapApiAction(mContext, "/product/activity_share", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String resultData, String api) {
        Logger.d(TAG, resultData);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The body is stored in the model first; the code, message and bean below are all read
        // from the model afterwards.
        model.setResult(resultData);
        switch (api) {
            case "/product/activity_share":
                // Code 0 counts as success; any other code toasts the server message, or
                // connection_fails when that message is empty.
                if (model.getCode() == 0) {
                    ClapOrderDetailsInfoAll data = model.getBean(ClapOrderDetailsInfoAll.class);
                    // A null bean leaves the view unchanged and shows no toast.
                    if (data != null) {
                        uiView.setData(data);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // A /user/register reply toasts connection_success on code 0, otherwise the message or
            // connection_fails.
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
    public void apiRequestFail(String resultData, String api) {
        Logger.d(TAG, resultData);
        uiView.dismissLoadingDialog();
        // Unlike success, failure shows the no-data dialog rather than dismissing it.
        uiView.showNoDataDialog();
    }
}
