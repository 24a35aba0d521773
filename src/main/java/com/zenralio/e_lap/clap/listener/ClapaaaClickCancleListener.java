/*
 * Holds the Activity given at construction and calls finish on it from every click on the view it
 * is attached to.
 */
package com.zenralio.e_lap.clap.listener;

import android.app.Activity;
import android.view.View;

/**
 * 点击取消后关闭当前activity
 */
public class ClapaaaClickCancleListener implements View.OnClickListener {

    private final Activity activity;

    public ClapaaaClickCancleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
