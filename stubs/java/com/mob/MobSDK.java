// Stand-in for the Mob SDK's MobSDK (not served by Maven Central): the share stand-ins need no set-up, so init only takes the call.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
