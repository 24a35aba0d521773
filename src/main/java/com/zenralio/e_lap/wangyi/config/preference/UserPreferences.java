package com.zenralio.e_lap.wangyi.config.preference;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's IM notification settings: whether messages are notified at all, and how.
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_ENTRANCE = "status_config_entrance";
    private static final String KEY_STATUS_ICON = "status_config_icon";
    private static final String KEY_STATUS_RING = "status_config_ring";
    private static final String KEY_STATUS_VIBRATE = "status_config_vibrate";

    /** On unless the user turned notifications off. */
    public static boolean getNotificationToggle() {
        return Preferences.getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /** The saved settings, or null before any are saved. */
    @SuppressWarnings("unchecked")
    public static StatusBarNotificationConfig getStatusConfig() {
        SharedPreferences sp = Preferences.getSharedPreferences();
        if (!sp.contains(KEY_STATUS_RING)) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        String entrance = sp.getString(KEY_STATUS_ENTRANCE, "");
        if (!TextUtils.isEmpty(entrance)) {
            try {
                config.notificationEntrance = (Class<? extends Activity>) Class.forName(entrance);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        config.notificationSmallIconId = sp.getInt(KEY_STATUS_ICON, 0);
        config.ring = sp.getBoolean(KEY_STATUS_RING, true);
        config.vibrate = sp.getBoolean(KEY_STATUS_VIBRATE, true);
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        Preferences.getSharedPreferences().edit()
                .putString(KEY_STATUS_ENTRANCE, config.notificationEntrance == null ? "" : config.notificationEntrance.getName())
                .putInt(KEY_STATUS_ICON, config.notificationSmallIconId)
                .putBoolean(KEY_STATUS_RING, config.ring)
                .putBoolean(KEY_STATUS_VIBRATE, config.vibrate)
                .apply();
    }
}
