/*
 * Files after-sale requests through the UI and checks what the server data records. The product
 * case starts from the received order's details for t1001. The activity case starts from t1002's
 * activity order list and goes through the order page. Both pick the first problem from a popup
 * list, type a description and submit. Each then polls until an after_sales record with that text
 * exists, checks its fields, and expects the order's order_type_name to read "售后中".
 */
package com.zenralio.e_lap.clap.aview.my.order;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.store.evaluation.ReviewTest;
import com.zenralio.e_lap.clap.aview.store.ProductDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import clapserver.ClapData;

import static org.junit.Assert.assertEquals;

/** After-sale for a paid product order, asked from its details, and for an activity order, from its page. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    @Test
    public void aProductOrderGoesToAfterSale() throws Exception {
        StandIn.login("t1001");
        final ClapData data = StandIn.server().data;
        Activity details = ReviewTest.receivedOrder();
        ClapStart.click(details, R.id.tv_right);
        Activity afterSale = ClapStart.next(details);
        // The after-sale screen shows the phone number it was given before any choice is made.
        ClapStart.shows(afterSale, "13800000000");

        ClapStart.click(afterSale, R.id.ll_relation);
        // The problem list lives in the application's latest popup window, opened by the
        // ll_relation tap.
        ListView problems = ProductDataTest.listIn(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // performItemClick with position 0 fires the list's item listener as a tap on the first
        // problem would; that choice is saved as "商品破损".
        problems.performItemClick(problems.getChildAt(0), 0, 0);
        ClapStart.type(afterSale, R.id.et_content, "盒子一角压坏了。");
        ClapStart.click(afterSale, R.id.rl_next);
        // Submitting reaches the server asynchronously, so the record is polled for by its unique
        // description.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return data.find("after_sales", "content", "盒子一角压坏了。") != null;
            }
        });
        JSONObject request = data.find("after_sales", "content", "盒子一角压坏了。");
        // The request is tied to order 9001, the order receivedOrder() opened.
        assertEquals("9001", request.getString("order_id"));
        assertEquals("商品破损", request.getString("question"));
        assertEquals("售后中", data.find("orders", "order_id", "9001").getString("order_type_name"));
    }

    @Test
    public void anActivityOrderGoesToAfterSale() throws Exception {
        StandIn.login("t1002");
        final ClapData data = StandIn.server().data;
        Activity list = MyOrdersTest.fromMyTab(R.id.bt_activity);
        // Row 0 of the activity orders is order 9002; its iv_order_to_activity icon opens the
        // order's page.
        MyOrdersTest.row(list, 0).itemView.findViewById(R.id.iv_order_to_activity).performClick();
        Activity mine = ClapStart.next(list);
        ClapStart.shows(mine, "订单号：9002");
        ClapStart.click(mine, R.id.tv_buy);
        Activity afterSale = ClapStart.next(mine);

        // The questions come from the server; a tap before they are in only asks for a refresh.
        final View relation = afterSale.findViewById(R.id.ll_relation);
        // Each poll taps again and then checks for a popup, so the loop keeps tapping until the
        // questions have arrived and the list opens.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                relation.performClick();
                return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        ListView problems = ProductDataTest.listIn(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        problems.performItemClick(problems.getChildAt(0), 0, 0);
        ClapStart.type(afterSale, R.id.et_content, "孩子生病，去不了。");
        ClapStart.click(afterSale, R.id.rl_next);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return data.find("after_sales", "content", "孩子生病，去不了。") != null;
            }
        });
        JSONObject request = data.find("after_sales", "content", "孩子生病，去不了。");
        // kind "activity" marks a request made from an activity order's page.
        assertEquals("activity", request.getString("kind"));
        assertEquals("无法参加", request.getString("question"));
        assertEquals("售后中", data.find("orders", "order_id", "9002").getString("order_type_name"));
    }
}
