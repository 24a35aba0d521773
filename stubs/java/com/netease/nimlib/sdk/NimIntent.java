// Stand-in for the NetEase IM SDK's NimIntent (not served by Maven Central): the action suffix and extras of its intents.
package com.netease.nimlib.sdk;

public class NimIntent {
    /** Broadcast action is context.getPackageName() + ACTION_RECEIVE_MSG. */
    public static final String ACTION_RECEIVE_MSG = ".ACTION.RECEIVE_MSG";
    /** ArrayList of IMMessage carried by the receive broadcast. */
    public static final String EXTRA_BROADCAST_MSG = "com.netease.nim.EXTRA.BROADCAST_MSG";
    /** ArrayList of IMMessage carried by the intent a message notification opens. */
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
}
