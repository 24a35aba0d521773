/*
 * Robolectric tests that deliver parents' chat messages through the NIM SDK and check that
 * ClapWYDButils.readMessage finds them by text afterwards. One test logs teacher t1001 into both
 * the app and NIM and delivers one message from a peer. The other sends a two-message batch as the
 * app's own receive broadcast.
 */
package com.zenralio.e_lap.clap.receiver;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A parent's chat message to the logged-in teacher reaches the app's receiver and is kept for search. */
@RunWith(RobolectricTestRunner.class)
public class ClapWYReceiverTest {

    @Test
    public void aParentsMessageIsReceivedAndKept() throws Exception {
        // Logs the app and the NIM SDK in as the same teacher, t1001, who is the message's
        // recipient.
        StandIn.login("t1001");
        Context app = RuntimeEnvironment.getApplication();
        NIMClient.getService(AuthService.class).login(new LoginInfo("t1001", "token"));
        // Runs the main looper so the login completes before a message is delivered.
        ShadowLooper.idleMainLooper();

        // The delivery call must report success for message "明天几点上课" from "p101".
        assertTrue(NIMClient.deliverFromPeer(app, "p101",
                MessageBuilder.createTextMessage("t1001", SessionTypeEnum.P2P, "明天几点上课")));
        ShadowLooper.idleMainLooper();

        List<?> kept = ClapWYDButils.readMessage("明天几点上课");
        // Exactly one stored message matches the text.
        assertEquals(1, kept.size());
    }

    @Test
    public void everyMessageOfABatchIsKept() throws Exception {
        // Only the app login is needed here, because the broadcast reaches the receiver directly.
        StandIn.login("t1001");
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<IMMessage> batch = new ArrayList<>();
        batch.add(MessageBuilder.createTextMessage("p101", SessionTypeEnum.P2P, "周六有课吗"));
        batch.add(MessageBuilder.createTextMessage("p101", SessionTypeEnum.P2P, "周日也可以"));
        // The action is the package name followed by NimIntent.ACTION_RECEIVE_MSG, and setPackage
        // limits delivery to the app's own receivers.
        Intent broadcast = new Intent(app.getPackageName() + NimIntent.ACTION_RECEIVE_MSG).setPackage(app.getPackageName());
        broadcast.putExtra(NimIntent.EXTRA_BROADCAST_MSG, batch);
        app.sendBroadcast(broadcast);
        ShadowLooper.idleMainLooper();

        // The second message of the batch is checked, so batch items after the first must be
        // stored as well.
        assertEquals(1, ClapWYDButils.readMessage("周日也可以").size());
    }
}
