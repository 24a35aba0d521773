/*
 * Offers a static toActivity call whose body is empty, so calling it changes nothing.
 */
package com.zenralio.e_lap.clap.util;

import android.app.Activity;

public class GetZYActivityUtils {

    public static void toActivity(Activity context, String product) {
    }
}
