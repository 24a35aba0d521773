package com.zenralio.e_lap.clap.aview.im;

import android.app.Activity;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** IM home, a parent's details and the chat with a parent, reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ImJobsTest {

    @Before
    public void loggedIn() throws Exception {
        StandIn.server();
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
                .putString("is_login", "1").putString("uniqid_t", "t1001").putString("token", "t")
                .putString("username", "王老师").putString("teacher_type", "1").commit();
        // The device's notification sound, which home plays for each message that comes in.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.NOTIFICATION_SOUND, "file:///system/media/notification.ogg");
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
    }

    static void shows(final View view, final String text) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(view).contains(text);
            }
        });
    }

    /** Home's contacts button opens the IM home on its contacts page. */
    static ClapIMHomeActivity imHome() throws Exception {
        ClapHamburgerActivity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
        Thread.sleep(350);
        home.findViewById(R.id.rl_person).performClick();
        return (ClapIMHomeActivity) ClapStart.next(home);
    }

    @Test
    public void theImHomeListsTheTeachersParentsSortedAndTheirChats() throws Exception {
        ClapIMHomeActivity im = imHome();
        View contacts = im.fragment2.getView();
        shows(contacts, "米米妈妈");
        List<String> texts = ClapStart.texts(contacts);
        assertTrue(texts.indexOf("豆豆妈妈") < texts.indexOf("乐乐爸爸"));
        assertTrue(texts.indexOf("乐乐爸爸") < texts.indexOf("米米妈妈"));
        assertFalse(texts.contains("果果妈妈"));

        NIMClient.getService(AuthService.class).login(new LoginInfo("t1001", "t"));
        NIMClient.deliverFromPeer(im, "p102", MessageBuilder.createTextMessage("t1001", SessionTypeEnum.P2P, "乐乐今天发烧了"));
        ((ViewPager) im.findViewById(R.id.viewpager)).setCurrentItem(0);
        shows(im.findViewById(R.id.messages_fragment), "乐乐今天发烧了");
        assertTrue(ClapStart.texts(im.findViewById(R.id.messages_fragment)).get(0).startsWith("乐乐爸爸"));
    }
}
