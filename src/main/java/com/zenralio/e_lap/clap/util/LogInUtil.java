/*
 * Treats the user as logged in when the "is_login" value stored through SP is non-empty.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.register.ClapLoginActivityT;

/**
 * 功  能：登录工具类
 * 用  法：1.boolean isLogin = LogInUtil.isLogin(mContext)  2.isLogin的值为true表示登录成功，反之失败  3.会自动跳到登录
 */

public class LogInUtil {
    /**
     * Returns false and starts ClapLoginActivityT from mContext when the value is empty, so
     * calling it can navigate away.
     */
    public static boolean isLogin(Context mContext) {
        boolean isLogin = false;
        String user_id = SP.loadUserInfo(mContext, "is_login", "");
        if (!TextUtils.isEmpty(user_id)) {
            isLogin = true;
        } else {
            Intent intent = new Intent(mContext, ClapLoginActivityT.class);
            mContext.startActivity(intent);
        }
        return isLogin;
    }


    /**
     * Same check as isLogin, but never starts an activity.
     */
    public static boolean isLoginFargment(Context mContext) {
        String user_id = SP.loadUserInfo(mContext, "is_login", "");
        return !TextUtils.isEmpty(user_id);
    }

}
