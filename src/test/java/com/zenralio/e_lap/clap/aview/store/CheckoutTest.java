/*
 * Checks the order screen's price sums and the order and payment rows it creates, with
 * StandIn.server() holding orders, payments and received coupons. Each test opens a product with
 * ProductDataTest.product, buys it, and reads back the rows it made by counting the list before
 * the purchase, so rows left by other tests don't matter. On the order screen the choices are made
 * in order: the line's coupon from its popup, then the order coupon, then the courier, and the
 * total is re-read after all three.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.teacher.c_lap.wxapi.WXPayEntryActivity;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;

import com.zenralio.e_lap.clap.util.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import clapserver.ClapData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Buy now and check out with coupons and a courier: paid by Alipay the order waits unpaid and the
 * order list opens; by WeChat, WeChat answers unpaid to the app's own result screen, which opens the
 * order list.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Test
    public void theTotalTakesTheCouponsAndTheCourierAndThePaymentStaysUnpaid() throws Exception {
        StandIn.login("t1001");
        ClapData data = StandIn.server().data;
        // The order list's size before buying is the index of the order this test makes, which is
        // read back below.
        int orders = data.list("orders").size();
        Activity product = ProductDataTest.product("501", "1", "彩虹积木");
        // Raises the quantity from one to two before buying.
        ClapStart.click(product, R.id.tv_add);
        ClapStart.click(product, R.id.tv_buy);
        Activity order = ClapStart.next(product);
        TextView total = (TextView) order.findViewById(R.id.tv_price_all);
        // Two at 199, no coupon yet, and the first courier's 12.
        assertEquals("410.00", total.getText().toString());
        // Both couriers of the server's reply, with their fees.
        assertEquals("顺丰快递", ((TextView) order.findViewById(R.id.rb_courier1)).getText().toString());
        // The fees are shown as "12.0" and "8.0", the same form later saved as courier_price.
        assertEquals("12.0", ((TextView) order.findViewById(R.id.courier1_money)).getText().toString());
        assertEquals("中通快递", ((TextView) order.findViewById(R.id.rb_courier2)).getText().toString());
        assertEquals("8.0", ((TextView) order.findViewById(R.id.courier2_money)).getText().toString());

        ListView lines = (ListView) order.findViewById(R.id.mylistview);
        lines.getChildAt(0).findViewById(R.id.tv_coupons).performClick();
        // The line's coupons open in a popup, and listIn finds the list inside its content view.
        ListView coupons = ProductDataTest.listIn(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Clicks the row at position 1 with id 0; the order-coupon list below is clicked the same
        // way.
        coupons.performItemClick(coupons.getChildAt(1), 1, 0);
        ListView orderCoupons = (ListView) order.findViewById(R.id.mylistview_discount);
        orderCoupons.performItemClick(orderCoupons.getChildAt(1), 1, 0);
        ClapStart.click(order, R.id.rb_courier2);
        // The product coupon's 20 % off the one unit it covers, the order coupon's 10 % off the
        // other, and the second courier's 8: 159.20 + 179.10 + 8.
        assertEquals("346.30", total.getText().toString());

        ClapStart.click(order, R.id.yes);
        Activity list = ClapStart.next(order);

        assertEquals(ClapMyOrderListActivity.class, list.getClass());
        // The Alipay payment is not completed here, so the app toasts a failure and still opens
        // the order list.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        JSONObject made = data.list("orders").getJSONObject(orders);
        assertEquals("346.30", made.getString("order_total_price"));
        assertEquals(2, made.getIntValue("courier_id"));
        assertEquals("8.0", made.getString("courier_price"));
        assertEquals("待付款", made.getString("order_type_name"));
        JSONObject payment = data.find("payments", "order_id", made.getString("order_id"));
        assertEquals("unpaid", payment.getString("status"));
        // Both received coupons are marked used at order time, although the payment stays unpaid.
        assertEquals("1", data.find("received_coupons", "received_id", "r1").getString("is_use"));
        assertEquals("1", data.find("received_coupons", "received_id", "r2").getString("is_use"));
    }

    @Test
    public void aWeChatPaymentComesBackUnpaidAndOpensTheOrderList() throws Exception {
        StandIn.login("t1001");
        ClapData data = StandIn.server().data;
        // As with orders above, the payment count before buying is the index of the new payment
        // row.
        int payments = data.list("payments").size();
        Activity product = ProductDataTest.product("502", "1", "形状配对盒");
        ClapStart.click(product, R.id.tv_buy);
        Activity order = ClapStart.next(product);
        ClapStart.click(order, R.id.rb_wx);
        ClapStart.click(order, R.id.yes);
        Activity answer = ClapStart.next(order);
        // WeChat's reply comes to WXPayEntryActivity, which toasts the failure, opens the order
        // list and finishes.
        assertEquals(WXPayEntryActivity.class, answer.getClass());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(ClapMyOrderListActivity.class, ClapStart.next(answer).getClass());
        assertTrue(answer.isFinishing());

        JSONObject payment = data.list("payments").getJSONObject(payments);
        // 2 is the pay_type this test expects for a WeChat payment.
        assertEquals(2, payment.getIntValue("pay_type"));
        assertEquals("unpaid", payment.getString("status"));
        assertEquals("待付款", data.find("orders", "order_id", payment.getString("order_id")).getString("order_type_name"));
        // The order id is also kept in the "teacher_order_id" preference and must match the
        // payment's order.
        assertEquals(payment.getString("order_id"), SP.getParam(RuntimeEnvironment.getApplication(), "teacher_order_id", ""));
    }
}
