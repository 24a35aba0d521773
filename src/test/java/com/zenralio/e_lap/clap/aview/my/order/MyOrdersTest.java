/*
 * Reaches order screens through the home's "me" tab and checks list rows, order details and the
 * result of a failed payment. fromMyTab builds a home screen, taps the fifth bottom-navigation
 * item and idles the looper so the tab is shown, then taps a button and returns the screen that
 * tap started. row waits for a RecyclerView position to bind before handing back its holder.
 * AfterSaleTest, CoursesTest and ShareOrderTest reuse both helpers.
 */
package com.zenralio.e_lap.clap.aview.my.order;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.store.ProductDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import clapserver.ClapData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "me" tab's order lists: pay a waiting order again (it stays unpaid), open an order's details, list the activity orders. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /** Opens the "me" tab and taps one of its buttons. */
    public static Activity fromMyTab(int button) throws Exception {
        final ClapHamburgerActivity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        BottomNavigationView tabs = (BottomNavigationView) home.findViewById(R.id.bottomNavigationView);
        // Item 4 is the fifth tab; the code relies on the tab's view carrying its menu item's id
        // so findViewById can find it to click.
        tabs.findViewById(tabs.getMenu().getItem(4).getItemId()).performClick();
        // Idling runs the tab switch before the button is looked up and clicked.
        ShadowLooper.idleMainLooper();
        ClapStart.click(home, button);
        return ClapStart.next(home);
    }

    /**
     * Same wait as in the coupon test, but it looks up R.id.recyclerView in the given screen.
     */
    public static RecyclerView.ViewHolder row(Activity list, final int position) throws Exception {
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return rows.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void payAgainOpenDetailsAndListActivityOrders() throws Exception {
        StandIn.login("t1002");
        ClapData data = StandIn.server().data;
        Activity list = fromMyTab(R.id.bt_order);
        // Tapping tv_order_type on the first row of t1002's orders pays again for order 9000.
        row(list, 0).itemView.findViewById(R.id.tv_order_type).performClick();
        Activity again = ClapStart.next(list);
        // After the failed payment the started screen is the order list class again.
        assertEquals(ClapMyOrderListActivity.class, again.getClass());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The payment stays "unpaid" and order_type stays 0, so a failed retry leaves the order
        // waiting.
        assertEquals("unpaid", data.find("payments", "order_id", "9000").getString("status"));
        assertEquals(0, data.find("orders", "order_id", "9000").getIntValue("order_type"));

        Thread.sleep(350);
        row(list, 0).itemView.findViewById(R.id.ll_order_itme).performClick();
        Activity details = ClapStart.next(list);
        ClapStart.shows(details, "宝宝认知绘本  x1");
        // The address is checked among every text under the window's decor view.
        assertTrue(ClapStart.texts(details.getWindow().getDecorView()).contains("浙江省杭州市西湖区文一路2号"));

        // fromMyTab builds a new home screen, so this list is reached from a fresh tab.
        Activity activities = fromMyTab(R.id.bt_activity);
        ClapStart.shows(activities, "订单号：9002");
    }

    /** An order's row shows one thumbnail a product: order 9001 has two, so the third slot stays hidden. */
    @Test
    public void anOrdersRowShowsOneThumbnailAProduct() throws Exception {
        StandIn.login("t1001");
        Activity list = fromMyTab(R.id.bt_order);
        ClapStart.listed(list, "订单号：9001");
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Only attached rows are scanned; if none shows order 9001, order stays null and
        // findViewById fails, which is why listed waits for that row first.
        View order = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (ClapStart.texts(rows.getChildAt(i)).contains("订单号：9001")) {
                order = rows.getChildAt(i);
            }
        }
        // Order 9001 has two products, so the second thumbnail slot is shown and the third is
        // gone.
        assertEquals(View.VISIBLE, order.findViewById(R.id.iv_product2).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.iv_product3).getVisibility());
    }

    @Test
    public void anActivityOrderWithoutACourierShowsNoCourierLine() throws Exception {
        StandIn.login("t1002");
        Activity activities = fromMyTab(R.id.bt_activity);
        ClapStart.shows(activities, "订单号：9002");
        Thread.sleep(350);
        row(activities, 0).itemView.findViewById(R.id.ll_order_itme).performClick();
        Activity details = ClapStart.next(activities);
        ClapStart.shows(details, "成人 x1");
        // The details of an activity order with no courier must not render the missing courier
        // fields as "null  null".
        assertFalse(ClapStart.texts(details.getWindow().getDecorView()).contains("null  null"));
    }
}
