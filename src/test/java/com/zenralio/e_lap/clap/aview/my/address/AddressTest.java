/*
 * Walks the address book reached from a product's checkout. The user starts with one saved default
 * address. A new one is refused without a region, then added. It is made the default and edited,
 * the old one is deleted, and the one left is picked back into the order. The result helper hands
 * a finished screen's result to the screen that started it. pickRegion taps a row of the latest
 * region dialog, menu opens a row's popup and taps one item, and rows waits for a row count.
 * Server records are checked through the shared data object, whose JSON objects change in place.
 */
package com.zenralio.e_lap.clap.aview.my.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.store.ProductDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import clapserver.ClapData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Checkout's address link: add one (not without a region), make it the default, edit it, delete another, pick one for the order. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /** Hands what the finished activity set to the one that started it for a result. */
    private static void result(Activity from, Activity caller) throws Exception {
        ClapStart.closes(from);
        // The result is delivered for the caller's own started-for-result intent, so the caller
        // sees the request it made. The helper is called only after from has closed.
        Intent started = Shadows.shadowOf(caller).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(caller).receiveResult(started, Shadows.shadowOf(from).getResultCode(), Shadows.shadowOf(from).getResultIntent());
    }

    /** Picks a row of the region dialog shown last. */
    private static void pickRegion(int position) {
        ProductDataTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, position, 0);
    }

    /** Taps a row's edit icon, then an item of its menu. */
    private static void menu(ListView rows, int row, int item) throws InterruptedException {
        Thread.sleep(350);
        // The row view is built fresh from the adapter, so any row works whether or not it is on
        // screen, and its icon keeps the click handler the adapter set.
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.iv_edit).performClick();
        Thread.sleep(350);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    private static void rows(final ListView rows, final int count) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for an exact count, so a list that has not reloaded yet keeps the wait
                // going.
                return rows.getAdapter() != null && rows.getAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void addDefaultDeleteAndPickForTheOrder() throws Exception {
        StandIn.login("t1002");
        final ClapData data = StandIn.server().data;
        // The seeded address has add_id 51 and state 1, which makes it the default.
        final JSONObject old = JSONObject.parseObject("{\"add_id\":\"51\",\"user_uniqid\":\"t1002\",\"name\":\"刘强\",\"mobile\":\"13900000002\","
                + "\"province\":\"北京市\",\"city\":\"北京市\",\"area\":\"朝阳区\",\"address\":\"建国路9号\",\"state\":1}");
        data.list("addresses").add(old);
        Activity product = ProductDataTest.product("502", "1", "形状配对盒");
        ClapStart.click(product, R.id.tv_buy);
        Activity order = ClapStart.next(product);
        ClapStart.click(order, R.id.tv_address_edit);
        Activity list = ClapStart.next(order);
        final ListView rows = (ListView) list.findViewById(R.id.my_listview);
        rows(rows, 1);
        ClapStart.click(list, R.id.rl_next);
        Activity add = ClapStart.next(list);

        ClapStart.type(add, R.id.consignee_buyer, "刘强");
        ClapStart.type(add, R.id.consignee_phone, "13900000002");
        ClapStart.type(add, R.id.consignee_address, "文三路1号");
        ClapStart.click(add, R.id.rl_next);
        // The toast is posted, so the looper runs before it is read. No address with the new
        // street is saved at this point.
        ShadowLooper.idleMainLooper();
        assertEquals("请选择省市", ShadowToast.getTextOfLatestToast());
        assertNull(data.find("addresses", "address", "文三路1号"));
        ClapStart.click(add, R.id.consignee_area);
        // Three picks, one per region level: index 2, then 0 and 0. The saved add_info shows them
        // joined in front of the street.
        pickRegion(2);
        pickRegion(0);
        pickRegion(0);
        ClapStart.click(add, R.id.rl_next);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return data.find("addresses", "address", "文三路1号") != null;
            }
        });
        final JSONObject added = data.find("addresses", "address", "文三路1号");
        assertEquals("浙江省杭州市西湖区文三路1号", added.getString("add_info"));
        // A new address is not the default: its state is 0, while the seeded one keeps 1.
        assertEquals(0, added.getIntValue("state"));
        result(add, list);
        rows(rows, 2);

        menu(rows, 1, R.id.tv_choose);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The list comes back with the default first.
                return ClapStart.texts(rows.getAdapter().getView(0, null, rows)).contains("文三路1号");
            }
        });
        // Making row 1 the default flips both states in place: the old address goes to 0 and the
        // new one to 1.
        assertEquals(0, old.getIntValue("state"));
        assertEquals(1, added.getIntValue("state"));
        // After the reload the new address is row 0, so editing row 0 changes it. Its add_info is
        // rebuilt from the kept region and the new street.
        menu(rows, 0, R.id.tv_edit);
        Activity edit = ClapStart.next(list);
        ClapStart.type(edit, R.id.consignee_address, "文三路8号");
        ClapStart.click(edit, R.id.rl_next);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "浙江省杭州市西湖区文三路8号".equals(added.getString("add_info"));
            }
        });
        result(edit, list);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(rows.getAdapter().getView(0, null, rows)).contains("文三路8号");
            }
        });
        // Row 1 is now the seeded address. After the confirm, one row is left and id 51 is gone
        // from the server.
        menu(rows, 1, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        rows(rows, 1);
        assertNull(data.find("addresses", "add_id", "51"));

        // Tapping the only row picks it. The list's result then goes back to the order, which
        // shows that address's region.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        result(list, order);
        assertTrue(ClapStart.texts(order.getWindow().getDecorView()).contains("浙江省杭州市西湖区"));
    }
}
