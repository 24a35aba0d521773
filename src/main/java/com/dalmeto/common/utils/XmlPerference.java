/*
 * Reads and writes string and boolean values in the app's default SharedPreferences file, so
 * values saved here are visible to any other code that uses that same file.
 */
package com.dalmeto.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key/value store on the app's default SharedPreferences.
 */
public class XmlPerference {

    private final SharedPreferences sp;

    public XmlPerference(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void saveKey(String key, String value) {
        // apply writes to disk in the background and returns at once, but a read right after it
        // already sees the new value in memory.
        sp.edit().putString(key, value).apply();
    }

    public void saveKey(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getKeyStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getKeyBooleanValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
