package com.zenralio.e_lap.clap.aview.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.aview.my.mystore.ClapMyStoreActivity2;
import com.zenralio.e_lap.clap.aview.my.news.ClapMyNewsListActivity;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicHomeActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapCalendarMonthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


/** The home screen's tabs show what the stand-in server holds, for a logged-in teacher. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private ClapHamburgerActivity home;

    @Before
    public void loggedIn() throws Exception {
        StandIn.server();
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
                .putString("is_login", "1").putString("uniqid_t", "t1001").putString("token", "t")
                .putString("username", "王老师").putString("teacher_type", "1").commit();
        home = (ClapHamburgerActivity) Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
    }

    /** Picks the bottom tab as a user taps it and waits until its page shows the text. */
    private List<String> tab(int index, final Fragment page, final String expected) throws Exception {
        BottomNavigationView tabs = (BottomNavigationView) home.findViewById(R.id.bottomNavigationView);
        View item = tabs.findViewById(tabs.getMenu().getItem(index).getItemId());
        item.performClick();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.getView() != null && ClapStart.texts(page.getView()).contains(expected);
            }
        });
        return ClapStart.texts(page.getView());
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
            Robolectric.buildActivity(((Class<?>) button[1]).asSubclass(Activity.class), opened[i]).setup();
        }
        assertEquals("", opened[2].getStringExtra("param"));
        assertEquals("5", opened[3].getStringExtra("param"));
        assertTrue(opened[6].getBooleanExtra("is_my", false));

        Thread.sleep(350);
        page.findViewById(R.id.iv_certificate).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_img).getVisibility());
        Thread.sleep(350);
        page.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.rl_img).getVisibility());
    }
}
