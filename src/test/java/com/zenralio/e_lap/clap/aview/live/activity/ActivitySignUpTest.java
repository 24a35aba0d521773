/*
 * Tests signing up for an activity from its detail screen: a free one reached through the home
 * screen's fourth tab, and a paid one opened directly by id. Every test runs logged in as the same
 * user. The shared signUp helper adds one adult and the given number of children, opens the
 * sign-up sheet and confirms it with a contact. The checks then read the server's order records
 * and follow the screen each flow starts. That is the order list after signing up and, for the
 * free activity, the booked activity's own screen reached from my activities.
 */
package com.zenralio.e_lap.clap.aview.live.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.my.activity.ClapMyActivityListActivity;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Signing up for an activity from the activities tab, free or paid, and my activities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ActivitySignUpTest {

    @Before
    public void loggedIn() throws Exception {
        StandIn.login("t1001");
    }

    /** Signs one adult and the children up on the activity's screen: the counts, the sheet, the contact. */
    private static void signUp(Activity detail, int children) throws Exception {
        // One adult is always added, so children only adds to that count. With 0 the sheet is for
        // one adult alone.
        ClapStart.click(detail, R.id.tv_add_adult);
        for (int i = 0; i < children; i++) {
            ClapStart.click(detail, R.id.tv_add_baby);
        }
        ClapStart.click(detail, R.id.rl_bottom);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_dialog_name)).setText("王芳");
        ((EditText) sheet.findViewById(R.id.et_dialog_phone)).setText("13800000000");
        // The sheet is filled, then left 350 ms before the confirm tap, the same pause these tests
        // put before taps on views that were just shown.
        Thread.sleep(350);
        sheet.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void aFreeActivityIsBookedFromTheTabAndShowsInMyActivities() throws Exception {
        Activity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        // Draining every intent home started on opening leaves the queue empty. The next
        // ClapStart.next(home) then returns the screen the row tap opens, not something home
        // launched earlier.
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
        BottomNavigationView tabs = (BottomNavigationView) home.findViewById(R.id.bottomNavigationView);
        // Menu index 3 is the fourth tab. The click goes to the item view found by the menu item's
        // id, as a user's tap would.
        tabs.findViewById(tabs.getMenu().getItem(3).getItemId()).performClick();
        ClapStart.listed(home, "绘本共读会");
        ClapStart.tapRow(home, "绘本共读会", R.id.ll_item);
        Activity detail = ClapStart.next(home);
        ClapStart.shows(detail, "绘本共读会");

        signUp(detail, 0);
        ClapStart.toast("成功");
        // A free booking still ends on the order list. Its order holds pay_status 1 with no
        // payment step, while the paid test below expects 0 when the payment fails.
        assertEquals(ClapMyOrderListActivity.class, ClapStart.next(detail).getClass());
        JSONObject order = StandIn.server().data.find("orders", "activity_id", "602");
        assertEquals(1, order.getIntValue("pay_status"));

        // My activities is built fresh, so its list comes from the server and includes the booking
        // just made.
        Activity mine = Robolectric.buildActivity(ClapMyActivityListActivity.class).setup().get();
        ClapStart.listed(mine, "绘本共读会");
        ClapStart.tapRow(mine, "绘本共读会", R.id.ll_item);
        Activity booked = ClapStart.next(mine);
        assertEquals(ClapLiveActivityDataMyActivity.class, booked.getClass());
        ClapStart.shows(booked, "绘本共读会");
    }

    @Test
    public void theSignUpSheetShowsTheTotalInYuan() throws Exception {
        Activity detail = Robolectric.buildActivity(ClapLiveActivityDataActivity.class,
                new Intent().putExtra("activity_id", "601")).setup().get();
        ClapStart.shows(detail, "亲子音乐会");
        ClapStart.click(detail, R.id.tv_add_adult);
        ClapStart.click(detail, R.id.tv_add_baby);
        ClapStart.click(detail, R.id.rl_bottom);
        TextView total = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pirc);
        // One adult and one child come to 99.00, shown with the yuan sign and two decimals.
        assertEquals("￥99.00", total.getText().toString());
    }

    @Test
    public void aPaidActivityCostsItsPricesAndStaysUnpaidWhenThePaymentFails() throws Exception {
        Activity detail = Robolectric.buildActivity(ClapLiveActivityDataActivity.class,
                new Intent().putExtra("activity_id", "601")).setup().get();
        ClapStart.shows(detail, "亲子音乐会");

        signUp(detail, 1);
        ClapStart.toast("支付失败");
        assertEquals(ClapMyOrderListActivity.class, ClapStart.next(detail).getClass());
        JSONObject order = null;
        // The order is matched on both the activity id and the user, and the last match wins.
        // Matching on the activity alone could pick another user's order.
        for (Object o : StandIn.server().data.list("orders")) {
            if ("601".equals(((JSONObject) o).getString("activity_id")) && "t1001".equals(((JSONObject) o).getString("user_uniqid"))) order = (JSONObject) o;
        }
        // The total is kept as a two-decimal string, the same 99.00 the sheet showed before
        // signing up.
        assertEquals("99.00", order.getString("order_total_price"));
        assertEquals(0, order.getIntValue("pay_status"));
    }
}
