/*
 * Robolectric tests for the screens a parent's kid row leads to. Each screen is built from an
 * Intent carrying the kid and the parent id "to_uniqid_t", left to load, and checked by the text
 * it shows or by the record it leaves in StandIn.server().data. kid() and toMonth are shared by
 * several tests, and guide() feeds both guide tests. Every test rebuilds its screens, so no test
 * depends on another's order.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.im.ClapParentsDataActivity;
import com.zenralio.e_lap.clap.aview.my.kids.KidsTest;
import com.zenralio.e_lap.clap.bean.ClapKid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What a parent's kid row opens: the kid's question history, month report, guidance, and evaluation and guidance counts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ReportTest {

    @Before
    public void loggedIn() throws Exception {
        // Runs before every test, so each screen is built after StandIn.teacher() has set up its
        // state.
        StandIn.teacher();
    }

    /**
     * Builds a new kid on each call, so a test may change its fields without affecting other
     * tests.
     */
    static ClapKid kid() {
        ClapKid kid = new ClapKid();
        kid.kid = "k201";
        kid.real_name = "陈豆豆";
        // Whole calendar months from a fixed birth date to today, so the value grows as time
        // passes. ChronoUnit.MONTHS.between drops any partial month, and toMonth starts paging
        // back from this number.
        kid.month = (int) ChronoUnit.MONTHS.between(LocalDate.parse("2025-03-12"), LocalDate.now());
        return kid;
    }

    /** Pages back with each month page's left arrow, as a user does, from the current month to the given one. */
    static void toMonth(Activity screen, int from, int to) throws Exception {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // The range includes `to`, but the left arrow is clicked only while month > to. From 22 to
        // 20 this finds 22 and clicks, finds 21 and clicks, then finds 20 and stops there.
        for (int month = from; month >= to; month--) {
            View page = null;
            // Each page search is capped at ten seconds of wall-clock time. If the page never
            // appears, page stays null and the next line throws, so the test ends instead of
            // hanging.
            long end = System.currentTimeMillis() + 10000;
            while (page == null && System.currentTimeMillis() < end) {
                // Runs the posted main-thread work so the pager can add or refresh its child pages
                // before they are searched.
                ShadowLooper.idleMainLooper();
                for (int i = 0; i < pager.getChildCount(); i++) {
                    // All children are searched because the pager also holds the pages next to the
                    // current one. A page is matched by its "月龄" label for this month.
                    if (ClapStart.texts(pager.getChildAt(i)).toString().contains(month + "月龄")) page = pager.getChildAt(i);
                }
            }
            // Pauses in real time after the page is found and before its arrow is clicked.
            Thread.sleep(350);
            if (month > to) page.findViewById(R.id.zy_ara_iv_conclusion_left).performClick();
        }
    }

    @Test
    public void aMonthsQuestionsAreListed() throws Exception {
        ClapKid kid = kid();
        Activity questions = Robolectric.buildActivity(ClapEvaluationQuestionActivity.class,
                new Intent().putExtra("kid", kid).putExtra("to_uniqid_t", "p101")).setup().get();
        // Pages back to month 18, and the question and the record fields below are read from that
        // month's page.
        toMonth(questions, kid.month, 18);
        ClapStart.waitFor(questions, "拇食指捏取");
        // Searches the text of the whole window rather than one page.
        assertTrue(ClapStart.texts(questions.getWindow().getDecorView()).contains("2026-09-15"));
        assertTrue(ClapStart.texts(questions.getWindow().getDecorView()).contains("测评人：王芳"));
        assertTrue(ClapStart.texts(questions.getWindow().getDecorView()).contains("测评时间：2026-09-15"));
    }

    @Test
    public void aMonthsReportIsSavedThenSubmittedAndThenStays() throws Exception {
        ClapKid kid = kid();
        Activity report = Robolectric.buildActivity(ClapEvaluationConclusionActivity.class,
                new Intent().putExtra("kid", kid).putExtra("to_uniqid_t", "p101")).setup().get();
        // The report is written for month 20, which the saved record's month field must match.
        toMonth(report, kid.month, 20);

        // tv_right starts the writing screen, and ClapStart.next returns the activity that report
        // started.
        ClapStart.click(report, R.id.tv_right);
        Activity write = ClapStart.next(report);
        ClapStart.type(write, R.id.et_content, "大运动稍弱，多练习扶走。");
        ClapStart.click(write, R.id.tv_save);
        // The server record is read only after the writing screen has finished, so the save has
        // completed.
        StandIn.idleUntil(KidsTest.finished(write));
        JSONObject saved = StandIn.server().data.find("kid_reports", "kid", "k201");
        // Joins month, type and content into one string, so a single failure shows all three
        // fields. Saving gives type 1.
        assertEquals("20 1 大运动稍弱，多练习扶走。", saved.getString("month") + " " + saved.getString("type") + " " + saved.getString("content"));

        ClapStart.click(report, R.id.tv_right);
        write = ClapStart.next(report);
        ClapStart.waitFor(write, "大运动稍弱，多练习扶走。");
        // rl_next submits the saved text, and the type checked below becomes 2.
        ClapStart.click(write, R.id.rl_next);
        StandIn.idleUntil(KidsTest.finished(write));
        assertEquals("2", saved.getString("type"));

        ClapStart.click(report, R.id.tv_right);
        write = ClapStart.next(report);
        ClapStart.waitFor(write, "大运动稍弱，多练习扶走。");
        // After submission the text comes back but can no longer be edited.
        assertFalse(write.findViewById(R.id.et_content).isEnabled());
    }

    @Test
    public void countsMoveFromTheMemberToTheKidAndNoMoreThanAreLeft() throws Exception {
        ClapKid kid = kid();
        // The counts screen works on the member "p101", whose record is checked at the end.
        kid.user_uniqid = "p101";
        kid.nick_name = "豆豆";
        Activity counts = Robolectric.buildActivity(ClapKidAddTestNmberActivity.class, new Intent().putExtra("kid", kid)).setup().get();
        // Waits until the member's six remaining evaluations are shown before typing.
        ClapStart.waitFor(counts, "测评：6次");
        // Asking for 7 evaluations when only 6 are left must raise the "测评次数不足" toast.
        ClapStart.type(counts, R.id.tv_number_test, "7");
        ClapStart.click(counts, R.id.tv_right);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "测评次数不足".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ClapStart.type(counts, R.id.tv_number_test, "2");
        ClapStart.type(counts, R.id.tv_number_guide, "1");
        // Moves 2 evaluations and 1 guidance. The member's evaluations drop from 6 to 4 (6 − 2).
        ClapStart.click(counts, R.id.tv_right);
        // A successful move opens ClapParentsDataActivity, checked by the class name of the next
        // Intent's component.
        assertEquals(ClapParentsDataActivity.class.getName(), ClapStart.nextIntent(counts).getComponent().getClassName());
        JSONObject member = StandIn.server().data.find("parents", "user_uniqid", "p101");
        // Takes the member's first kid as the one that received the counts.
        JSONObject doudou = member.getJSONArray("kids").getJSONObject(0);
        // Expected: the member keeps 4 evaluations and 3 guidances, and the kid shows 2 and 1, the
        // amounts typed.
        assertEquals("4 3 2 1", member.getString("evaluation_num") + " " + member.getString("guidance_course_num")
                + " " + doudou.getString("evaluation_num") + " " + doudou.getString("guidance_course_num"));
    }

    /** A member's guidance list, opened as the line evaluation's history opens it (no parent id). */
    @Test
    public void aMembersGuidanceListShowsTheMonthsGuides() throws Exception {
        Activity guidance = Robolectric.buildActivity(ClapGuidanceListAraActivity.class,
                new Intent().putExtra("kid", kid()).putExtra("to_uniqid_t", "")).setup().get();
        // The month's first guide title shows that the list loaded without a parent id.
        ClapStart.waitFor(guidance, "捏豆豆");
    }

    /** The month's first guide (捏豆豆), opened from a parent's guidance list. */
    private static Activity guide() throws Exception {
        Activity guidance = Robolectric.buildActivity(ClapGuidanceListActivity.class,
                new Intent().putExtra("kid", kid()).putExtra("to_uniqid_t", "p101")).setup().get();
        ClapStart.waitFor(guidance, "捏豆豆");
        // The list of the month's guides. Its first row is the guide opened below.
        ListView month = (ListView) guidance.findViewById(R.id.lv_month_guide);
        // Pauses in real time before the first row is clicked.
        Thread.sleep(350);
        // Clicks the row's inner layout, not the list item itself. getChildAt(0) is the first row
        // on screen.
        month.getChildAt(0).findViewById(R.id.zy_ara_ll_month_guidance).performClick();
        Activity guide = ClapStart.next(guidance);
        // Waits for the guide's "精细动作" text, so the guide has loaded before it is returned.
        ClapStart.waitFor(guide, "精细动作");
        return guide;
    }

    @Test
    public void aGuidesRecordingLoadsOffTheScreenAndPlaysOnceReady() throws Exception {
        // Every media source reports a 60000 ms duration and becomes ready 500 ms after
        // preparation starts.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 500);
            }
        });
        Activity guide = guide();
        // The play button is hidden before any recording is requested.
        assertFalse(guide.findViewById(R.id.ara_voice_img_paly).isShown());

        ClapStart.click(guide, R.id.rar_img_voice);
        // Right after the tap it is still hidden, because preparation takes 500 ms.
        assertFalse(guide.findViewById(R.id.ara_voice_img_paly).isShown());
        // Moves the main looper 500 ms ahead so preparation completes and the play button can be
        // clicked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ClapStart.click(guide, R.id.ara_voice_img_paly);
        // The seek bar's maximum equals the 60000 ms duration the provider reports.
        assertEquals(60000, ((SeekBar) guide.findViewById(R.id.ara_voice_seekbar)).getMax());
    }

    @Test
    public void aGuideOfTheMonthShowsItsMediaAndToys() throws Exception {
        Activity guide = guide();
        ClapStart.click(guide, R.id.rar_img_video);
        // The video tap starts a screen whose "bundle_vdieo_url" extra points at this guide's
        // video file.
        assertTrue(ClapStart.nextIntent(guide).getStringExtra("bundle_vdieo_url").endsWith("public/ara/3001.mp4"));
        ClapStart.click(guide, R.id.zy_ara_iv_tools);
        // The toys screen lists the guide's toy "小豆罐".
        ClapStart.waitFor(ClapStart.next(guide), "小豆罐");
    }
}
