/*
 * Walks the second registration step: picking a head picture through the gallery and crop intents,
 * typing a nickname and submitting. It then checks that the server's account and the saved
 * preferences agree. The results of the pick and crop screens are fed back by hand through the
 * shadow activity, in the order the screen starts them.
 */
package com.zenralio.e_lap.clap.aview.register;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.ClapStart;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.util.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The registration's second step: a nickname and a head picture, sent to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void theNicknameAndThePickedHeadPictureReachTheServerAndHomeOpens() throws Exception {
        StandIn.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is reported mounted and both permissions are granted before the screen is built
        // and before the head is clicked.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The screen acts for the teacher in the uniqid_t preference, which is why the account
        // checked at the end is t1003.
        SP.saveUserInfo(RuntimeEnvironment.getApplication(), "uniqid_t", "t1003");
        Activity screen = Robolectric.buildActivity(ClapRegisterNextActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(screen);

        ClapStart.click(screen, R.id.iv_head);
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.tv_photo).performClick();
        Intent pick = shadow.getNextStartedActivity();
        // Answers the gallery pick with an image content URI; the screen then starts a crop for
        // it, which is read next.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries a 150 by 150 bitmap in its "data" extra, which becomes the
        // uploaded head picture.
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));

        ClapStart.type(screen, R.id.let_nick_name, "张小敏");
        ClapStart.click(screen, R.id.rl_next);
        Activity home = ClapStart.next(screen);

        assertEquals(ClapHamburgerActivity.class, home.getClass());
        JSONObject teacher = StandIn.server().data.account("t1003");
        assertEquals("张小敏", teacher.getString("nick_name"));
        assertEquals("张小敏", SP.loadUserInfo(home, "username", ""));
        // The icon path is passed as the message, so a failure shows the value the server stored.
        assertTrue(teacher.getString("icon"), teacher.getString("icon").startsWith("public/uploads/"));
        // The preference copy must equal the path the server stored.
        assertEquals(teacher.getString("icon"), SP.loadUserInfo(home, "avatars", ""));
    }
}
