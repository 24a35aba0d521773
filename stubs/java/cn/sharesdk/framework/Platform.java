// Stand-in for ShareSDK's Platform (not served by Maven Central): sign-in reaches no network and completes with the one local identity kept in its PlatformDb.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    /** Action code ShareSDK reports for a user-info request (showUser). */
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** No platform client is installed here, so single sign-on never applies. */
    public void SSOSetting(boolean disable) {
    }

    /** Authorizes as the local identity and reports its user info to the listener on the main thread. */
    public void showUser(String account) {
        db.authorize("local-" + name.toLowerCase(), "Local " + name + " user", "");
        final HashMap<String, Object> res = new HashMap<>();
        res.put("nickname", db.getUserName());
        res.put("figureurl_qq_2", db.getUserIcon());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }
}
