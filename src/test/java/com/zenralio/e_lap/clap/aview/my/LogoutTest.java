/*
 * Checks a confirmed logout from the settings screen. A token is set on the server account, and
 * the phone's userinfo preferences are filled as a logged-in session for that same account and
 * token. The logout row is then tapped and the dialog confirmed. Afterwards the login screen is
 * the one started, the is_login flag reads empty and the server account holds no token.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.app.Activity;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivityT;
import com.zenralio.e_lap.clap.util.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Logging out from the settings screen ends the session on the server and on the phone. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void aConfirmedLogoutDropsTheTokenClearsTheLoginAndOpensLogin() throws Exception {
        // The same token is written to the server account and to the phone, so both sides start
        // out in one session.
        StandIn.server().data.account("t1002").put("token", "session-t1002");
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
                .putString("is_login", "1").putString("uniqid_t", "t1002").putString("token", "session-t1002")
                .putString("username", "李老师").commit();
        Activity settings = Robolectric.buildActivity(ClapSettingActivity.class).setup().get();

        ClapStart.click(settings, R.id.ll_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Activity login = ClapStart.next(settings);

        assertEquals(ClapLoginActivityT.class, login.getClass());
        // With an empty default, the check passes whether the key was removed or cleared to empty.
        assertEquals("", SP.loadUserInfo(login, "is_login", ""));
        assertNull(StandIn.server().data.account("t1002").getString("token"));
    }
}
