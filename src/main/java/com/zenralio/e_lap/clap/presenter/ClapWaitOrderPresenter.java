/*
 * Resubmits a pending order for payment. loading takes the order data from the view and posts it
 * to /product/buy_goods2. On a code-0 reply, apiRequestSuccess parses the payment info, sets its
 * pay.from marker and passes it to pay, inherited from ClapPayPresenter. Other replies toast the
 * server message or the generic failure text.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIWaitOrder;
import com.zenralio.e_lap.clap.bean.ClapOrderPayInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 待付款订单  微信支付
 */

public class ClapWaitOrderPresenter extends ClapPayPresenter {

    private ClapIWaitOrder uiView;
    private ClapaaaModel model;

    public ClapWaitOrderPresenter(Context context, ClapIWaitOrder uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }




    @Override
    public void loading(){

        // The view builds the whole order body; it is logged as is before sending.
        ClapPost.OrderData post =  uiView.getOrdeer();
        Logger.d(TAG,post.toString());
        action = new ClapApiAction(mContext, "/product/buy_goods2",post,  this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String responseObject, String urlAction) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();

        model.setResult(responseObject);
        switch (urlAction) {
            case "/product/buy_goods2":
                if (model.getCode()==0) {

                    // getBean parses the reply stored by setResult just above into
                    // ClapOrderPayInfo.
                    ClapOrderPayInfo bean = model.getBean(ClapOrderPayInfo.class);
                    if (bean!=null) {
                        // from is set to a fixed marker only when a bean was parsed.
                        bean.pay.from ="weingxing_pay_from_order";
                    }
                    // pay is called on every code-0 reply, with whatever getBean returned.
                    pay(bean);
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
            default:
                break;

        }

    }

    @Override
    public void apiRequestFail(String responseObject, String urlAction) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // Any failure shows the no-data dialog and does not reach pay.
        uiView.showNoDataDialog();
    }


}
