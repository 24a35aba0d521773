/*
 * Minimal Service base that derives TAG from the runtime class's simple name and refuses binding
 * by returning null from onBind.
 */
package com.zenralio.e_lap.clap.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class ClapBaseService extends Service {


    protected final String TAG = getClass().getSimpleName();


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
