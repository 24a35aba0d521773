/*
 * Tests the service-teacher screens: a profile with its reviews, a new rating, choosing and
 * unbinding a service teacher, and the teacher search. loggedInAs starts the server and writes the
 * login fields straight into the "userinfo" preferences, so screens start logged in without a
 * login flow. The @Before does that for t1001, and a test may call it again to switch user.
 * serverHolds polls the server data until a record with the given field value exists, which is how
 * asynchronous submits are awaited.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.zenralio.e_lap.clap.aview.im.ImJobsTest.returnResult;
import static com.zenralio.e_lap.clap.aview.im.ImJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Service teachers: a profile with its reviews, a new review, choosing a service teacher and unbinding. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TeacherJobsTest {

    private static void loggedInAs(String teacher) throws Exception {
        // The server is started before the preferences are written; its return value is not needed
        // here.
        StandIn.server();
        // commit() writes at once, so the screens built next read this user and token.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
                .putString("is_login", "1").putString("uniqid_t", teacher).putString("token", "t").commit();
    }

    /**
     * Returns once the named list holds a record whose field equals the value, as checked by each
     * poll.
     */
    private static void serverHolds(final String list, final String field, final String value) throws Exception {
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StandIn.server().data.find(list, field, value) != null;
            }
        });
    }

    @Before
    public void loggedIn() throws Exception {
        loggedInAs("t1001");
    }

    @Test
    public void aTeacherCardOpensTheProfileItsReviewsAndTakesARating() throws Exception {
        // What a tap on a teacher card in a chat starts.
        Activity profile = Robolectric.buildActivity(ClapTeacherDataActivity.class,
                new Intent().putExtra("to_uniqid_t", "t1002").putExtra("is_my", true)).setup().get();
        // Kept so the count check after the result is delivered reads the same profile view tree.
        View screen = profile.getWindow().getDecorView();
        shows(screen, "评估老师。");
        assertEquals("李静", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        ClapStart.click(profile, R.id.tv_comment_count);
        Activity reviews = ClapStart.next(profile);
        shows(reviews.getWindow().getDecorView(), "评估很细致，建议很实用。");

        ClapStart.click(profile, R.id.rl_evaluation);
        Activity rate = ClapStart.next(profile);
        ((RatingBar) rate.findViewById(R.id.rating)).setRating(2);
        ClapStart.type(rate, R.id.et_content, "回复有点慢");
        // The rating set to 2 above must reach the record's star field, with t1001 as the
        // reviewer.
        ClapStart.click(rate, R.id.bt_send);
        serverHolds("teacher_comments", "comment", "回复有点慢");
        JSONObject review = StandIn.server().data.find("teacher_comments", "comment", "回复有点慢");
        assertEquals(2, review.getIntValue("star"));
        assertEquals("t1001", review.getString("user_uniqid"));
        // Delivering the rating screen's result to the profile refreshes it; the count then reads
        // 2 including the new review.
        returnResult(profile, rate);
        shows(screen, "用户评论(2)");
    }

    @Test
    public void aTeacherChoosesAServiceTeacherAndUnbindsIt() throws Exception {
        // Switches to t1003, replacing the t1001 session written by @Before.
        loggedInAs("t1003");
        Activity choose = Robolectric.buildActivity(ClapTeacherListActivity2.class).setup().get();
        ListView list = (ListView) choose.findViewById(R.id.my_listview);
        shows(list, "李静");
        // Position 1 is the second teacher in the list; the poll below shows that is t1002.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Binding is saved asynchronously on t1003's account, so the test polls for
        // service_teacher.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "t1002".equals(StandIn.server().data.account("t1003").getString("service_teacher"));
            }
        });
        // A freshly built list shows the unbind label once the account has a service teacher.
        Activity again = Robolectric.buildActivity(ClapTeacherListActivity2.class).setup().get();
        shows(again.getWindow().getDecorView(), "取消绑定");
        // The choice is also kept locally as "to_uniqid_t" in the "userinfo" preferences.
        assertEquals("t1002", RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getString("to_uniqid_t", ""));

        // The teacher's own teacher's page (a teacher card opens it with "is_my"): its more menu unbinds.
        Activity page = Robolectric.buildActivity(ClapTeacherDataActivity.class,
                new Intent().putExtra("to_uniqid_t", "t1002").putExtra("is_my", true)).setup().get();
        ClapStart.click(page, R.id.iv_right);
        // The more menu's delete entry opens the cancel screen with its reasons.
        ClapStart.shown(R.id.tv_delete).performClick();
        Activity cancel = ClapStart.next(page);
        assertEquals(ClapTeacherCancelActivity.class, cancel.getClass());
        ListView reasons = (ListView) cancel.findViewById(R.id.my_listview);
        shows(reasons, "时间不合适");
        // Position 1 picks "时间不合适", saved as the unbind record's reason.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        ClapStart.type(cancel, R.id.et_content, "换到周末上课");
        ClapStart.click(cancel, R.id.rl_next);
        serverHolds("unbinds", "content", "换到周末上课");
        // Unbinding removes the service_teacher key from the account.
        assertFalse(StandIn.server().data.account("t1003").containsKey("service_teacher"));
        assertEquals("时间不合适", StandIn.server().data.find("unbinds", "content", "换到周末上课").getString("reason"));
    }

    /** The search icon of the teacher list (and of a parent's teachers) opens the search. */
    @Test
    public void theTeacherListsSearchFindsATeacherByMobileOrSaysThereIsNone() throws Exception {
        // "param" carries the parent whose teachers are listed.
        Activity parents = Robolectric.buildActivity(ClapParentTeacherListActivity.class, new Intent().putExtra("param", "p103")).setup().get();
        assertEquals(View.VISIBLE, parents.findViewById(R.id.iv_right).getVisibility());
        ClapStart.click(parents, R.id.iv_right);
        // Only the opened class is checked here; the search itself is run from the teacher list.
        assertEquals(ClapTeacherSearchActivity.class, ClapStart.next(parents).getClass());
        Activity teachers = Robolectric.buildActivity(ClapTeacherListActivity2.class).setup().get();
        assertEquals(View.VISIBLE, teachers.findViewById(R.id.iv_right).getVisibility());
        ClapStart.click(teachers, R.id.iv_right);
        Activity search = ClapStart.next(teachers);
        assertEquals(ClapTeacherSearchActivity.class, search.getClass());
        ClapStart.type(search, R.id.search_et_input, "13800000001");
        ClapStart.click(search, R.id.iv_search);
        shows(search.getWindow().getDecorView(), "李静");
        ClapStart.type(search, R.id.search_et_input, "13899999999");
        ClapStart.click(search, R.id.iv_search);
        final View none = search.findViewById(R.id.rl_no_user);
        // The miss shows rl_no_user only after the search answers, so its visibility is polled.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return none.getVisibility() == View.VISIBLE;
            }
        });
    }
}
