/*
 * Robolectric tests that build screens directly, passing the extras their code reads: a "kid", a
 * "voice_url" or a "param". Each test waits for text loaded from StandIn.server(), and the booking
 * test also reads the schedule record the server stores. Calendar screens must show the current
 * month's title. Screens built without assertions pass as long as building them throws nothing.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidEditActivity;
import com.zenralio.e_lap.clap.aview.my.kids.KidsTest;
import com.zenralio.e_lap.clap.bean.ClapKid;

import com.xy.ara.activities.ZyAraVoiceDialog;
import com.zenralio.e_lap.clap.aview.live.ZyAraVoiceDialog3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Screens of this area that nothing in the app starts, opened as Android starts them with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class UnstartedScreensTest {

    @Before
    public void loggedIn() throws Exception {
        // Runs before every test, so every screen is built after StandIn.teacher().
        StandIn.teacher();
    }

    @Test
    public void aKidsScreensOpenWithTheKidAndABookingIsMade() throws Exception {
        // The kid carries every field the three screens below read, and one Intent holding it is
        // reused for all of them.
        ClapKid kid = new ClapKid();
        kid.kid = "k204";
        kid.user_uniqid = "p103";
        kid.nick_name = "果果";
        kid.real_name = "赵果果";
        kid.sex = "2";
        kid.birth_date = "2025-10-02";
        Intent withKid = new Intent().putExtra("kid", kid);

        Activity book = Robolectric.buildActivity(ClapKidAddTestActivity.class, withKid).setup().get();
        // Waits for the kid's evaluation count of 0, which shows the booking screen has loaded.
        ClapStart.waitFor(book, "宝宝测评：0次");
        ClapStart.click(book, R.id.tv_text_type);
        // Picks the second booking type and then the first time slot. The record below expects
        // these to be "指导" and 09:30–10:30.
        ClapStart.pick(1);
        ClapStart.click(book, R.id.tv_time_minutes);
        ClapStart.pick(0);
        ClapStart.click(book, R.id.tv_right);
        StandIn.idleUntil(KidsTest.finished(book));
        JSONObject booked = StandIn.server().data.find("schedule", "kid", "k204");
        // Joins event, start, end and day into one string so a single assertion covers the whole
        // booking.
        assertEquals("指导 09:30 10:30 0", booked.getString("event") + " " + booked.getString("start_time") + " "
                + booked.getString("end_time") + " " + booked.getString("day"));

        Activity evaluation = Robolectric.buildActivity(ClapEvaluationActivity.class, withKid).setup().get();
        // The evaluation screen shows the kid's real_name, and the edit screen shows its
        // birth_date.
        assertTrue(ClapStart.texts(evaluation.getWindow().getDecorView()).contains("赵果果"));
        Activity edit = Robolectric.buildActivity(ClapMyKidEditActivity.class, withKid).setup().get();
        assertTrue(ClapStart.texts(edit.getWindow().getDecorView()).contains("2025-10-02"));
    }

    @Test
    public void theQuestionListShowsTheQuestionsOfTheKidsMonth() throws Exception {
        ClapKid kid = ReportTest.kid();
        // Fixes the month at 18, so the questions do not depend on today's date.
        kid.month = 18;
        Activity questions = Robolectric.buildActivity(ClapEvaluationQuestionActivity2.class, new Intent().putExtra("kid", kid)).setup().get();
        ClapStart.waitFor(questions, "拇食指捏取");
        assertTrue(ClapStart.texts(questions.getWindow().getDecorView()).contains("测评题目"));
    }

    @Test
    public void aKidsScreensOpenThroughTheirOwnStartHelpers() throws Exception {
        // A bare activity used only to launch from, so ClapStart.next(host) returns what each
        // helper started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClapKid kid = ReportTest.kid();
        kid.user_uniqid = "p101";
        kid.nick_name = "豆豆";
        ClapEvaluationActivity.startActivity(host, kid);
        // Each startActivity helper must pass the kid on: the evaluation screen shows the real
        // name, the booking screen the nick name, and the report screen its "测评报告" title.
        assertTrue(ClapStart.texts(ClapStart.next(host).getWindow().getDecorView()).contains("陈豆豆"));
        ClapKidAddTestActivity.startActivity(host, kid);
        assertTrue(ClapStart.texts(ClapStart.next(host).getWindow().getDecorView()).contains("豆豆"));
        ClapVirtualReportActivity.startActivity(host, kid);
        assertTrue(ClapStart.texts(ClapStart.next(host).getWindow().getDecorView()).contains("测评报告"));
    }

    @Test
    public void theCalendarScreensNothingStartsShowThisMonth() throws Exception {
        LocalDate today = LocalDate.now();
        // The month is not zero-padded, so month 3 gives "…年3月".
        String title = today.getYear() + "年" + today.getMonthValue() + "月";
        Activity month = Robolectric.buildActivity(ClapCalendarMonthActivity2.class).setup().get();
        ClapStart.waitFor(month, "09:30-10:30");
        assertTrue(ClapStart.texts(month.getWindow().getDecorView()).contains(title));
        Activity week = Robolectric.buildActivity(ClapCalendarActivity2.class).setup().get();
        ClapStart.waitFor(week, "发育评估");
        assertTrue(ClapStart.texts(week.getWindow().getDecorView()).contains(title));
        Activity view = Robolectric.buildActivity(CalendarViewActivity.class).setup().get();
        ClapStart.waitFor(view, title);
        // These two screens are only built: the test passes if creating them throws nothing.
        Robolectric.buildActivity(ClapVirtualCalendarActivity.class, new Intent().putExtra("param", "k201")).setup();
        Robolectric.buildActivity(ZyAraVoiceDialog.class, new Intent().putExtra("voice_url", "public/ara/3001.mp3")).setup();
    }

    /** The voice dialog that nothing starts plays the recording of its "voice_url" and closes. */
    @Test
    public void theVoiceDialogPlaysItsRecordingAndCloses() throws Exception {
        Activity voice = Robolectric.buildActivity(ZyAraVoiceDialog3.class,
                new Intent().putExtra("voice_url", StandIn.server().url() + "/thinkphp5/public/ara/3001.mp3")).setup().get();
        // Lets the recording load in real time before play is tapped.
        Thread.sleep(500);
        ClapStart.click(voice, R.id.ara_voice_img_paly);
        ClapStart.click(voice, R.id.ara_img_x);
        // Tapping ara_img_x must finish the dialog.
        assertTrue(voice.isFinishing());
    }
}
