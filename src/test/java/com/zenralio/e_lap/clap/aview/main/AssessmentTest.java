/*
 * Exercises a kid's development assessment: the dashboard reached from the kids list, one
 * evaluation run through its answers, an item's audio recording, and a guidance scheme with the
 * month's toys. Each test logs in as the teacher. The dashboard helper then finds the named kid in
 * the kids list by scrolling row by row and opens that kid's dashboard. Answers and done marks are
 * read back from the server's data, with the answer helper scanning the answers for one kid and
 * item pair. A dialog that returns a result is built as an activity from the intent that started
 * it, and its result is handed back by hand.
 */
package com.zenralio.e_lap.clap.aview.main;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xy.ara.activities.ZyAraNoPassSelDialog;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsActivity;
import com.zenralio.e_lap.clap.aview.my.kids.KidsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A kid's development assessment, reached from the kids list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AssessmentTest {

    @Before
    public void loggedIn() throws Exception {
        StandIn.teacher();
    }

    /** The assessment dashboard of the kid with the name, picked in the kids list (scrolled to it). */
    static Activity dashboard(String name) throws Exception {
        final Activity kids = Robolectric.buildActivity(ClapMyKidsActivity.class).setup().get();
        final ListView list = (ListView) kids.findViewById(R.id.my_listview);
        // The kids list fills only after a server reply, so the looper runs until the adapter has
        // at least one row.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            // Only rows on screen have child views. Each row is selected to scroll it into view
            // and the looper is idled to lay it out. The child index is the row minus the first
            // visible position: row 12 with row 9 first visible is child 3.
            list.setSelection(row);
            ShadowLooper.idleMainLooper();
            View shown = list.getChildAt(row - list.getFirstVisiblePosition());
            if (ClapStart.texts(shown).contains(name)) {
                // The first row whose texts contain the name is clicked, and the search stops
                // there. If no row holds the name, nothing is clicked.
                list.performItemClick(shown, row, row);
                break;
            }
        }
        return ClapStart.next(kids);
    }

    @Test
    public void theDashboardShowsTheKidsProgressAndNextDate() throws Exception {
        Activity main = dashboard("豆豆");
        // The next date shown is a fixed start date plus one month more than the whole months
        // elapsed since it until today. If 5 whole months have passed, it is the start date plus 6
        // months.
        ClapStart.waitFor(main, LocalDate.parse("2025-03-12").plusMonths(ChronoUnit.MONTHS.between(LocalDate.parse("2025-03-12"), LocalDate.now()) + 1).toString());
        assertTrue(ClapStart.texts(main.getWindow().getDecorView()).contains("豆豆"));
    }

    @Test
    public void anEvaluationMovesOnAfterEachAnswerAndANoCarriesItsReason() throws Exception {
        Activity main = dashboard("乐乐");
        ClapStart.waitFor(main, "Fine motor");
        ListView modules = (ListView) main.findViewById(R.id.lv_module);
        Thread.sleep(350);
        // The first module row's action opens the evaluation of its first item.
        modules.getChildAt(0).findViewById(R.id.ll_action).performClick();
        Activity evaluation = ClapStart.next(main);
        ClapStart.waitFor(evaluation, "拇食指捏取");

        // The tools icon opens a screen listing the item's toys. The video icon's intent carries
        // the item's video path under the extra key as it is spelled. The right title action
        // passes categoryNum 1.
        ClapStart.click(evaluation, R.id.zy_ara_iv_tools);
        ClapStart.waitFor(ClapStart.next(evaluation), "小豆罐");
        ClapStart.click(evaluation, R.id.rar_img_video);
        assertTrue(ClapStart.nextIntent(evaluation).getStringExtra("bundle_vdieo_url").endsWith("public/ara/1101.mp4"));
        ClapStart.click(evaluation, R.id.tab_head_right_right);
        assertEquals(1, ClapStart.nextIntent(evaluation).getIntExtra("categoryNum", 0));

        // Answering yes moves straight to the next item. Answering no starts a reason picker for a
        // result instead.
        ClapStart.click(evaluation, R.id.img_right);
        ClapStart.waitFor(evaluation, "搭积木");
        ClapStart.click(evaluation, R.id.img_wrong);
        Intent ask = ClapStart.nextIntent(evaluation);
        // The picker is built from the very intent the evaluation started, and the reason at
        // position 1 is clicked. Its result code and data are delivered back to the evaluation the
        // way a real return would deliver them.
        Activity reasons = Robolectric.buildActivity(ZyAraNoPassSelDialog.class, ask).setup().get();
        ListView list = (ListView) reasons.findViewById(R.id.lst_reason);
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowActivity shadow = Shadows.shadowOf(reasons);
        Shadows.shadowOf(evaluation).receiveResult(ask, shadow.getResultCode(), shadow.getResultIntent());
        StandIn.idleUntil(KidsTest.finished(evaluation));

        JSONObject yes = answer("k202", 1101);
        JSONObject no = answer("k202", 1102);
        // Answers are checked as kid, status and reason joined with bars. Yes is status 1 with
        // reason 0. No is status 2 and carries the picked reason, 2 for the row at position 1.
        assertEquals("k202|1|0", yes.getString("childrenId") + "|" + yes.getString("status") + "|" + yes.getString("reasonId"));
        assertEquals("k202|2|2", no.getString("childrenId") + "|" + no.getString("status") + "|" + no.getString("reasonId"));
        // moonAge is the kid's age in whole months today, counted from a fixed birth date. So the
        // expected value moves with the day the test runs.
        assertEquals(ChronoUnit.MONTHS.between(LocalDate.parse("2024-08-05"), LocalDate.now()), no.getLongValue("moonAge"));
    }

    /** An item answered while its recording plays: the next item's recording plays on the first tap. */
    @Test
    public void theNextItemsRecordingPlaysAfterAnAnswerCutTheLastOneShort() throws Exception {
        // Every MediaPlayer the app creates is recorded. Each source reports a 60000 ms length, so
        // a recording is still playing when its item is answered.
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        Activity main = dashboard("米米");
        ClapStart.waitFor(main, "Fine motor");
        ListView modules = (ListView) main.findViewById(R.id.lv_module);
        Thread.sleep(350);
        modules.getChildAt(0).findViewById(R.id.ll_action).performClick();
        final Activity evaluation = ClapStart.next(main);
        ClapStart.waitFor(evaluation, "拇食指捏取");
        // There are two rounds. The first plays the first item's recording, then answers yes to
        // reach the next item. The second round, with an empty next, only plays the new item's
        // recording. Both rounds check players.get(0), the first player created, so the second
        // round passes only if that same player is started again on the first tap.
        for (String next : new String[]{"搭积木", ""}) {
            // The play button stays hidden until the recording panel is visible, which the wait
            // below looks for after the voice icon is tapped.
            assertFalse("no play button before the recording is in", evaluation.findViewById(R.id.ara_voice_img_paly).isShown());
            ClapStart.click(evaluation, R.id.rar_img_voice);
            StandIn.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return evaluation.findViewById(R.id.ll_ara_voice).getVisibility() == View.VISIBLE;
                }
            });
            ClapStart.click(evaluation, R.id.ara_voice_img_paly);
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
            if (!next.isEmpty()) {
                ClapStart.click(evaluation, R.id.img_right);
                ClapStart.waitFor(evaluation, next);
            }
        }
    }

    @Test
    public void aGuidanceSchemeIsDoneAndTheMonthsToysAreListed() throws Exception {
        Activity main = dashboard("豆豆");
        ClapStart.waitFor(main, "Fine motor");
        ClapStart.click(main, R.id.ll_guidance_list);
        Activity guidance = ClapStart.next(main);
        // The guidance screen lists today's training. Its first row opens the scheme, whose right
        // icon marks it done.
        ClapStart.waitFor(guidance, "和宝宝一起把豆子一粒粒放进罐子。");
        ListView today = (ListView) guidance.findViewById(R.id.lv_today_train);
        Thread.sleep(350);
        today.getChildAt(0).findViewById(R.id.zy_ara_ll_today_guidance).performClick();
        Activity scheme = ClapStart.next(guidance);
        ClapStart.waitFor(scheme, "捏豆豆");
        ClapStart.click(scheme, R.id.zy_ara_iv_tools);
        ClapStart.waitFor(ClapStart.next(scheme), "小豆罐");
        ClapStart.click(scheme, R.id.img_right);
        StandIn.idleUntil(KidsTest.finished(scheme));
        // The done mark is found by the scheme's record id and must carry the kid and today's
        // date, joined by a space.
        JSONObject done = StandIn.server().data.find("ara_guidance_done", "childrenMoiId", "3001");
        assertEquals("k201 " + LocalDate.now(), done.getString("childrenId") + " " + done.getString("date"));

        // The dashboard stays open under the guidance screens, so its month's toy link can still
        // be tapped. The list must hold both toys.
        ClapStart.click(main, R.id.ll_this_toy);
        Activity toys = ClapStart.next(main);
        ClapStart.waitFor(toys, "小豆罐");
        assertTrue(ClapStart.texts(toys.getWindow().getDecorView()).contains("彩色积木"));
    }

    /** The answer the server holds for the kid and item. */
    static JSONObject answer(String kid, int item) throws Exception {
        // Scans the answers in order and returns the first one whose kid and item both match, or
        // null if none does.
        JSONArray all = StandIn.server().data.list("ara_answers");
        for (int i = 0; i < all.size(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (kid.equals(a.getString("childrenId")) && a.getIntValue("evaluationId") == item) return a;
        }
        return null;
    }
}
