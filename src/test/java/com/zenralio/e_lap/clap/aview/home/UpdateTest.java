/*
 * Seeds the server's upgrade record with a higher version and a download url, opens the logged-in
 * home and accepts the offered update. It then runs UpdateService by hand with the intent the home
 * started. acceptUpdate must run before download, because the intent acceptUpdate returns is what
 * download starts the service with. Each test sets version back to "" in finally, however it ends,
 * so the seeded record stops offering an update.
 */
package com.zenralio.e_lap.clap.aview.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.StandIn;
import com.zenralio.e_lap.clap.service.update.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import clapserver.ClapServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A newer version on the server is offered on the home screen and downloaded when accepted. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** Offers version 99.0 at the url, opens home logged in, accepts the update and returns the service start. */
    private static Intent acceptUpdate(String url) throws Exception {
        // FileProvider keeps its roots in a static cache, but each test has its own files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection opens it. Clearing it before the home starts keeps a
        // root built for an earlier test's files folder from being used again.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Changes the seed object itself, which is why every caller resets version afterwards.
        JSONObject upgrade = StandIn.server().data.seed.getJSONObject("upgrade");
        upgrade.put("version", "99.0");
        upgrade.put("jump_url", url);
        upgrade.put("apk_name", "clap.apk");
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
                .putString("is_login", "1").putString("uniqid_t", "t1001").commit();
        Activity home = Robolectric.buildActivity(ClapHamburgerActivity.class).setup().get();
        // Waits for the update dialog; tv_yes accepts it, and the home is expected to start the
        // download service.
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        return Shadows.shadowOf(home).getNextStartedService();
    }

    /** Runs the download service that start asks for until it stops itself. */
    private static void download(Intent start) throws Exception {
        // create and then startCommand with flags 0 and start id 1 run the service the way a start
        // request would. The wait ends when the service calls stopSelf.
        final UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        StandIn.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Shadows.shadowOf(service).isStoppedBySelf();
            }
        });
    }

    @Test
    public void anAcceptedOptionalUpdateDownloadsTheApk() throws Exception {
        ClapServer server = StandIn.server();
        JSONObject upgrade = server.data.seed.getJSONObject("upgrade");
        // The apk url points at the same server, so the download has something to fetch.
        String url = server.url() + "/thinkphp5/public/apk/clap.apk";
        try {
            Intent start = acceptUpdate(url);
            assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
            // The url offered as jump_url reaches the service as apk_url.
            assertEquals(url, start.getStringExtra("apk_url"));
            download(start);
            // The file lands in the app's files folder under apk/download.
            assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "apk/download/training.apk").length() > 0);
        } finally {
            upgrade.put("version", "");
        }
    }

    @Test
    public void withoutACardTheApkIsKeptInTheAppsFiles() throws Exception {
        // With external storage reported as removed, the download still goes to the app's own
        // files folder.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
        ClapServer server = StandIn.server();
        JSONObject upgrade = server.data.seed.getJSONObject("upgrade");
        try {
            download(acceptUpdate(server.url() + "/thinkphp5/public/apk/clap.apk"));
            assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "apk/download/training.apk").length() > 0);
        } finally {
            upgrade.put("version", "");
        }
    }

    @Test
    public void withACardTheApkStaysInTheAppsFilesAndTheInstallerReadsItThroughTheProvider() throws Exception {
        ClapServer server = StandIn.server();
        JSONObject upgrade = server.data.seed.getJSONObject("upgrade");
        try {
            download(acceptUpdate(server.url() + "/thinkphp5/public/apk/clap.apk"));
            File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "apk/download/training.apk");
            // The installer is started from the application, so its intent is read there. Its data
            // must be the fileprovider content uri for apk/training.apk.
            Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(apk.length() > 0);
            assertEquals("content://com.teacher.c_lap.fileprovider/apk/training.apk", install.getData().toString());
            // Masking the flags with FLAG_GRANT_READ_URI_PERMISSION gives a non-zero value only
            // when the installer is granted read access to that uri.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            upgrade.put("version", "");
        }
    }
}
