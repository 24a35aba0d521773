/*
 * Background service that reloads contact data whenever an updte_parent_t broadcast arrives.
 * onCreate builds the presenter with this service as both context and view, then registers the
 * receiver. The receiver calls the presenter's init only when the presenter is set.
 */
package com.zenralio.e_lap.clap.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zenralio.e_lap.clap.presenter.ClapIContactService;
import com.zenralio.e_lap.clap.presenter.ClapParentsListServicePresenter;

import tormevex.utils.Logger;

public class ClapContactService extends Service implements ClapIContactService {


    protected final String TAG = getClass().getSimpleName();


    private ClapParentsListServicePresenter presenter;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initView();
    }

    protected void initView() {
        // The presenter is created before the receiver is registered, so a broadcast arriving
        // right after registration finds it set.
        presenter = new ClapParentsListServicePresenter(this, this);
        registerBoradcastReceiver();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("updte_parent_t");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);

    }

    /**
     * The filter admits only updte_parent_t, so that is the one case the switch handles; the
     * handler runs on the main thread for each matching broadcast.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("ClapWYService", "service 收到广播  获取联系人信息");
            String act = intent.getAction();
            switch (act) {
                case "updte_parent_t":
                    //获取联系人
                    if(presenter!=null)
                    presenter.init();
                    break;
            }
        }
    };
}
