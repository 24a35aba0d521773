/*
 * Hosts ClapVirtualAVChatFragment in a screen that is started for a result and can hand an IM
 * message back to its caller. startActivity packs "account" and "is_tv" and launches with
 * startActivityForResult. initView copies every extra into the fragment's arguments, forces
 * "isOnLine" to false and swaps in a fresh fragment. When a new intent arrives carrying a
 * "message", the activity returns it with RESULT_OK and finishes; otherwise it rebuilds the
 * fragment.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.virtual.ClapVirtualAVChatFragment;

import tormevex.utils.Logger;

public class ClapVirtualAVChatTest extends ClapBaseActivity {

    private String account;
    Toolbar toolbar;

    boolean is_tv=false;

    /**
     * Launched for a result, so a returned message reaches the caller's onActivityResult under
     * reqCode.
     */
    public static void startActivity(Activity activity, int reqCode, String account,boolean is_tv) {
        Logger.d("reqCode",""+reqCode);
        Intent intent = new Intent();
        intent.setClass(activity, ClapVirtualAVChatTest.class);
        intent.putExtra("account", account);
        intent.putExtra("is_tv",is_tv);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no @ContentView here, so the layout is set by hand; it must contain
        // my_framelayout for initView's replace.
        setContentView(R.layout.clap_activity_store_home_toy);

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the new intent's "message" extra; a null value means the intent carries no
        // message.
        IMMessage message = (IMMessage) intent.getSerializableExtra("message");
        if (message != null) {
            // Return the received message to the caller
            Intent intent1 = new Intent();
            intent1.putExtra("message", message);
            setResult(Activity.RESULT_OK,intent1);
            finish();
        } else {
            // initView reads getIntent(), which is still the launching intent because setIntent is
            // not called here.
            initView();
        }
    }



    @Override
    protected void initView() {

        account=getIntent().getStringExtra("account");
        ClapVirtualAVChatFragment fragment = new ClapVirtualAVChatFragment();
        Bundle bun = new Bundle();
        // The call hands on the appointment and kid (appointment_id, appointment_type, kid_id, kid_month).
        bun.putAll(getIntent().getExtras());
        // Put after putAll, so it overrides any "isOnLine" value copied from the extras.
        bun.putBoolean("isOnLine",false);
        fragment.setArguments(bun);
        // replace, not add, so each call to initView swaps the old fragment out instead of
        // stacking a second one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.my_framelayout, fragment)
                .commit();

    }




}
