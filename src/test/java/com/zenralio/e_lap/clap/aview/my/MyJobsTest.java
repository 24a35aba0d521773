/*
 * Tests a teacher's personal screens reached from the drawer: the profile with its code image,
 * editing name, email and head picture, changing the mobile in two dialog steps, the settings
 * switches and the help list. Each test makes a fresh account through home, fills in its fields
 * and writes a matching login into the userinfo preferences before home opens. The drawer helper
 * then opens the drawer, empties the queue of started screens and taps one link. Results are read
 * back from the static teacher object, the server's own record, so changes the app sends show up
 * in it.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity2;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.LineEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Callable;

import clapserver.ClapServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drawer's "me" screens: profile and QR code, edit profile and mobile, settings, help. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    /** A new teacher account of its own (so no other test sees its changes), logged in; home opened. */
    private static JSONObject teacher;

    /**
     * The static field is reassigned on every call, so it always refers to the account of the test
     * now running.
     */
    private static Activity home(String name) throws Exception {
        teacher = StandIn.server().data.newAccount();
        // The mobile is a fixed prefix plus the uniqid without its first character: an id t1005
        // gives 13700001005. The password set here is the one the mobile-change test types.
        teacher.put("mobile", "1370000" + teacher.getString("teacher_uniqid").substring(1));
        teacher.put("password", "778899");
        teacher.put("real_name", name);
        teacher.put("type_name", "指导师");
        // The qr_code path gives the profile's code image something to load.
        teacher.put("qr_code", "public/uploads/qr/" + teacher.getString("teacher_uniqid") + ".png");
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
                .putString("is_login", "1").putString("uniqid_t", teacher.getString("teacher_uniqid"))
                .putString("token", "t").putString("username", name).commit();
        return Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
    }

    /** Opens a drawer link of the home screen and returns the screen it started. */
    private static Activity drawer(String name, int link) throws Exception {
        Activity home = home(name);
        ClapStart.openDrawer(home);
        // Home asks for the permissions not granted yet (the system's screen) when it opens.
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
        // The pause comes before the link tap, as these tests do before other taps on views that
        // were just shown.
        Thread.sleep(350);
        // The drawer's own link: the home tab's page holds a title bar with a tv_right too.
        home.findViewById(R.id.titlebar_view).findViewById(link).performClick();
        return ClapStart.next(home);
    }

    /** The change of mobile's second step: the dialog with the code row shown. */
    private static Dialog codeDialog() {
        // Scans every dialog shown so far, since the first step's password dialog is on the list
        // too. Only a dialog still showing, with its code row visible, counts. Otherwise the
        // result is null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View code = dialog.findViewById(R.id.ll_code);
            if (dialog.isShowing() && code != null && code.getVisibility() == View.VISIBLE) return dialog;
        }
        return null;
    }

    /**
     * A LineEditText keeps its text field in etText, so the text goes into that inner view. Any
     * other view is used as a TextView itself.
     */
    private static void typeIn(Dialog dialog, int id, String text) {
        View view = dialog.findViewById(id);
        ((TextView) (view instanceof LineEditText ? ((LineEditText) view).etText : view)).setText(text);
    }

    @Test
    public void theProfileShowsTheTeachersNameLevelAndQrCode() throws Exception {
        Activity profile = drawer("孙老师", R.id.tv_code);

        assertEquals(ClapMyActivityParent.class, profile.getClass());
        ClapStart.shows(profile, "孙老师");
        assertTrue(ClapStart.texts(profile.getWindow().getDecorView()).contains("指导师"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_teacher_code).getVisibility());
    }

    @Test
    public void anEditedNameEmailAndHeadPictureAreSavedOnTheServer() throws Exception {
        // Storage is mounted and the camera and storage permissions are granted before home opens,
        // so its permission requests find them already granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity edit = drawer("周老师", R.id.tv_right);
        ClapStart.shows(edit, "周老师");
        ShadowActivity shadow = Shadows.shadowOf(edit);

        ClapStart.click(edit, R.id.iv_header);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        // Two results are fed back in order. The first picked screen gets an image uri. The screen
        // started after it gets a 120 by 120 bitmap under data.
        Intent pick = shadow.getNextStartedActivity();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
        ClapStart.type(edit, R.id.tv_name, "周晓");
        ClapStart.type(edit, R.id.tv_email, "zhou@example.com");
        ClapStart.click(edit, R.id.tv_right);
        // The wait ends once the server's icon path sits under uploads. Then the screen must
        // close, and the name, email and stored avatar path must all match.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return teacher.getString("icon").startsWith("public/uploads/");
            }
        });
        ClapStart.closes(edit);

        assertEquals("周晓", teacher.getString("real_name"));
        assertEquals("zhou@example.com", teacher.getString("email"));
        assertEquals(teacher.getString("icon"), SP.loadUserInfo(edit, "avatars", ""));
    }

    @Test
    public void theMobileChangesAfterThePasswordAndTheTextedCode() throws Exception {
        ClapServer server = StandIn.server();
        Activity edit = drawer("吴老师", R.id.tv_right);
        ClapStart.shows(edit, "吴老师");

        ClapStart.click(edit, R.id.rl_phone);
        Dialog password = ShadowDialog.getLatestDialog();
        typeIn(password, R.id.let_pwd, "778899");
        password.findViewById(R.id.tv_yes).performClick();
        // The right password brings up the second step, found by its visible code row.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return codeDialog() != null;
            }
        });
        Dialog mobile = codeDialog();
        final String number = "13911112222";
        typeIn(mobile, R.id.let_phone, number);
        mobile.findViewById(R.id.btn_get_checkcode).performClick();
        ClapStart.toast("获取验证码成功");
        // The code the server sent to the new number is read from the server and typed in.
        typeIn(mobile, R.id.et_checkcode, server.lastCode(number));
        mobile.findViewById(R.id.tv_yes).performClick();
        ClapStart.toast("修改成功");

        assertEquals(number, teacher.getString("mobile"));
        // The server record and the edit screen's mobile row both show the new number.
        assertEquals(number, ((TextView) edit.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void anEmptyNameOrAWrongPasswordIsRefused() throws Exception {
        Activity edit = drawer("郑老师", R.id.tv_right);
        ClapStart.shows(edit, "郑老师");

        // An empty name is refused with a toast. The server name stays as it was and the screen
        // stays open.
        ClapStart.type(edit, R.id.tv_name, "");
        ClapStart.click(edit, R.id.tv_right);
        ClapStart.toast("请输入姓名");
        assertEquals("郑老师", teacher.getString("real_name"));
        assertFalse(edit.isFinishing());

        ClapStart.click(edit, R.id.rl_phone);
        Dialog password = ShadowDialog.getLatestDialog();
        typeIn(password, R.id.let_pwd, "000000");
        password.findViewById(R.id.tv_yes).performClick();
        ClapStart.toast("密码错误");
        // A wrong password never brings up the code step.
        assertEquals(null, codeDialog());
    }

    @Test
    public void eachSettingSwitchesOnAndOff() throws Exception {
        Activity settings = drawer("冯老师", R.id.tv_setting);

        assertEquals(ClapSettingActivity.class, settings.getClass());
        // Each pair is a tappable row and its switch icon, and a switch counts as on while its
        // icon is selected. After all three are on, tapping news again turns only news off, and
        // ara stays on.
        int[][] rows = {{R.id.ll_news, R.id.iv_switch_news}, {R.id.ll_activity, R.id.iv_switch_activity}, {R.id.ll_ara, R.id.iv_switch_ara}};
        for (int[] row : rows) {
            ClapStart.click(settings, row[0]);
            assertTrue(settings.findViewById(row[1]).isSelected());
        }
        ClapStart.click(settings, R.id.ll_news);
        assertFalse(settings.findViewById(R.id.iv_switch_news).isSelected());
        assertTrue(settings.findViewById(R.id.iv_switch_ara).isSelected());
    }

    @Test
    public void theHelpListPagesAndAnItemOpensItsVideo() throws Exception {
        final Activity help = drawer("陈老师", R.id.tv_help);
        ClapStart.shows(help, "如何添加宝宝");
        final RecyclerView list = (RecyclerView) help.findViewById(R.id.recyclerView);

        View video = null;
        // Of the rows on screen, the last one whose level image is visible becomes the video link.
        // The click throws if none is found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View image = list.getChildAt(i).findViewById(R.id.iv_img_level);
            if (image != null && image.getVisibility() == View.VISIBLE) video = image;
        }
        video.performClick();
        Intent play = Shadows.shadowOf(help).getNextStartedActivity();
        // The sixth item stands on the second page, which the list's last row asks for.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ClapStart.shows(help, "忘记密码怎么办");

        // The video screen is started with the url of help item 902 as the server stores it.
        assertEquals(SuperVideoDetailsActivity2.class.getName(), play.getComponent().getClassName());
        assertEquals(StandIn.server().data.find("help", "id", "902").getString("url"), play.getStringExtra("url"));
    }
}
