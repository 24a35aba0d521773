/*
 * Covers the teacher's kids screens: the list, the two-step add flow with its date pickers, and
 * editing a kid with linked family members. secondStep() opens the list, waits for an existing
 * kid, then goes through step one with the girl icon to reach step two. Picture tests first mount
 * external storage and grant camera and storage permissions. They then feed the screen two results
 * in turn: a content Uri for the picked image, then a 150x150 bitmap under "data" for the activity
 * the screen starts next. Server effects are read from StandIn.server().data, polled where the
 * save is asynchronous.
 */
package com.zenralio.e_lap.clap.aview.my.kids;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Year;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The teacher's kids: the list, adding one in two steps with a head picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class KidsTest {

    @Before
    public void loggedIn() throws Exception {
        // Runs before each test, so every test starts with the teacher session in place.
        StandIn.teacher();
    }

    /** The add-kid screen's second step, reached from the kids list with a girl picked in the first. */
    private static Activity secondStep() throws Exception {
        // The list and, in the February test, step one are both started with "is_ara" set to
        // false.
        Activity kids = Robolectric.buildActivity(ClapMyKidsActivity.class,
                new Intent().putExtra("is_ara", false)).setup().get();
        // Waiting for an existing kid's name means the list has loaded before include_master_2 is
        // tapped.
        ClapStart.waitFor(kids, "乐乐");

        ClapStart.click(kids, R.id.include_master_2);
        Activity one = ClapStart.next(kids);
        // Choosing the girl icon here is what the first test later sees as sex "0" on the saved
        // kid.
        ClapStart.click(one, R.id.iv_header_girl);
        ClapStart.click(one, R.id.rl_next);
        return ClapStart.next(one);
    }

    @Test
    public void aKidAddedInTwoStepsWithAHeadPictureIsListed() throws Exception {
        // The head-picture flow needs mounted storage and both permissions; without them the
        // camera and gallery steps below have nothing to act on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity two = secondStep();
        ClapStart.type(two, R.id.let_kid_name, "小米");
        ClapStart.click(two, R.id.rl_month);
        // Index 0 of the month picker; the saved birth_date then carries month 1.
        ClapStart.pick(0);
        ClapStart.click(two, R.id.ll_relation);
        // Index 1 of the relation picker is saved as "祖辈" in bring_up.
        ClapStart.pick(1);
        ShadowActivity shadow = Shadows.shadowOf(two);
        ClapStart.click(two, R.id.iv_head);
        // tv_photo in the picture dialog starts the image pick whose result comes next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        // The two receiveResult calls must keep this order: the Uri answers the first started
        // activity, and the bitmap answers the one the screen starts after getting it.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        ClapStart.click(two, R.id.rl_next);
        // Saving asks for confirmation first; tv_yes commits and returns to the list.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_yes).performClick();
        Activity list = ClapStart.next(two);
        ClapStart.waitFor(list, "小米");

        JSONObject kid = StandIn.server().data.find("kids", "nick_name", "小米");
        assertEquals("t1001", kid.getString("user_uniqid"));
        assertEquals("0", kid.getString("sex"));
        assertEquals("祖辈", kid.getString("bring_up"));
        // Only the month is pinned: the day part is cut from the value itself, so "2024-1-15"
        // splits into 2024, 1 and 15 and must end with "-1-15".
        assertTrue(kid.getString("birth_date").endsWith("-1-" + kid.getString("birth_date").split("-")[2]));
        // The icon value is passed as the failure message, so a wrong path shows in the report.
        assertTrue(kid.getString("icon"), kid.getString("icon").startsWith("public/uploads/"));
    }

    @Test
    public void theConfirmDialogShowsTheNameAsChangedAfterItWasFirstOpened() throws Exception {
        Activity two = secondStep();
        ClapStart.type(two, R.id.let_kid_name, "小米");
        ClapStart.click(two, R.id.ll_relation);
        ClapStart.pick(1);
        ClapStart.click(two, R.id.rl_next);
        // tv_no closes the first confirmation without saving, so the name can still be edited.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        ClapStart.type(two, R.id.let_kid_name, "小花");
        ClapStart.click(two, R.id.rl_next);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The reopened dialog must show the second name, not the text from its first opening.
        assertEquals("小花", ((TextView) confirm.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theThirtyFirstBecomesTheLastDayOfFebruary() throws Exception {
        // Starts step one on its own, without going through the list.
        Activity one = Robolectric.buildActivity(ClapMyKidsAddOneActivity.class,
                new Intent().putExtra("is_ara", false)).setup().get();
        ClapStart.click(one, R.id.iv_header_girl);
        ClapStart.click(one, R.id.rl_next);
        Activity two = ClapStart.next(one);
        ClapStart.click(two, R.id.rl_month);
        ClapStart.pick(0);
        ClapStart.click(two, R.id.rl_day);
        // Index 30 of the day picker is the 31st, picked while January is set.
        ClapStart.pick(30);
        ClapStart.click(two, R.id.rl_month);
        // Switching to February must pull the 31st back to the month's last day.
        ClapStart.pick(1);
        // The expected length follows the current year: "29" in a leap year, otherwise "28".
        assertEquals(Year.now().isLeap() ? "29" : "28", ((TextView) two.findViewById(R.id.tv_day)).getText().toString());
    }

    @Test
    public void aKidsNameAndPictureAreSavedAndAFamilyMemberIsLinkedAndRemoved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity kids = Robolectric.buildActivity(ClapMyKidsActivity.class,
                new Intent().putExtra("is_ara", false)).setup().get();
        // The kid named here is the one whose record is k205, read after the bind below.
        ClapStart.waitFor(kids, "糖糖");
        ClapStart.click(kids, R.id.include_master_1);
        Activity data = ClapStart.next(kids);
        // Waiting for the birthday line means the data screen has loaded before rl_next is tapped.
        ClapStart.waitFor(data, "生日：2025-06-18");

        ClapStart.click(data, R.id.rl_next);
        Activity search = ClapStart.next(data);
        ClapStart.type(search, R.id.et_search, "13900000002");
        ClapStart.click(search, R.id.tv_go_search);
        ClapStart.waitFor(search, "乐乐爸爸");
        ClapStart.click(search, R.id.rl_relation);
        // Index 1 of the relation picker ends up as "祖辈" in slaver_relationship1.
        ClapStart.pick(1);
        ClapStart.click(search, R.id.rl_next);
        // The search screen finishes once the bind is done, so polling finished(search) waits for
        // the server write.
        StandIn.idleUntil(finished(search));
        // kid is read once and checked again at the end, so those checks hold only if the server
        // updates this same record in place.
        JSONObject kid = StandIn.server().data.find("kids", "kid", "k205");
        assertEquals("p102", kid.getString("slaver_id1"));
        assertEquals("祖辈", kid.getString("slaver_relationship1"));

        // The data screen is opened again from the list so it shows the new link as name with
        // relation in brackets.
        ClapStart.click(kids, R.id.include_master_1);
        data = ClapStart.next(kids);
        ClapStart.waitFor(data, "乐乐爸爸（祖辈）");
        ClapStart.click(data, R.id.tv_unbind);
        // Idling the main looper lets the unbind dialog show before getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Unbinding removes the slaver_id1 key rather than blanking it, so the poll waits for the
        // key to go.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !StandIn.server().data.find("kids", "kid", "k205").containsKey("slaver_id1");
            }
        });

        // data now points at the reopened screen, so the name and picture edits and the save all
        // go to it.
        ClapStart.type(data, R.id.tv_name, "糖宝");
        ShadowActivity shadow = Shadows.shadowOf(data);
        ClapStart.click(data, R.id.iv_header);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        ClapStart.click(data, R.id.tv_right);
        // The screen finishes after the save, which is what the poll waits on before the record is
        // read.
        StandIn.idleUntil(finished(data));
        assertEquals("糖宝", kid.getString("nick_name"));
        assertTrue(kid.getString("icon"), kid.getString("icon").startsWith("public/uploads/"));
    }

    /**
     * Gives idleUntil a condition that turns true once finish() has been called on the given
     * screen.
     */
    public static Callable<Boolean> finished(final Activity screen) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        };
    }
}
