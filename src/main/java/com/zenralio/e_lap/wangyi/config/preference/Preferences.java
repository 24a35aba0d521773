package com.zenralio.e_lap.wangyi.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import tormevex.application.PublicApplication;

/**
 * The IM account and token of the last successful IM login.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    static SharedPreferences getSharedPreferences() {
        return PublicApplication.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
