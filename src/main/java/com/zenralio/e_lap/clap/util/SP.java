package com.zenralio.e_lap.clap.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, all in the file "userinfo" (ClapModel and ClapBaseFragment read uniqid_t
 * from it directly).
 */
public class SP {

    public static final String FILE_NAME = "userinfo";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserInfo(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static String loadUserInfo(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    /**
     * Stores the value under the type it has: Integer, Boolean, Float and Long keep their type,
     * anything else is stored as its text.
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = get(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value with the type of defaultObject, e.g. getParam(c, "update_home", false) gives
     * a Boolean.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = get(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
