package com.zenralio.e_lap.wangyi;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.zenralio.e_lap.clap.aview.welcome.ClapSplash;

/**
 * The IM account logged in now, and the default notification settings of received messages.
 */
public class DemoCache {
    /** Set after each IM login. */
    private static String account;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /** Notify with ring and vibration; a tap opens the app at its start screen. */
    public static StatusBarNotificationConfig getNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = ClapSplash.class;
        return config;
    }
}
