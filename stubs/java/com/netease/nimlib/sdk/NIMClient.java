// Stand-in for the NetEase IM SDK's NIMClient (not served by Maven Central): hands out the in-memory services and, in place of the IM server, delivers messages that another account sends to the logged-in one (deliverFromPeer).
package com.netease.nimlib.sdk;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static boolean notificationOn = true;
    private static StatusBarNotificationConfig notificationConfig;

    /** One instance per service class, kept for the life of the process. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    /**
     * The other party's side of the network: fromAccount sends message, built with MessageBuilder and addressed to
     * the logged-in account (P2P) or to a team. When it is for the logged-in account it is kept, counted unread,
     * handed to the receive-message observers, broadcast as context.getPackageName() + ".ACTION.RECEIVE_MSG" with
     * NimIntent.EXTRA_BROADCAST_MSG, and notified when a notification entrance is configured.
     * Returns false when nobody is logged in or the message is addressed to another account.
     */
    public static boolean deliverFromPeer(Context context, String fromAccount, IMMessage message) {
        List<IMMessage> received = getService(MsgService.class).receive(fromAccount, message);
        if (received == null) {
            return false;
        }
        String pkg = context.getPackageName();
        Intent broadcast = new Intent(pkg + NimIntent.ACTION_RECEIVE_MSG);
        broadcast.setPackage(pkg);
        broadcast.putExtra(NimIntent.EXTRA_BROADCAST_MSG, new ArrayList<IMMessage>(received));
        context.sendBroadcast(broadcast);
        if (notificationOn && notificationConfig != null && notificationConfig.notificationEntrance != null
                && !getService(MsgService.class).isChatting(message)) {
            notify(context, message);
        }
        return true;
    }

    private static void notify(Context context, IMMessage message) {
        Intent open = new Intent(context, notificationConfig.notificationEntrance);
        ArrayList<IMMessage> content = new ArrayList<>();
        content.add(message);
        open.putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, content);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = notificationConfig.notificationSmallIconId != 0
                ? notificationConfig.notificationSmallIconId : context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(message.getFromAccount())
                .setContentText(message.getContent())
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setDefaults((notificationConfig.ring ? NotificationCompat.DEFAULT_SOUND : 0)
                        | (notificationConfig.vibrate ? NotificationCompat.DEFAULT_VIBRATE : 0));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(message.getSessionId().hashCode(), builder.build());
    }
}
