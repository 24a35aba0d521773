/*
 * Covers the teacher's calendar after StandIn.teacher(). Month, week and form screens are built
 * with Robolectric, driven through their dialogs and pickers, and checked against the "schedule",
 * "room_messages" and "ara_answers" lists in StandIn's server data. Several saving screens are
 * checked to start ClapHamburgerActivity next; others have their next intent read before the
 * stored record is checked. Some expected values follow LocalDate.now(): the form's day offset,
 * the week page's day and the month age passed to the call screen. dayList finds a day's list
 * inside the month pager by the text it shows.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.fragment.virtual.ClapVirtualHistoryFragment;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapMyParent;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarDayInfo;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.Callable;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The teacher's calendar: the month, an appointment opened, cancelled with a reason, and a new one made. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CalendarTest {

    @Before
    public void loggedIn() throws Exception {
        // Runs before each test, logging in as the teacher.
        StandIn.teacher();
    }

    /** The day list of the month page that shows the text. */
    static ListView dayList(Activity month, String text) {
        // A ViewPager holds as children only the pages it has created, so the text must be on one
        // of those; the first page containing it is used.
        ViewGroup pager = (ViewPager) month.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (ClapStart.texts(page).contains(text)) return (ListView) page.findViewById(R.id.listview);
        }
        // No created page shows the text, so the test fails with that text in the message.
        throw new AssertionError("no page shows " + text);
    }

    @Test
    public void anAppointmentOfTheMonthIsCancelledWithAReasonAndANewOneIsMade() throws Exception {
        Activity month = Robolectric.buildActivity(ClapCalendarMonthActivity.class).setup().get();
        // Waits for a known appointment's text before looking up the day list that holds it.
        ClapStart.waitFor(month, "豆豆");
        ListView day = dayList(month, "豆豆");
        // Row 0 of that day opens the appointment's edit screen.
        day.performItemClick(day.getChildAt(0), 0, 0);
        Activity edit = ClapStart.next(month);
        ClapStart.waitFor(edit, "评估室");
        ClapStart.click(edit, R.id.tv_delete);
        // The cancel dialog's list of reasons; position 1 is picked, then the dialog is confirmed.
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_package);
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals(ClapHamburgerActivity.class.getName(), ClapStart.nextIntent(edit).getComponent().getClassName());
        JSONObject cancelled = StandIn.server().data.find("schedule", "appointment_id", "301");
        assertEquals("1", cancelled.getString("is_delete"));
        // The reason is stored as the picked text followed by "|", and the appointment is marked
        // is_delete "1".
        assertEquals("时间冲突|", cancelled.getString("reason"));

        // A parent's kid row starts the form with the parent and the kid.
        ClapMyParent parent = new ClapMyParent();
        // InfoBean is an inner class, so it is created on the parent instance; kid_info is left
        // empty.
        parent.info = parent.new InfoBean();
        parent.info.uniq_id = "p102";
        parent.info.nick_name = "乐乐爸爸";
        parent.kid_info = new ArrayList<>();
        ClapKid kid = new ClapKid();
        kid.kid = "k203";
        kid.nick_name = "安安";
        Activity form = Robolectric.buildActivity(ClapCalendarActivity.class,
                new Intent().putExtra("parent", parent).putExtra("kid", kid)).setup().get();
        ClapStart.click(form, R.id.rl_evetn);
        // The second event choice is saved as 指导; the pick(0) below takes the first address
        // choice.
        ClapStart.pick(1);
        ClapStart.click(form, R.id.rl_address);
        ClapStart.pick(0);
        ClapStart.type(form, R.id.tv_address_2, "亲子室");
        // Tomorrow, so the stored day offset is 1.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        ClapStart.click(form, R.id.tv_start_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so the month value is lowered by 1: the sixth
        // month is passed as 5.
        date.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClapStart.click(form, R.id.tv_start_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // A 10:30 start gives an end one hour later, 11:30.
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the picked time has reached the form before it is sent.
        ShadowLooper.idleMainLooper();
        ClapStart.click(form, R.id.tv_right);
        // Saving starts ClapHamburgerActivity; the new appointment is then found by its room name.
        assertEquals(ClapHamburgerActivity.class.getName(), ClapStart.nextIntent(form).getComponent().getClassName());
        JSONObject made = StandIn.server().data.find("schedule", "adds_name", "亲子室");
        assertEquals("k203", made.getString("kid"));
        assertEquals("指导", made.getString("event"));
        assertEquals("亲子室", made.getString("adds_name"));
        assertEquals(1, made.getIntValue("day"));
        assertEquals("10:30", made.getString("start_time"));
        assertEquals("11:30", made.getString("end_time"));
    }

    /** The week screen, which nothing in the app starts: a booking for the child picked in its dialog. */
    @Test
    public void aWeekPageBooksTheChildPickedInItsDialog() throws Exception {
        Activity week = Robolectric.buildActivity(ClapCalendarActivity2.class).setup().get();
        // The first page of the week pager; the text 发育评估 appearing on it marks that the week's
        // bookings have loaded.
        final View page = ((ViewGroup) week.findViewById(R.id.pager)).getChildAt(0);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(page).contains("发育评估");
            }
        });
        // Chooses the selet_7 day on that page.
        page.findViewById(R.id.selet_7).performClick();
        page.findViewById(R.id.rl_evetn).performClick();
        ClapStart.pick(1);
        page.findViewById(R.id.rl_address).performClick();
        ClapStart.pick(0);
        ((TextView) page.findViewById(R.id.tv_evetn_2)).setText("周视图预约");
        // The first start-time choice is stored as 09:00, with the end an hour later.
        page.findViewById(R.id.tv_start_time).performClick();
        ClapStart.pick(0);
        // rl_next opens the kid dialog, whose list fills after a request, hence the wait for the
        // kid's name.
        page.findViewById(R.id.rl_next).performClick();
        final ViewGroup kids = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ClapStart.texts(kids).contains("安安");
            }
        });
        // The row holding the kid's name is tapped, then rl_next_dialog sends the booking.
        for (int i = 0; i < kids.getChildCount(); i++) {
            if (ClapStart.texts(kids.getChildAt(i)).contains("安安")) kids.getChildAt(i).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_next_dialog).performClick();
        assertEquals(ClapHamburgerActivity.class.getName(), ClapStart.nextIntent(week).getComponent().getClassName());
        JSONObject made = StandIn.server().data.find("schedule", "event_name", "周视图预约");
        LocalDate today = LocalDate.now();
        // The expected day is 6 minus today's weekday counted with Sunday as 0: Monday (1) gives
        // 5, Saturday (6) gives 0 and Sunday (7 % 7 = 0) gives 6, i.e. the days from today to
        // Saturday.
        assertEquals("k203 指导 室内 09:00 10:00 " + (6 - today.getDayOfWeek().getValue() % 7), made.getString("kid") + " "
                + made.getString("event") + " " + made.getString("adds") + " " + made.getString("start_time") + " "
                + made.getString("end_time") + " " + made.getString("day"));
    }

    @Test
    public void aStartAtElevenAtNightEndsAtMidnight() throws Exception {
        // A form with no extras is enough to test the end-time logic.
        Activity form = Robolectric.buildActivity(ClapCalendarActivity.class).setup().get();
        ClapStart.click(form, R.id.tv_start_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(23, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Adding the hour to 23:30 wraps past midnight to 00:30 instead of reading 24:30.
        assertEquals("00:30", ((TextView) form.findViewById(R.id.tv_end_time)).getText().toString());
    }

    @Test
    public void anAppointmentsDetailsAreEditedAndItIsDeleted() throws Exception {
        // Only the id and type 2 are set; the details screen shows the parent's name after loading
        // the rest.
        ClapCalendarDayInfo row = new ClapCalendarDayInfo();
        row.appointment_id = "302";
        row.appointment_type = "2";
        Activity details = Robolectric.buildActivity(ClapAppointmentDataActivity.class,
                new Intent().putExtra("appointment", row)).setup().get();
        ClapStart.waitFor(details, "乐乐爸爸");
        ClapStart.click(details, R.id.iv_edit);
        Activity form = ClapStart.next(details);
        // The edit form shows the stored 线上 before the room name is changed to 视频.
        ClapStart.waitFor(form, "线上");
        ClapStart.type(form, R.id.tv_address_2, "视频");
        ClapStart.click(form, R.id.tv_right);
        ClapStart.nextIntent(form);
        JSONObject edited = StandIn.server().data.find("schedule", "appointment_id", "302");
        assertEquals("视频", edited.getString("adds_name"));
        // The edit leaves the kid as k202.
        assertEquals("k202", edited.getString("kid"));

        Activity mine = Robolectric.buildActivity(ClapAppointmentDataMyActivity.class,
                new Intent().putExtra("param", "302")).setup().get();
        // The details show the two place fields joined by five spaces.
        ClapStart.waitFor(mine, "室内     视频");
        ClapStart.click(mine, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        ClapStart.nextIntent(mine);
        // edited is the record read before the delete; after confirming, it is checked for
        // is_delete "1".
        assertEquals("1", edited.getString("is_delete"));
    }

    @Test
    public void anEmptyAppointmentOrLeaveIsRefusedInTheApp() throws Exception {
        Activity month = Robolectric.buildActivity(ClapCalendarMonthActivity.class).setup().get();
        ClapStart.waitFor(month, "豆豆");
        // The schedule size before the empty submits; it must be the same at the end.
        int held = StandIn.server().data.list("schedule").size();
        ClapStart.click(month, R.id.fab1);
        Activity form = ClapStart.next(month);
        ClapStart.click(form, R.id.tv_right);
        // With no kid picked, the appointment form refuses with a toast; the leave form below
        // refuses the same way when no event type is picked.
        ClapStart.toast("请选择宝宝");
        ClapStart.click(month, R.id.fab2);
        Activity leave = ClapStart.next(month);
        ClapStart.click(leave, R.id.tv_right);
        ClapStart.toast("请选择事件类型");
        // The sleep and idle give any request started by the refused forms time to reach the
        // server data before the count is compared.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(held, StandIn.server().data.list("schedule").size());
    }

    @Test
    public void aLeaveIsTakenFromTheMonthAndDeleted() throws Exception {
        Activity month = Robolectric.buildActivity(ClapCalendarMonthActivity.class).setup().get();
        ClapStart.waitFor(month, "豆豆");
        ClapStart.click(month, R.id.fab2);
        Activity leave = ClapStart.next(month);
        ClapStart.click(leave, R.id.rl_evetn);
        ClapStart.pick(0);
        // rl_all_day makes the leave run from 07:00 to 21:00; the first event choice is stored as
        // type_index "5".
        ClapStart.click(leave, R.id.rl_all_day);
        ClapStart.type(leave, R.id.tv_evetn_2, "培训");
        ClapStart.click(leave, R.id.tv_right);
        ClapStart.nextIntent(leave);
        JSONObject taken = StandIn.server().data.find("schedule", "event_name", "培训");
        assertEquals("5", taken.getString("type_index"));
        assertEquals("07:00", taken.getString("start_time"));
        assertEquals("21:00", taken.getString("end_time"));

        ClapVirtualKidData info = new ClapVirtualKidData();
        info.appointment_id = taken.getString("appointment_id");
        info.event = "请假";
        // The leave screen gets the stored appointment id and the event 请假, then deletes it after
        // confirmation.
        Activity open = Robolectric.buildActivity(ClapCalendarLeaveActivity.class,
                new Intent().putExtra("appointment", info)).setup().get();
        ClapStart.click(open, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        ClapStart.nextIntent(open);
        assertEquals("1", taken.getString("is_delete"));
    }

    @Test
    public void theRoomOfTodaysAppointmentTakesMessagesSwitchesKidAndStartsTheCall() throws Exception {
        ClapCalendarDayInfo row = new ClapCalendarDayInfo();
        row.appointment_id = "305";
        row.appointment_type = "1";
        Activity details = Robolectric.buildActivity(ClapAppointmentDataActivity.class,
                new Intent().putExtra("appointment", row)).setup().get();
        ClapStart.waitFor(details, "乐乐爸爸");
        // For appointment 305 of type 1, rl_next enters the room.
        ClapStart.click(details, R.id.rl_next);
        Activity room = ClapStart.next(details);
        // The room shows its earlier messages before a new one is typed.
        ClapStart.waitFor(room, "老师好，我们准备好了。");
        ClapStart.type(room, R.id.editTextMessage, "请准备好积木");
        ClapStart.click(room, R.id.buttonSendMessage);
        // The sent message shows with its sender prefix and is stored with the teacher id t1001.
        ClapStart.waitFor(room, "王老师:");
        assertEquals("t1001", StandIn.server().data.find("room_messages", "chat_content", "请准备好积木").getString("teacher_uniqid"));

        ClapStart.click(room, R.id.iv_more);
        // iv_more's second choice switches the room to another kid; once that request finishes,
        // the appointment's kid on the server becomes k203.
        ClapStart.pick(1);
        ClapStart.waitFor(room, "刘安安");
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "k203".equals(StandIn.server().data.find("schedule", "appointment_id", "305").getString("kid"));
            }
        });
        ClapStart.click(room, R.id.tv_right);
        Activity call = ClapStart.next(room);
        // The call screen starts with the switched kid in its kid extra.
        assertEquals(AVChatActivity.class, call.getClass());
        assertEquals("k203", call.getIntent().getStringExtra("kid"));
    }

    @Test
    public void theCallsQuestionsMoveOnWithEachAnswerThenTheHistoryAndMonthTabsOpen() throws Exception {
        // Whole months from a fixed start date to today, passed as the kid_month string.
        String month = String.valueOf(ChronoUnit.MONTHS.between(LocalDate.parse("2026-01-20"), LocalDate.now()));
        // ClapVirtualAVChatTest is the activity under test here, built with the appointment and
        // kid extras.
        Activity call = Robolectric.buildActivity(ClapVirtualAVChatTest.class, new Intent().putExtra("account", "p102")
                .putExtra("appointment_id", "306").putExtra("appointment_type", "1").putExtra("kid_id", "k203")
                .putExtra("kid_month", month)).setup().get();
        ClapStart.waitFor(call, "拇食指捏取");
        ClapStart.click(call, R.id.iv_left);
        // Before all questions are answered, the report tab refuses with a toast.
        assertEquals("做完题目才能查看报告", ShadowToast.getTextOfLatestToast());
        ClapStart.click(call, R.id.img_right);
        ClapStart.waitFor(call, "搭积木");
        ClapStart.click(call, R.id.img_wrong);
        ClapStart.waitFor(call, "独站");
        // Eight answers in all: right, wrong, then six right. The empty last entry answers the
        // final question without waiting for another one.
        for (String next : new String[]{"扶走", "找藏起的玩具", "叫爸爸妈妈", "挥手再见", "自己拿杯喝水", ""}) {
            ClapStart.click(call, R.id.img_right);
            if (!next.isEmpty()) ClapStart.waitFor(call, next);
        }
        // The finished-test toast appears once the answers have been sent.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "测评已完成".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        JSONObject no = null;
        // Keeps the last stored answer for k203 under evaluation 1102.
        for (Object o : StandIn.server().data.list("ara_answers")) {
            if ("k203".equals(((JSONObject) o).getString("childrenId")) && ((JSONObject) o).getIntValue("evaluationId") == 1102) no = (JSONObject) o;
        }
        // The answer carries the month age sent in kid_month and status "2".
        assertEquals("k203 " + month + " 2", no.getString("childrenId") + " " + no.getString("moonAge") + " " + no.getString("status"));

        // iv_left now opens the history tab; the wait ends when a ClapVirtualHistoryFragment is
        // visible.
        ClapStart.click(call, R.id.iv_left);
        final FragmentManager fragments = ((FragmentActivity) call).getSupportFragmentManager();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : fragments.getFragments()) if (f instanceof ClapVirtualHistoryFragment && f.isVisible()) return true;
                return false;
            }
        });
        // iv_mid opens the month tab, which lists 捏豆豆.
        ClapStart.click(call, R.id.iv_mid);
        ClapStart.waitFor(call, "捏豆豆");
    }
}
