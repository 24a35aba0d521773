// Stand-in for the NetEase IM SDK's StatusBarNotificationConfig (not served by Maven Central): how received messages are notified.
package com.netease.nimlib.sdk;

import android.app.Activity;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
    /** Activity the notification opens, with NimIntent.EXTRA_NOTIFY_CONTENT; no notification without it. */
    public Class<? extends Activity> notificationEntrance;
    /** Small icon of the notification; the app icon when 0. */
    public int notificationSmallIconId;
    public boolean ring = true;
    public boolean vibrate = true;
}
