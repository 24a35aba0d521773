/*
 * Drives the coupon screens under Robolectric and checks both what they show and what StandIn's
 * server data records. The first test goes from the home's coupon tile to the coupon list, one
 * coupon's details and the parent picker. It then polls the data until a received_coupons record
 * for p101 exists. The second test opens a product, goes to checkout and reaches a coupon's
 * details from the order's coupon popup. row() waits until a RecyclerView position has been bound
 * before handing back its holder.
 */
package com.zenralio.e_lap.clap.aview.my.coupons;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.store.ProductDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import clapserver.ClapData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home's coupon link: the teacher's coupons, one's details, sending it to a parent; a checkout coupon's details. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /**
     * Returns the holder at an adapter position, not a child index, once idleUntil sees it bound;
     * it looks the holder up again after the wait because the Callable only reports whether it
     * exists.
     */
    private static RecyclerView.ViewHolder row(final RecyclerView rows, final int position) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return rows.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void sendACouponToAParent() throws Exception {
        StandIn.login("t1001");
        final ClapData data = StandIn.server().data;
        // coupon is read once here and again at the end, so the final count check holds only if
        // the server updates this same record in place.
        final JSONObject coupon = data.find("coupons", "coupon_id", "42");
        // Captured before any screen runs, so it is the count before the send.
        int left = coupon.getIntValue("quantity_num");
        Activity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        // The home asks for permissions as it starts.
        Shadows.shadowOf(home).getNextStartedActivity();
        View tile = home.findViewById(R.id.rl_coupon);
        // The tile must be visible and laid out with a real height, so the click that follows
        // reaches a view the user could tap.
        assertTrue(tile.isShown() && tile.getHeight() > 0);
        ClapStart.click(home, R.id.rl_coupon);
        Activity list = ClapStart.next(home);
        ClapStart.shows(list, "彩虹积木八折券");
        Thread.sleep(350);
        // Position 1 is the second row; row() waits for it to bind before ll_item is clicked.
        row((RecyclerView) list.findViewById(R.id.recyclerView), 1).itemView.findViewById(R.id.ll_item).performClick();
        Activity details = ClapStart.next(list);
        ClapStart.shows(details, "彩虹积木八折券");

        ClapStart.click(details, R.id.rl_next);
        Activity parents = ClapStart.next(details);
        RecyclerView rows = (RecyclerView) parents.findViewById(R.id.recyclerView);
        // The first parent row is checked; the later lookup expects p101, so that row must be
        // p101.
        row(rows, 0).itemView.findViewById(R.id.checkbox).performClick();
        ClapStart.click(parents, R.id.tv_right);
        // Sending reaches the server asynchronously, so the test polls for the received_coupons
        // record rather than checking at once.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return data.find("received_coupons", "user_uniqid", "p101") != null;
            }
        });
        assertEquals("42", data.find("received_coupons", "user_uniqid", "p101").getString("coupon_id"));
        // One coupon sent to one parent takes exactly one from the stock: if quantity_num was 10
        // before, it must read 9 now.
        assertEquals(left - 1, coupon.getIntValue("quantity_num"));
    }

    @Test
    public void aCheckoutCouponOpensItsDetails() throws Exception {
        StandIn.login("t1003");
        Activity product = ProductDataTest.product("501", "1", "彩虹积木");
        ClapStart.click(product, R.id.tv_buy);
        Activity order = ClapStart.next(product);
        ((ListView) order.findViewById(R.id.mylistview)).getChildAt(0).findViewById(R.id.tv_coupons).performClick();
        // The coupon choices sit in the application's latest popup window; listIn pulls the
        // ListView out of its content view.
        ListView coupons = ProductDataTest.listIn(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        Thread.sleep(350);
        // getView is called with no convertView, so item 1's view is built straight from the
        // adapter and need not be on screen for its go-to-details icon to be clicked.
        coupons.getAdapter().getView(1, null, coupons).findViewById(R.id.iv_go_coupon_data).performClick();
        Activity details = ClapStart.next(order);
        assertEquals(ClapMyCouponsAddActivity.class, details.getClass());
        ClapStart.shows(details, "彩虹积木八折券");
    }
}
