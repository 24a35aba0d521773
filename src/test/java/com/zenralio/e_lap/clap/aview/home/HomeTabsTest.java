package com.zenralio.e_lap.clap.aview.home;

import android.support.v4.app.Fragment;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;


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
}
