/*
 * A Handler that only stores the Context passed to its constructor and adds no message handling.
 */
package com.zenralio.e_lap.clap.widget.viewpagersliding;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
    Context context;

    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }
}
