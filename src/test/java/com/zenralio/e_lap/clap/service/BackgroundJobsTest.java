/*
 * Drives the app's background IM relay and contact sync under Robolectric and checks their effects
 * in the data of the local server from StandIn.server(). Each test starts logged in as t1002,
 * triggers the work with a broadcast or with clicks on a screen, and runs the main looper so the
 * broadcast is delivered. It then starts the ClapWYService that Android was asked to start, or
 * builds ClapContactService directly. Finally it polls with StandIn.idleUntil until the server,
 * the NetEase recent contacts or ClapWYDButils show the expected record.
 */
package com.zenralio.e_lap.clap.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The IM relay (ClapWYReceiver, ClapWYService) and the contact sync (ClapContactService). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private Application app;

    /**
     * Runs before each test. It marks the user as logged in as t1002 with service teacher t1003.
     * commit() writes synchronously, so the values are already there when the app first reads
     * them.
     */
    @Before
    public void loggedIn() throws Exception {
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("userinfo", 0).edit().putString("is_login", "1").putString("uniqid_t", "t1002")
                .putString("token", "t").putString("to_uniqid_t", "t1003").commit();
    }

    /** The service the receiver asked Android to start, started as Android does. */
    private ClapWYService startedService() {
        // getNextStartedService consumes one recorded startService intent and gives null when
        // there is none. Each call therefore matches exactly one start, and a missing start fails
        // at the next line.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(ClapWYService.class.getName(), started.getComponent().getClassName());
        // Robolectric records a started service but does not run it, so the service is built with
        // the recorded intent and taken through onCreate and onStartCommand (flags 0, startId 1).
        return Robolectric.buildService(ClapWYService.class, started).create().startCommand(0, 1).get();
    }

    /**
     * Gives the text of the latest message in the recent-contact session with account, or null
     * while no such session exists, which the polls treat as not yet sent.
     */
    private static String lastMessageTo(String account) {
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (recent.getContactId().equals(account)) {
                return recent.getContent();
            }
        }
        return null;
    }

    /** With no service teacher the slide text opens the teacher list; the teacher chosen there gets the next one. */
    @Test
    public void theSlideToChatTextReachesTheServiceTeacherChosenFromIt() throws Exception {
        // With to_uniqid_t gone there is no service teacher, so sending takes the teacher-list
        // path instead of the chat.
        app.getSharedPreferences("userinfo", 0).edit().remove("to_uniqid_t").commit();
        ClapMyKidsActivity kids = Robolectric.buildActivity(ClapMyKidsActivity.class).setup().get();
        ClapStart.type(kids, R.id.chat_edt_input, "老师您好");
        kids.findViewById(R.id.chat_img_send).performClick();
        // Idling delivers the broadcast posted by the send click before startedService looks for
        // the started intent.
        Shadows.shadowOf(app.getMainLooper()).idle();
        startedService();
        Intent opened = ClapStart.nextIntent(kids);
        assertEquals(ClapTeacherListActivity2.class.getName(), opened.getComponent().getClassName());
        Activity teachers = Robolectric.buildActivity(ClapTeacherListActivity2.class, opened).setup().get();
        // The first of the other teachers: t1001.
        String name = StandIn.server().data.account("t1001").getString("real_name");
        ClapStart.listed(teachers, name);
        ListView list = (ListView) teachers.findViewById(R.id.my_listview);
        assertTrue(ClapStart.texts(list.getChildAt(0)).contains(name));
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Waits until the server records t1001 as t1002's service teacher. Only after that is the
        // second text sent, so it must go to t1001.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "t1001".equals(StandIn.server().data.account("t1002").getString("service_teacher"));
            }
        });

        ClapStart.type(kids, R.id.chat_edt_input, "请帮我看看宝宝的评估");
        kids.findViewById(R.id.chat_img_send).performClick();
        Shadows.shadowOf(app.getMainLooper()).idle();
        startedService();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "请帮我看看宝宝的评估".equals(lastMessageTo("t1001"));
            }
        });
    }

    @Test
    public void theServiceKeepsTipsSendsTheJpushIdAndCreatesTeams() throws Exception {
        // The tip is expected with teacher_uniqid t1003, which comes from the to_uniqid_t that
        // loggedIn stored.
        app.sendBroadcast(new Intent("send_message_t").putExtra("message_type_t", "1_t").putExtra("message_data_t", "下周复评"));
        Shadows.shadowOf(app.getMainLooper()).idle();
        startedService();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StandIn.server().data.find("tips", "content", "下周复评") != null;
            }
        });
        assertEquals("t1003", StandIn.server().data.find("tips", "content", "下周复评").getString("teacher_uniqid"));

        // Both broadcasts go out before the single poll, which waits for both results: the team
        // row and t1002's jpush_id.
        app.sendBroadcast(new Intent("jpush_id_t"));
        app.sendBroadcast(new Intent("create_team").putExtra("team_id", "9001")
                .putStringArrayListExtra("message_data_t", new ArrayList<String>(Arrays.asList("p103", "t1002"))));
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StandIn.server().data.find("groups", "group_id", "9001") != null
                        && StandIn.server().data.account("t1002").containsKey("jpush_id");
            }
        });
        // The two-item list maps in order: p103 becomes user_uniqid and t1002 becomes
        // sales_teacher_uniqid.
        JSONObject team = StandIn.server().data.find("groups", "group_id", "9001");
        assertEquals("p103", team.getString("user_uniqid"));
        assertEquals("t1002", team.getString("sales_teacher_uniqid"));
    }

    @Test
    public void theContactServiceSavesTheTeachersParentsAsChatUsers() throws Exception {
        // Only onCreate is run; the updte_parent_t broadcast sent next is what the test expects
        // the service to act on.
        Robolectric.buildService(ClapContactService.class).create();
        app.sendBroadcast(new Intent("updte_parent_t"));
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapWYDButils.getWXUserInfo("p103") != null;
            }
        });
        assertEquals("果果妈妈", ClapWYDButils.getWXUserInfo("p103").getName());
        assertEquals("3", ClapWYDButils.getWXUserInfo("p103").type);
    }
}
