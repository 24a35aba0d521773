package com.zenralio.e_lap;


import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import clapserver.ClapServer;

/** Starts the stand-in server once per test run and points the app at it (clap.server). */
public final class StandIn {
    private static ClapServer server;

    public static synchronized ClapServer server() throws IOException {
        if (server == null) {
            server = new ClapServer().start();
            System.setProperty("clap.server", server.url());
        }
        return server;
    }

    /**
     * Starts the server and sets the preferences of a logged-in teacher with this id, as a login
     * leaves them, on a phone with a notification sound (home screens of earlier tests still
     * observe incoming messages and play it).
     */
    public static void login(String uid) throws IOException {
        server();
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
                .putString("is_login", "1").putString("uniqid_t", uid).putString("token", "t")
                .putString("username", uid).putString("teacher_type", "1").commit();
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.NOTIFICATION_SOUND, "file:///system/media/notification.ogg");
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
    }

    /** Starts the server and sets the preferences of the logged-in seeded teacher t1001. */
    public static ClapServer teacher() throws IOException {
        login("t1001");
        return server();
    }

    /**
     * Runs the main looper until done answers true (a reply came in), for at most 10 seconds; its
     * clock moves on as the test waits, so delayed tasks (batches, polls) run as on a phone.
     */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply within 10 s");
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }
}
