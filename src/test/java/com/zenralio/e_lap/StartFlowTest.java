package com.zenralio.e_lap;

import android.app.Activity;
import android.widget.TextView;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** First run as a user starts the app: guide, login with the seeded teacher, home. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void firstRunLeadsThroughGuideAndLoginToTheTeachersHome() throws Exception {
        Activity home = ClapStart.firstRun("13800000000", "123456");
        assertEquals(ClapHamburgerActivity.class, home.getClass());
        assertNotNull("the login reached the server", StandIn.server().data.account("t1001").getString("token"));

        List<String> texts = ClapStart.texts(home.getWindow().getDecorView());
        assertTrue("schedule from the server: " + texts, texts.contains("发育评估") && texts.contains("09:30-10:30"));
        assertTrue("news from the server: " + texts, texts.contains("新版评估量表上线"));

        // The teachers' list from the server is kept for the chat names.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ClapWYUser colleague = ClapWYDButils.getWXUserInfo("t1002");
                return colleague != null && "李静".equals(colleague.getName());
            }
        });

        ClapStart.openDrawer(home);
        assertEquals("王老师", ((TextView) home.findViewById(R.id.titlebar_view).findViewById(R.id.tv_name)).getText().toString());
    }
}
