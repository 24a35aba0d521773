package com.zenralio.e_lap.wangyi.main.activity;

import android.content.Context;
import android.content.Intent;

import com.zenralio.e_lap.clap.aview.im.ClapRecordActivity;

/**
 * The chats page's search: the keyword search over stored chat records that ClapRecordActivity
 * does.
 */
public class GlobalSearchActivity extends ClapRecordActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GlobalSearchActivity.class));
    }
}
