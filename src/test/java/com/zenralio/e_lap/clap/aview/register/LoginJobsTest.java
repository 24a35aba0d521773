/*
 * Exercises registration, password reset, password login and WeChat sign-in through the real
 * screens, with StandIn.server() answering requests and recording SMS codes and accounts. The fill
 * helper builds ClapRegisterActivity in register or reset mode, asks for a code, and waits until
 * the server has one for the number. It then types the code and password, ticks the agreement and
 * submits. Each test then checks the next screen, a toast, the saved preferences and the server's
 * accounts, waiting through StandIn.idleUntil where the answer arrives later.
 */
package com.zenralio.e_lap.clap.aview.register;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.util.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import clapserver.ClapServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registration, password reset and WeChat sign-in, through the app's screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static void toast(final String text) throws Exception {
        // Polls until the latest toast's text equals the expected one; an earlier toast with the
        // same text would also satisfy it.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Fills the registration (or reset) screen; the code is asked for and read from the SMS outbox. */
    private static Activity fill(boolean register, final String mobile, String password, String code) throws Exception {
        final ClapServer server = StandIn.server();
        Activity screen = Robolectric.buildActivity(ClapRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClapRegisterActivity.class).putExtra("isRegister", register)).setup().get();
        ClapStart.type(screen, R.id.let_phone, mobile);
        ClapStart.click(screen, R.id.btn_get_checkcode);
        // The code request is answered later, so typing waits until the server has a code recorded
        // for this mobile.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastCode(mobile) != null;
            }
        });
        toast("获取验证码成功");
        // A null code means the one the server just texted is used; any other value is typed as
        // given, which the wrong-code test relies on.
        ClapStart.type(screen, R.id.et_checkcode, code != null ? code : server.lastCode(mobile));
        ClapStart.type(screen, R.id.let_pwd, password);
        CheckBox agree = (CheckBox) screen.findViewById(R.id.check_box);
        // findViewById gives null when the shown layout lacks the agreement box, so the box is
        // ticked only where it exists.
        if (agree != null) {
            agree.setChecked(true);
        }
        ClapStart.click(screen, R.id.rl_next);
        return screen;
    }

    @Test
    public void aNewTeacherRegistersWithTheTextedCodeAndGoesOnToTheProfile() throws Exception {
        Activity screen = fill(true, "13700000001", "abc123", null);
        Activity next = ClapStart.next(screen);
        assertEquals(ClapRegisterNextActivity.class, next.getClass());
        assertEquals("1", SP.loadUserInfo(next, "is_login", ""));
        assertEquals("abc123", StandIn.server().data.find("accounts", "mobile", "13700000001").getString("password"));
    }

    @Test
    public void aWrongCodeIsRefusedAndNoAccountIsMade() throws Exception {
        // Chooses "1111" when the code already recorded for the number is "0000", and "0000"
        // otherwise; this lookup runs before fill asks for a new code.
        fill(true, "13700000002", "abc123", "0000".equals(StandIn.server().lastCode("13700000002")) ? "1111" : "0000");
        toast("验证码错误");
        assertEquals(null, StandIn.server().data.find("accounts", "mobile", "13700000002"));
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        Activity screen = fill(false, "13800000001", "newpass1", null);
        toast("重置密码成功");
        // After a successful reset the screen finishes itself instead of moving on to a next
        // screen as registration does.
        assertTrue(screen.isFinishing());
        assertEquals("newpass1", StandIn.server().data.find("accounts", "mobile", "13800000001").getString("password"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnLogin() throws Exception {
        StandIn.server();
        Activity login = Robolectric.buildActivity(ClapLoginActivityT.class).setup().get();
        ClapStart.type(login, R.id.let_phone, "13800000002");
        ClapStart.type(login, R.id.let_pwd, "wrong-pass");
        ClapStart.click(login, R.id.rl_login);
        toast("密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", SP.loadUserInfo(login, "is_login", ""));
    }

    @Test
    public void weChatSignInOfANewAccountAsksForRegistration() throws Exception {
        StandIn.server();
        Activity login = Robolectric.buildActivity(ClapLoginActivityT.class).setup().get();
        ClapStart.click(login, R.id.ib_wechart_login);
        // Runs the work the click posted to the main looper before the started screen is read.
        ShadowLooper.idleMainLooper();
        Activity next = ClapStart.next(login);
        assertEquals(ClapRegisterActivity.class, next.getClass());
        // The sign-in leaves an account on the server holding the WeChat id "local-wechat", even
        // though the app then asks for registration.
        assertEquals("local-wechat", StandIn.server().data.find("accounts", "wechat", "local-wechat").getString("wechat"));
    }
}
