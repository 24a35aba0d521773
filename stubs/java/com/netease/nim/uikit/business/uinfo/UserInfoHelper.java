// Stand-in for the NetEase UIKit's UserInfoHelper (not served by Maven Central): the name to show for an account.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.netease.nim.uikit.impl.cache.DataCacheManager;

public class UserInfoHelper {

    /** The user's saved name, or the account itself when none is known. */
    public static String getUserDisplayName(String account) {
        ClapWYUser user = DataCacheManager.getUser(account);
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : account;
    }
}
