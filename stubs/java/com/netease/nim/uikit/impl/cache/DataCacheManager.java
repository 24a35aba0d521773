// Stand-in for the NetEase UIKit's DataCacheManager (not served by Maven Central): caches the chat users the app keeps in its ClapWYUser table, for the names UIKit screens show.
package com.netease.nim.uikit.impl.cache;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataCacheManager {
    private static final Map<String, ClapWYUser> users = new ConcurrentHashMap<>();

    /** Loads every saved user into the cache on a background thread. */
    public static void buildDataCacheAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ClapWYUser> all = ClapWYDButils.getWXUserAll();
                if (all != null) {
                    for (ClapWYUser user : all) {
                        if (user.getAccount() != null) {
                            users.put(user.getAccount(), user);
                        }
                    }
                }
            }
        }, "nim-data-cache").start();
    }

    /** The cached user, else the saved one (then cached), else null. */
    public static ClapWYUser getUser(String account) {
        if (account == null) {
            return null;
        }
        ClapWYUser user = users.get(account);
        if (user == null) {
            user = ClapWYDButils.getWXUserInfo(account);
            if (user != null) {
                users.put(account, user);
            }
        }
        return user;
    }
}
