/*
 * Works through a teacher's VIP member screens after ImJobsTest.teacherLoggedIn. Each test builds
 * the member list or one member's page (extra to_uniqid_t) directly and follows taps to the next
 * screen. Changes are sent from form screens and awaited in StandIn's server data with serverHolds
 * or idleUntil. Where the starting screen must show a change, ImJobsTest.returnResult hands the
 * form's result back to it. startAssessment holds the shared path from a member's page to the
 * child's page and the assessment start, which the last two tests use.
 */
package com.zenralio.e_lap.clap.aview.vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.im.ImJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.zenralio.e_lap.clap.aview.im.ImJobsTest.returnResult;
import static com.zenralio.e_lap.clap.aview.im.ImJobsTest.shows;
import static org.junit.Assert.assertEquals;

/** A teacher's offline VIP members: the list, a new member and a member's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VipJobsTest {

    @Before
    public void loggedIn() throws Exception {
        // Runs before each test; t1001 is the teacher id that new records are checked against.
        ImJobsTest.teacherLoggedIn();
    }

    @Test
    public void aNewMemberIsListedAndShowsItsDetails() throws Exception {
        Activity members = Robolectric.buildActivity(ClapVipListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) members.findViewById(R.id.recyclerView);
        // A known member must be listed before the add button is used.
        shows(list, "朵朵");
        ClapStart.click(members, R.id.iv_add_vip);
        Activity add = ClapStart.next(members);
        ClapStart.type(add, R.id.et_vip_id, "VIP-0002");
        ClapStart.type(add, R.id.et_vip_name, "吴静");
        ClapStart.type(add, R.id.et_child_name, "安琪");
        ClapStart.type(add, R.id.et_vip_phone, "13700000002");
        ClapStart.type(add, R.id.et_child_birth, "2025-05-20");
        ClapStart.type(add, R.id.et_vip_type, "季卡会员");
        ClapStart.type(add, R.id.et_vip_time, "3个月");
        // rl_next sends the form; the record shows up in "vip_members" later and is found by the
        // typed mobile.
        ClapStart.click(add, R.id.rl_next);
        StandIn.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StandIn.server().data.find("vip_members", "mobile", "13700000002") != null;
            }
        });
        JSONObject added = StandIn.server().data.find("vip_members", "mobile", "13700000002");
        // The stored record carries the logged-in teacher and the typed member type.
        assertEquals("t1001", added.getString("teacher_uniqid"));
        assertEquals("季卡会员", added.getString("member_type"));
        // Delivers the add screen's result to the list screen, after which the new child's name
        // must show in the list.
        returnResult(members, add);
        shows(list, "安琪");

        // The new row is found by the child's name, not by position; every row containing that
        // name is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ClapStart.texts(list.getChildAt(i)).contains("安琪")) {
                list.getChildAt(i).findViewById(R.id.ll_item).performClick();
            }
        }
        Activity member = ClapStart.next(members);
        View screen = member.getWindow().getDecorView();
        shows(screen, "13700000002");
        // The details screen shows the member type after its label 会员类型：.
        assertEquals(true, ClapStart.texts(screen).contains("会员类型：季卡会员"));
    }

    /**
     * Waits until the named server list holds a record whose field equals value; the tests below
     * call it after sending their forms.
     */
    private static void serverHolds(final String list, final String field, final String value) throws Exception {
        StandIn.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() throws Exception {
                return StandIn.server().data.find(list, field, value) != null;
            }
        });
    }

    @Test
    public void aMemberIsRenewedAndGivenExtraTime() throws Exception {
        // Member v2001 is opened by the id in to_uniqid_t; seeing its mobile confirms the page
        // loaded.
        Activity member = Robolectric.buildActivity(ClapVipDataActivity.class,
                new android.content.Intent().putExtra("to_uniqid_t", "v2001")).setup().get();
        shows(member.getWindow().getDecorView(), "13700000001");
        ClapStart.click(member, R.id.iv_renewal);
        Activity renew = ClapStart.next(member);
        ClapStart.type(renew, R.id.et_renewal_vip_time, "24个月");
        ClapStart.type(renew, R.id.et_lesson_number, "5");
        ClapStart.click(renew, R.id.rl_next);
        // The renewal rewrites member_time to the typed 24个月.
        serverHolds("vip_members", "member_time", "24个月");
        // member_lesson is checked as "15" after 5 lessons were typed into the renewal.
        assertEquals("15", StandIn.server().data.find("vip_members", "user_id", "v2001").getString("member_lesson"));
        returnResult(member, renew);
        // Once the result is back, the page shows the new time after 会员时长：.
        shows(member.getWindow().getDecorView(), "会员时长：24个月");

        ClapStart.click(member, R.id.iv_extended);
        Activity extend = ClapStart.next(member);
        ClapStart.type(extend, R.id.et_renewal_vip_time, "1个月");
        ClapStart.type(extend, R.id.et_content, "活动赠送");
        ClapStart.click(extend, R.id.rl_next);
        serverHolds("vip_extends", "content", "活动赠送");
        // An extension given with a reason is stored in "vip_extends" with is_pay "0".
        assertEquals("0", StandIn.server().data.find("vip_extends", "content", "活动赠送").getString("is_pay"));
    }

    @Test
    public void aMemberIsBookedIntoAnActivity() throws Exception {
        Activity member = Robolectric.buildActivity(ClapVipDataActivity.class,
                new android.content.Intent().putExtra("to_uniqid_t", "v2001")).setup().get();
        shows(member.getWindow().getDecorView(), "13700000001");
        ClapStart.click(member, R.id.rl_add_activity);
        // The cast is needed to reach its pop field, the popup window holding the activity picker.
        final ClapVipAddActionActivity book = (ClapVipAddActionActivity) ClapStart.next(member);
        // The picker lists the activities once the server's list is in.
        StandIn.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The click on et_action_name opens the picker. Repeating it on each poll, and
                // idling the main looper, lets the popup show the list once the server's list has
                // arrived.
                ClapStart.click(book, R.id.et_action_name);
                ShadowLooper.idleMainLooper();
                // More than one child is needed because position 1 is picked next.
                return ((ListView) book.pop.getContentView().findViewById(R.id.listview)).getChildCount() > 1;
            }
        });
        ListView choices = (ListView) book.pop.getContentView().findViewById(R.id.listview);
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        ClapStart.type(book, R.id.et_adult_num, "1");
        ClapStart.type(book, R.id.et_child_num, "1");
        ClapStart.click(book, R.id.rl_next);
        // Picking position 1 books activity 602, stored with the member's user_id v2001.
        serverHolds("vip_activities", "activity_id", "602");
        assertEquals("v2001", StandIn.server().data.find("vip_activities", "activity_id", "602").getString("user_id"));
        returnResult(member, book);
        // The member page lists the booked activity after the result is returned.
        shows(member.getWindow().getDecorView(), "绘本共读会");
    }

    @Test
    public void aMembersToyIsChangedForOneFromTheLibrary() throws Exception {
        Activity member = Robolectric.buildActivity(ClapVipDataActivity.class,
                new android.content.Intent().putExtra("to_uniqid_t", "v2001")).setup().get();
        shows(member.getWindow().getDecorView(), "13700000001");
        ClapStart.click(member, R.id.iv_change_toy);
        Activity toys = ClapStart.next(member);
        RecyclerView loans = (RecyclerView) toys.findViewById(R.id.recyclerView);
        // The member's loaned toys load first; the first row's change button then opens the toy
        // library.
        shows(loans, "彩虹积木");
        Thread.sleep(350);
        loans.getChildAt(0).findViewById(R.id.iv_toy_change).performClick();
        Activity library = ClapStart.next(toys);
        RecyclerView shelf = (RecyclerView) library.findViewById(R.id.recyclerView);
        shows(shelf, "形状配对盒");
        // The first shelf row is picked and the dialog confirmed. Loan 4001 then holds the picked
        // product, and the toy's unique_code shows in "vip_toys".
        shelf.getChildAt(0).findViewById(R.id.ll_itme).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        serverHolds("vip_toys", "unique_code", "TOY-502-03");
        assertEquals("形状配对盒", StandIn.server().data.find("vip_toys", "apply_id", "4001").getString("product_name"));
    }

    @Test
    public void aMembersChildIsCorrected() throws Exception {
        Activity member = Robolectric.buildActivity(ClapVipDataActivity.class,
                new android.content.Intent().putExtra("to_uniqid_t", "v2002")).setup().get();
        shows(member.getWindow().getDecorView(), "小宇");
        ClapStart.click(member, R.id.iv_change_chile);
        Activity child = ClapStart.next(member);
        // The child page shows the birth date stored for member v2002 before the name is edited.
        shows(child.getWindow().getDecorView(), "2024-11-02");
        ClapStart.type(child, R.id.et_child_name, "郑小宇");
        ClapStart.click(child, R.id.rl_next);
        // The new name is stored as member_kid_name, and it shows on the member page once the
        // result is back.
        serverHolds("vip_members", "member_kid_name", "郑小宇");
        returnResult(member, child);
        shows(member.getWindow().getDecorView(), "郑小宇");
    }

    @Test
    public void theSearchNarrowsTheListToTheChildFound() throws Exception {
        Activity members = Robolectric.buildActivity(ClapVipListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) members.findViewById(R.id.recyclerView);
        shows(list, "朵朵");
        ClapStart.click(members, R.id.iv_right);
        final Activity search = ClapStart.next(members);
        // A name that matches nobody makes rl_no_user visible and leaves the search screen open
        // for the next search.
        ClapStart.type(search, R.id.search_et_input, "没有这个宝宝");
        ClapStart.click(search, R.id.iv_search);
        StandIn.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return search.findViewById(R.id.rl_no_user).getVisibility() == View.VISIBLE;
            }
        });
        // A matching name finishes the search screen; its result is then handed to the list.
        ClapStart.type(search, R.id.search_et_input, "朵");
        ClapStart.click(search, R.id.iv_search);
        StandIn.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return search.isFinishing();
            }
        });
        returnResult(members, search);
        // The adapter count shows the list was narrowed to one member, not just that the match is
        // still there.
        assertEquals(1, list.getAdapter().getItemCount());
        shows(list, "朵朵");
    }

    /** A member's page (showing the mobile), its child's page, and the child's assessment started from there: the child's page. */
    private static Activity startAssessment(String member_id, String mobile) throws Exception {
        // Opens the member by id, checks the mobile shows, then goes to the child's page through
        // rl_next.
        Activity member = Robolectric.buildActivity(ClapVipDataActivity.class,
                new android.content.Intent().putExtra("to_uniqid_t", member_id)).setup().get();
        shows(member.getWindow().getDecorView(), mobile);
        ClapStart.click(member, R.id.rl_next);
        final Activity child = ClapStart.next(member);
        // rl_ara_start is clicked on every poll until an activity start is queued;
        // peekNextStartedActivity leaves that intent in the queue, so the caller can still read
        // it.
        StandIn.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() throws Exception {
                ClapStart.click(child, R.id.rl_ara_start);
                return org.robolectric.Shadows.shadowOf(child).peekNextStartedActivity() != null;
            }
        });
        return child;
    }

    @Test
    public void aMembersChildDataLeadsToItsAssessment() throws Exception {
        Activity child = startAssessment("v2001", "13700000001");
        // The started intent carries the member id as user_id and the child's uniqid kv2001.
        android.content.Intent ara = org.robolectric.Shadows.shadowOf(child).getNextStartedActivity();
        assertEquals("v2001", ara.getStringExtra("user_id"));
        assertEquals("kv2001", ara.getStringExtra("kid_uniqid"));
    }

    @Test
    public void aMembersChildIsEvaluatedFromItsPageAndTheMonthShowsInItsHistory() throws Exception {
        // Whole months from a fixed start date to today, as ChronoUnit.MONTHS counts them: from
        // the 15th of one month, the 14th of the fourth month after gives 3 and the 15th gives 4.
        int month = (int) java.time.temporal.ChronoUnit.MONTHS.between(java.time.LocalDate.parse("2025-06-15"), java.time.LocalDate.now());
        Activity child = startAssessment("v2003", "13700000004");
        // Starting the assessment opens its question screen, whose first item is 拇食指捏取.
        Activity line = ClapStart.next(child);
        ClapStart.waitFor(line, "拇食指捏取");
        // A right answer moves to 搭积木 and stores an answer for kv2003 under evaluation 1101 with
        // status "1".
        ClapStart.click(line, R.id.img_right);
        ClapStart.waitFor(line, "搭积木");
        JSONObject answer = StandIn.server().data.find("ara_answers", "childrenId", "kv2003");
        assertEquals(1101, answer.getIntValue("evaluationId"));
        assertEquals("1", answer.getString("status"));
        // moonAge must equal the months computed above, so the expected value changes with the
        // current date.
        assertEquals(month, answer.getIntValue("moonAge"));
        assertEquals("t1001", answer.getString("teacher_uniqid"));

        ClapStart.click(child, R.id.rl_ara_history);
        Activity history = ClapStart.next(child);
        // The history screen heads with the current month age; its first row's tv_history opens
        // that month's record, which shows N月龄 for the same N.
        ClapStart.waitFor(history, "当前月龄：" + month + "月");
        Thread.sleep(350);
        ((ListView) history.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.tv_history).performClick();
        ClapStart.waitFor(ClapStart.next(history), month + "月龄");
    }
}
