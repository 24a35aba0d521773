/*
 * Starts ClapHamburgerActivity with login preferences written straight into "userinfo", then
 * drives its bottom navigation and the views of each page fragment. The helper tab clicks a menu
 * item and waits until that page fragment's view holds a given text, and tap sends a real down and
 * up touch pair. Before a click is checked with getNextStartedActivity, the tests drain the
 * activities the home started on its own. That way the next entry they read belongs to the click.
 */
package com.zenralio.e_lap.clap.aview.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.aview.my.mystore.ClapMyStoreActivity2;
import com.zenralio.e_lap.clap.aview.my.news.ClapMyNewsListActivity;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicHomeActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapCalendarActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapCalendarMonthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


/** The home screen's tabs show what the stand-in server holds, for a logged-in teacher. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Set anew by loggedIn before each test; its fragment fields are the pages that tab waits on.
     */
    private ClapHamburgerActivity home;

    @Before
    public void loggedIn() throws Exception {
        // The server is obtained before the home is built, so it is there for the home's first
        // requests.
        StandIn.server();
        // Written with commit, which is synchronous, so the values are in place before the home is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
                .putString("is_login", "1").putString("uniqid_t", "t1001").putString("token", "t")
                .putString("username", "王老师").putString("teacher_type", "1").commit();
        home = (ClapHamburgerActivity) Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
    }

    /** Picks the bottom tab as a user taps it and waits until its page shows the text. */
    private List<String> tab(int index, final Fragment page, final String expected) throws Exception {
        // The item's view is looked up by its menu id inside the navigation view and clicked, as a
        // tap on that tab would do.
        BottomNavigationView tabs = (BottomNavigationView) home.findViewById(R.id.bottomNavigationView);
        View item = tabs.findViewById(tabs.getMenu().getItem(index).getItemId());
        item.performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // getView is null until the fragment has a view, so that is checked before its
                // texts are read.
                return page.getView() != null && ClapStart.texts(page.getView()).contains(expected);
            }
        });
        return ClapStart.texts(page.getView());
    }

    /** Touches the middle of the view as a finger does. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the view's centre, 50 ms apart, go through the view's own touch
        // handling instead of calling its click listener directly. Idling the main looper then
        // runs whatever the touch posted.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aScheduleTitleRowOpensNothingAndAnItemRowOpensItsAppointment() throws Exception {
        tab(0, home.homeFragment, "发育评估");
        RecyclerView rows = (RecyclerView) home.homeFragment.getView().findViewById(R.id.recyclerView);
        View title = null;
        View item = null;
        // The loop walks the visible rows from last to first, so the final assignment wins: title
        // and item end up as the first matching rows on screen.
        for (int i = rows.getChildCount() - 1; i >= 0; i--) {
            View row = rows.getChildAt(i);
            // A row whose ll_itme_all is not visible is a title row.
            if (row.findViewById(R.id.ll_itme_all).getVisibility() != View.VISIBLE) title = row;
            if (ClapStart.texts(row).contains("发育评估")) item = row;
        }
        // Drains the activities the home started when it opened, so the checks below see only what
        // the taps start.
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
        // The title row's ll_itme is not shown, and a tap on the row must start nothing.
        assertFalse(title.findViewById(R.id.ll_itme).isShown());
        tap(title);
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
        tap(item.findViewById(R.id.ll_itme));
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ClapCalendarActivity.class.getName(), opened.getComponent().getClassName());
        // The item row opens ClapCalendarActivity with an appointment_id extra.
        assertNotNull(opened.getStringExtra("appointment_id"));
    }

    @Test
    public void theToyStoreTabListsTheServersToys() throws Exception {
        tab(2, home.fragment_store_toy, "彩虹积木");
    }

    @Test
    public void theActivitiesTabListsTheServersActivities() throws Exception {
        tab(3, home.activityFragment, "亲子音乐会");
    }

    @Test
    public void theMyTabShowsTheTeachersOwnData() throws Exception {
        tab(4, home.myFragment, "王芳");
    }

    @Test
    public void eachButtonOfTheMyTabOpensItsScreen() throws Exception {
        tab(4, home.myFragment, "王芳");
        View page = home.myFragment.getView();
        // Each pair holds a button id and the activity class that button must start. Entries 2
        // (bt_order) and 3 (bt_activity) both open ClapMyOrderListActivity, and the checks below
        // tell them apart by param.
        Object[][] buttons = {{R.id.bt_my_activity, ClapCalendarMonthActivity.class}, {R.id.bt_news, ClapMyNewsListActivity.class},
                {R.id.bt_order, ClapMyOrderListActivity.class}, {R.id.bt_activity, ClapMyOrderListActivity.class},
                {R.id.bt_course, ClapMyStoreActivity2.class}, {R.id.bt_message, ClapMyMessageListActivity.class},
                {R.id.bt_my_reply, ClapTopicHomeActivity.class}};
        Intent[] opened = new Intent[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            Object[] button = buttons[i];
            // Home asks for the permissions not granted yet (the system's screen) when it opens.
            while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
                continue;
            }
            Thread.sleep(350);
            page.findViewById((Integer) button[0]).performClick();
            opened[i] = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), opened[i].getComponent().getClassName());
            // Building and setting up each opened screen with its intent checks that the screen
            // starts from what the button passes.
            Robolectric.buildActivity(((Class<?>) button[1]).asSubclass(Activity.class), opened[i]).setup();
        }
        // bt_order passes an empty param, bt_activity passes "5", and bt_my_reply sets is_my to
        // true.
        assertEquals("", opened[2].getStringExtra("param"));
        assertEquals("5", opened[3].getStringExtra("param"));
        assertTrue(opened[6].getBooleanExtra("is_my", false));

        Thread.sleep(350);
        // iv_certificate shows the rl_img panel, and iv_close sets it back to GONE.
        page.findViewById(R.id.iv_certificate).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_img).getVisibility());
        Thread.sleep(350);
        page.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.rl_img).getVisibility());
    }
}
