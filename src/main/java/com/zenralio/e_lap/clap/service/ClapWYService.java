/*
 * Started service that runs IM requests without an activity. Message requests arrive as start
 * intents in onStartCommand or as send_message2_t broadcasts. Both paths load type and
 * message_data through getIntentData and then call one of two presenters, chosen by comparing type
 * with two PublicConstant values. Other broadcasts start the IM session, send a push id or create
 * a team through the chat presenter. The presenters call back through the ClapIWYChatActivity
 * methods to read the recipient, the user's id, token and message text, and to show or hide a
 * progress dialog.
 */
package com.zenralio.e_lap.clap.service;

import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapWYChatServicePresenter;
import com.zenralio.e_lap.clap.presenter.ClapWYServicePresenter;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;

import tormevex.constant.PublicConstant;
import tormevex.utils.Logger;

public class ClapWYService extends Service implements ClapIWYChatActivity {


    protected final String TAG = getClass().getSimpleName();


    private ClapWYServicePresenter presenter;
    private ClapWYChatServicePresenter presenterwy;
    protected Dialog mLoadingDialogFragment;


    /**
     * Holds the latest request only: every getIntentData call overwrites these fields, so a new
     * request replaces what the presenters read next.
     */
    private String type;
    private String message_data;
    private String message_to_account;


    /**
     * Refreshed from saved user info on every getMyToken or getMyID call.
     */
    private String token;
    private String uniqid_me;
    @Override
    public void onCreate() {
        super.onCreate();

        // The presenters and dialog are built before the receiver is registered, because its
        // handler calls the presenters as soon as a broadcast arrives.
        initView();
        initDialogProgress();
        registerBoradcastReceiver();
        Logger.d(TAG, "主动开启service    onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent the fields keep their current values; on a fresh instance they are
        // null, so neither branch below matches.
        if (intent != null) {
            getIntentData(intent);
        }
        Logger.d(TAG, "主动开启service     1为收藏2为发消息" + type);
        Logger.d(TAG, "主动开启service     message_data" + message_data);
        // A type equal to neither constant dispatches nothing and leaves the service idle.
        if (PublicConstant.INTENT_MESSAGE_TYPE_1.equals(type)) {
            presenter.init();
        } else if (PublicConstant.INTENT_MESSAGE_TYPE_2.equals(type)) {
            presenterwy.onIntent();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void initView() {
        presenter = new ClapWYServicePresenter(this, this);
        presenterwy = new ClapWYChatServicePresenter(this, this);
    }

    /**
     * The dialog belongs to no activity, so its window is given TYPE_SYSTEM_ALERT to be shown from
     * a service context. That window type needs the system alert window permission.
     */
    public void initDialogProgress() {
        mLoadingDialogFragment = new Dialog(this, R.style.dialog);
        mLoadingDialogFragment.setContentView(R.layout.dialog_progress);
        mLoadingDialogFragment.setCanceledOnTouchOutside(true);
        mLoadingDialogFragment.setCancelable(true);

        mLoadingDialogFragment.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("send_message2_t");
        myIntentFilter.addAction("jpush_id_t");
        myIntentFilter.addAction("start_wangyi_t");
        myIntentFilter.addAction("jpush_id_t");
        myIntentFilter.addAction("create_team");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);

    }

    /**
     * send_message2_t mirrors onStartCommand, so a send request reaches the same presenter calls
     * whether the service was already running or had to be started.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(TAG, "service 收到广播  ");
            String act = intent.getAction();
            switch (act) {
                case "send_message2_t":
                    getIntentData(intent);
                    Logger.d(TAG, "主动开启service     1为收藏2为发消息" + type);
                    Logger.d(TAG, "主动开启service     message_data" + message_data);
                    if (PublicConstant.INTENT_MESSAGE_TYPE_1.equals(type)) {
                        presenter.init();
                    } else if (PublicConstant.INTENT_MESSAGE_TYPE_2.equals(type)) {
                        presenterwy.onIntent();
                    }

                    break;
                case "start_wangyi_t":
                    presenterwy.startWangYi();
                    break;
                case "jpush_id_t":
                    presenterwy.sendJpushId();
                    break;
                case "create_team":
                    //声明一个变量，这个变量用于接收传递过来的数据
                    String teamTd = intent.getStringExtra("team_id");
                    // For create_team the member account list travels in message_data_t, the same
                    // extra that carries the payload for sends.
                    ArrayList<String> memberAccounts = intent.getStringArrayListExtra("message_data_t");
                    presenterwy.createTeam(teamTd, memberAccounts);
                    break;
            }
        }
    };


    /**
     * Only type and payload come from the intent. The recipient is always the saved to_uniqid_t
     * value, empty when none is saved; the to_account_t extra is not read.
     */
    public void getIntentData(Intent intent) {
        type = intent.getStringExtra("message_type_t");
        message_data = intent.getStringExtra("message_data_t");
        message_to_account = SP.loadUserInfo(this, "to_uniqid_t", "");
    }

    @Override
    public void showLoadingDialog() {
        mLoadingDialogFragment.show();
    }

    @Override
    public void showLoadingDialog(String msg) {
        // Both overloads display the same progress layout, and msg is not shown.
        mLoadingDialogFragment.show();
    }

    @Override
    public void dismissLoadingDialog() {
        mLoadingDialogFragment.dismiss();
    }

    @Override
    public void showNoDataDialog() {
        // There is no separate empty-state dialog; this only hides the progress dialog.
        mLoadingDialogFragment.dismiss();
    }

    @Override
    public void dismissNoDataDialog() {
        mLoadingDialogFragment.dismiss();
    }

    @Override
    public String getID() {
        // Returns the same stored recipient as getTeacherID.
        return message_to_account;
    }

    @Override
    public void mFinish() {

    }

    @Override
    public void setData(Object object) {

    }

    @Override
    public void setPresenter(ClapPresenter cp) {

    }

    @Override
    public String getTeacherID() {
        return message_to_account;
    }

    @Override
    public String getMyID() {
        // Read from saved user info on each call, so a change of user is seen without restarting
        // the service; empty string when absent.
        uniqid_me = SP.loadUserInfo(this,
                "uniqid_t", "");
        return uniqid_me;
    }

    @Override
    public String getMyToken() {
        token = SP.loadUserInfo(this,
                "token", "");
        return token;
    }

    @Override
    public String getMessageData() {
        // Removes every line break from the stored payload in place, so a two-line text becomes
        // one line and later calls see the stripped value; null is returned unchanged.
        if (message_data != null) {
            message_data = message_data.replaceAll("\n", "");
        }
        return message_data;
    }

    @Override
    public void startTeacherList() {
        Intent intent = new Intent(this, ClapTeacherListActivity2.class);
        startActivity(intent);
    }



    /**
     * A service has no activity result to set, so these finish callbacks do nothing.
     */
    @Override
    public void mFinishResult() {

    }

    @Override
    public void mFinishResult(int code) {

    }

    @Override
    public void mFinishResult(int code, Intent data) {

    }



}
