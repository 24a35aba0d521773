/*
 * Declares a static UpdateDataUser whose empty body ignores both arguments, so calls change
 * nothing.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;

import java.util.HashMap;

public class UpdateData {

    public static void UpdateDataUser(Context mContext, HashMap map) {
    }
}
