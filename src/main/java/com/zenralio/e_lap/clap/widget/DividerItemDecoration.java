package com.zenralio.e_lap.clap.widget;

import android.content.Context;

/**
 * The support library's list divider (the theme's listDivider) under the app's name; orientation
 * is VERTICAL (1) or HORIZONTAL (0).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
