package com.teacher.c_lap.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.util.SP;

/**
 * 微信支付结果. WeChat starts this screen with its answer to the payment that
 * ClapPayPresenter.openWeiXinActivity sent. It shows the result as the Alipay path does, opens the
 * order list when the payment came from an order or an activity (weingxing_pay_from), and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            Toast.makeText(getApplicationContext(), "支付已提交", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
        }
        String from = (String) SP.getParam(this, ClapConstant.INTENT_WEINGXING_PAY_FROM, "");
        if (ClapConstant.INTENT_WEINGXING_PAY_ORDER.equals(from) || ClapConstant.INTENT_WEINGXING_PAY_ACTIVITY.equals(from)) {
            startActivity(new Intent(this, ClapMyOrderListActivity.class));
        }
        finish();
    }
}
