package com.zenralio.e_lap.clap.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ends the logged-in state: removes the keys the login writes (ClapLoginPresenter.loginSuccess),
 * so LogInUtil.isLogin and getUid no longer see a teacher. Other preferences stay.
 */
public class LogoutHelper {

    private static final String[] LOGIN_KEYS = {"is_login", "teacher_type", "uniqid_t", "token", "username", "avatars"};

    public static void logout(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP.FILE_NAME, Context.MODE_PRIVATE).edit();
        for (String key : LOGIN_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}
