/*
 * Turns an order into a payment. setMyOrder() posts the order id, and the pay info in the reply is
 * handed to pay(). pay() first calls the inherited refreshHome() and refreshMy(), then branches on
 * pay_type: 0 opens the store screen, 1 runs Alipay's PayTask on a worker thread, and 2 sends a
 * WeChat pay request built from the reply. For types 1 and 2, a non-empty order id is saved first
 * under teacher_order_id. The Alipay result arrives in mHandler, which picks a toast and then
 * calls success(); success() opens the order list and finishes the view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.aview.my.mystore.ClapMyStoreActivity2;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.bean.ClapOrderPayInfo;
import com.zenralio.e_lap.clap.bean.ClapOrderWeiXin;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.PayResult;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 订单支付
 *
 */
public class ClapPayPresenter extends ClapPresenter {
    private ClapIBaseView uiView;
    private ClapaaaModel model;

    public ClapPayPresenter(Context _context, ClapIBaseView _view) {
        super(_context, _view);
        uiView = _view;
        model = new ClapaaaModel(mContext);
    }

    /**
     * Empty: nothing is fetched on load, and payment starts only from setMyOrder.
     */
    @Override
    public void loading() {

    }

    public void setMyOrder(String order_id) {
        uiView.showLoadingDialog();
        ClapPost.OrderMy obj = new ClapPost.OrderMy();
        obj.order_id = order_id;

        action = new ClapApiAction(mContext, "/product/my_order_pay",
                obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/product/buy_goods2":
            case "/product/my_order_pay":
                if (model.getCode() == 0) {
                    ClapOrderPayInfo info = model.getBean(ClapOrderPayInfo.class);
                    if (info != null) {
                        // Tags the WeChat pay data with its origin; openWeiXinActivity later saves
                        // this tag to preferences under weingxing_pay_from.
                        info.pay.from = "weingxing_pay_from_order";
                        pay(info);
                    } else {
                        // A success code with no parsable body is still reported as a failure.
                        ToastUtil.showToast(mContext, connection_fails);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

    protected void pay(ClapOrderPayInfo info) {
        refreshHome();
        refreshMy();
        // Any pay_type other than 0, 1 or 2 does nothing after the two refresh calls.
        switch (info.pay_type) {
            case 0:
                toMyStore();
                break;
            case 1:
                // The order id is written only when it is non-empty, so an empty id leaves any
                // earlier saved value in place.
                if (!TextUtils.isEmpty(info.order_id)) {
                    SP.setParam(mContext, "teacher_order_id", info.order_id);
                }
                // Only the data string of the pay object is passed to Alipay.
                payAli(info.pay.data);
                break;
            case 2:
                if (!TextUtils.isEmpty(info.order_id)) {
                    SP.setParam(mContext, "teacher_order_id", info.order_id);
                }
                openWeiXinActivity(info.pay);
                break;
            default:
                break;
        }
    }

    public void toMyStore() {
        Intent intent = new Intent(mContext, ClapMyStoreActivity2.class);
        mContext.startActivity(intent);
    }

    /**
     * Message codes for mHandler; this class itself only sends SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /****
     * 支付宝支付
     *
     */
    public void payAli(final String orderInfo) {


        Logger.d(TAG, "支付宝" + orderInfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) mContext);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // The raw result string travels in msg.obj and is parsed by PayResult inside the
                // handler.
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void openWeiXinActivity(ClapOrderWeiXin weixing) {
        // The origin tag is stored in preferences before the request is sent.
        SP.setParam(mContext, "weingxing_pay_from", weixing.from);

        Logger.d(TAG, "微信" + weixing.toString());

        // The API is created without an app id, and the app id from the reply is registered right
        // after, before the request is sent.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);

// 将该app注册到微信
        msgApi.registerApp(weixing.getAppid());

        PayReq request = new PayReq();
        // Every PayReq field, including the signature, is copied from the server reply; nothing is
        // signed on the device.
        request.appId = weixing.getAppid();
        request.partnerId = weixing.getPartnerid();
        request.prepayId = weixing.getPrepayid();
        request.packageValue = weixing.getPackageX();
        request.nonceStr = weixing.getNoncestr();
        request.timeStamp = weixing.getTimestamp();
        request.sign = weixing.getSign();
        // sendReq only hands the request over to WeChat, and this class receives no WeChat result.
        msgApi.sendReq(request);
    }

    /**
     * The flag is ignored: success and failure both open the order list and finish the current
     * view.
     */
    public void success(boolean Success) {
        Intent intent = new Intent(mContext, ClapMyOrderListActivity.class);
        mContext.startActivity(intent);
        uiView.mFinishResult();
    }

    /**
     * A Handler built with the no-argument constructor binds to the Looper of the thread that
     * constructs this presenter, so handleMessage, including its toasts and the activity start in
     * success(), runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext.getApplicationContext(), "支付已提交", Toast.LENGTH_SHORT).show();
                        // Only status 9000 reaches success(true).
                        success(true);
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext.getApplicationContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(mContext.getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        // Status 8000 and every other status end here with success(false) after
                        // their own toast, so the pay screen closes even while the result is still
                        // pending.
                        success(false);
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows msg.obj as text and then also calls success(false).
                    Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    success(false);
                    break;
                }
                default:
                    break;
            }
        }
    };

}
