/*
 * Drives a live room screen, logged in as one user, and checks both ways it talks to the server. A
 * chat line that is typed and sent shows in the list and in the server's chat records. The three
 * rating bars and a text go to the server's feedback list as one entry. The room opens straight
 * from an intent that carries the live flag and a chat room id, with no screen before it.
 */
package com.zenralio.e_lap.clap.aview.live;

import android.app.Activity;
import android.content.Intent;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONArray;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** A live room, opened as the home schedule's live row opens it: the video, the room's chat and the feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LiveRoomTest {

    @Test
    public void theRoomsChatTakesALineAndTheFeedbackSendsTheStarsGiven() throws Exception {
        StandIn.login("t1001");
        Activity room = Robolectric.buildActivity(SuperVideoDetailsActivity.class,
                new Intent().putExtra("isLive", true).putExtra("chatroom_id", "701")).setup().get();
        // The greeting is already listed before anything is typed, so the room's earlier chat has
        // loaded before the test sends its own line.
        ClapStart.listed(room, "老师好，我们准备好了！");

        ClapStart.type(room, R.id.editTextMessage, "大家好，我们开始吧");
        ClapStart.click(room, R.id.buttonSendMessage);
        ClapStart.listed(room, "大家好，我们开始吧");
        assertEquals("大家好，我们开始吧", StandIn.server().data.find("chatrecords", "user_uniqid", "t1001").getString("content"));

        ((RatingBar) room.findViewById(R.id.rating_quality)).setRating(4);
        ((RatingBar) room.findViewById(R.id.rating_setting)).setRating(5);
        ((RatingBar) room.findViewById(R.id.rating_interesting)).setRating(3);
        ClapStart.type(room, R.id.et_content, "节奏很好");
        ClapStart.click(room, R.id.bt_send);
        final JSONArray kept = StandIn.server().data.list("chatroom_feedback");
        // The test keeps a handle on the live feedback array and runs the looper until it holds
        // exactly one entry, which also shows that one tap sends one entry.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return kept.size() == 1;
            }
        });
        // Each bar maps to one field: quality to quality, setting to reasonable, interesting to
        // interesting. So the stars 4, 5 and 3 come back in that order.
        assertEquals(4, kept.getJSONObject(0).getIntValue("quality"));
        assertEquals(5, kept.getJSONObject(0).getIntValue("reasonable"));
        assertEquals(3, kept.getJSONObject(0).getIntValue("interesting"));
    }
}
