/*
 * Drives the cart as user t1002 in one Robolectric test. Two lines are put straight into the
 * server's "carts" list, and the cart is opened from product 502's page. Before each next step,
 * StandIn.idleUntil waits until the server data and the ListView agree. The steps depend on one
 * another: the settled total is worked out from the quantity raised and the line removed before
 * it.
 */
package com.zenralio.e_lap.clap.aview.store.cart;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.store.ClapOrderWaitActivity;
import com.zenralio.e_lap.clap.aview.store.ProductDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import clapserver.ClapData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The cart, opened from a product: a line's quantity changes and another line goes on the server, the rest is settled. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Builds one "carts" record owned by t1002 with the fields the cart reads; id becomes car_id,
     * which the later finds and the deletion match on.
     */
    private static JSONObject line(String id, String product, String name, double price, int num) {
        JSONObject l = new JSONObject();
        l.put("car_id", id);
        l.put("user_uniqid", "t1002");
        l.put("product_id", product);
        l.put("product_type", "1");
        l.put("product_name", name);
        l.put("product_image", "");
        l.put("product_price", price);
        l.put("product_num", num);
        return l;
    }

    @Test
    public void changeDeleteAndSettle() throws Exception {
        StandIn.login("t1002");
        final ClapData data = StandIn.server().data;
        data.list("carts").add(line("71", "502", "形状配对盒", 89, 1));
        data.list("carts").add(line("72", "503", "宝宝认知绘本", 45, 2));
        Activity product = ProductDataTest.product("502", "1", "形状配对盒");
        ClapStart.click(product, R.id.iv_car);
        final Activity cart = ClapStart.next(product);
        final ListView lines = (ListView) cart.findViewById(R.id.listview);
        // Rows are clicked by position, so both seeded lines must be in the adapter before any row
        // is touched.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return lines.getAdapter() != null && lines.getAdapter().getCount() == 2;
            }
        });

        lines.getChildAt(0).findViewById(R.id.tv_add).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The server holds the new quantity and the screen has taken its reply.
                return data.find("carts", "car_id", "71").getIntValue("product_num") == 2
                        && "2".equals(((android.widget.TextView) lines.getChildAt(0).findViewById(R.id.tv_product_number)).getText().toString());
            }
        });
        lines.getAdapter().getView(1, null, lines).findViewById(R.id.tv_delete).performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return data.find("carts", "car_id", "72") == null && lines.getAdapter().getCount() == 1;
            }
        });
        // Ticks the one line left, so the total is its price times the raised quantity: 89 × 2 =
        // 178, shown with two decimals.
        lines.getChildAt(0).findViewById(R.id.checkbox).performClick();
        assertEquals("￥178.00", ((android.widget.TextView) cart.findViewById(R.id.tv_price_all)).getText().toString());

        ClapStart.click(cart, R.id.tv_submit);
        Activity order = ClapStart.next(cart);
        assertEquals(ClapOrderWaitActivity.class, order.getClass());
        ClapStart.shows(order, "形状配对盒");
        assertNull(data.find("carts", "car_id", "72"));
    }
}
