package com.zenralio.e_lap;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapSplash;
import com.zenralio.e_lap.clap.util.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import tormevex.utils.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** First run as a user starts the app: guide, login with the seeded teacher, home. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void firstRunLeadsThroughGuideAndLoginToTheTeachersHome() throws Exception {
        // firstRun launches the splash, steps through every guide page, types the phone number and
        // password on the login screen, and returns the activity that the login starts.
        Activity home = ClapStart.firstRun("13800000000", "123456");
        assertEquals(ClapHamburgerActivity.class, home.getClass());
        assertNotNull("the login reached the server", StandIn.server().data.account("t1001").getString("token"));

        // texts keeps only visible, non-empty text views; next() has already idled the main looper
        // before it printed the screen.
        List<String> texts = ClapStart.texts(home.getWindow().getDecorView());
        assertTrue("schedule from the server: " + texts, texts.contains("发育评估") && texts.contains("09:30-10:30"));
        assertTrue("news from the server: " + texts, texts.contains("新版评估量表上线"));

        // The teachers' list from the server is kept for the chat names.
        StandIn.idleUntil(new Callable<Boolean>() {
            // The teachers' list arrives separately, so colleague t1002 is polled for up to 10 s
            // until the stored name matches.
            public Boolean call() {
                ClapWYUser colleague = ClapWYDButils.getWXUserInfo("t1002");
                return colleague != null && "李静".equals(colleague.getName());
            }
        });

        // openDrawer taps the menu button and then steps the slide 20 times by 50 ms, since no
        // frames are drawn.
        ClapStart.openDrawer(home);
        assertEquals("王老师", ((TextView) home.findViewById(R.id.titlebar_view).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void backOnTheSplashOfAReturningUserOpensNothingLater() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // These two preferences mark the user as returning; guidecode is set to the app's current
        // version code.
        SP.setParam(app, "is_update", true);
        SP.setParam(app, "guidecode", CommonUtil.getAppVersionCode(app));
        ActivityController<ClapSplash> splash = Robolectric.buildActivity(ClapSplash.class).setup();
        // Back is pressed before the splash is torn down, and the 3 s of looper time then let any
        // delayed start run before checking that none happened.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(Shadows.shadowOf(splash.get()).getNextStartedActivity());
    }
}
