// Stand-in for the NetEase IM SDK's SystemMessageObserver (not served by Maven Central): registers observers of the unread count of system messages (friend and team requests).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageObserver {
    private final List<Observer<Integer>> unreadObservers = new ArrayList<>();

    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        if (!register) {
            unreadObservers.remove(observer);
        } else if (!unreadObservers.contains(observer)) {
            unreadObservers.add(observer);
        }
    }
}
