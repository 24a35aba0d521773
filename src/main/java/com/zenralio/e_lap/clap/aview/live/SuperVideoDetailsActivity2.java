/*
 * Shows a SuperPlayer that plays the intent's "url" extra, and passes the activity's lifecycle,
 * configuration and back events on to it. Network changes reported by the player become short
 * toasts. The player field is bound in onCreate, and every later lifecycle and back callback
 * relies on it.
 */
package com.zenralio.e_lap.clap.aview.live;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.superplayer.library.SuperPlayer;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;

/**
 * Plays one video full width: the "url" extra, live when "isLive" is true. Unlike
 * SuperVideoDetailsActivity it has no chat room below the player.
 */
public class SuperVideoDetailsActivity2 extends ClapBaseActivity implements SuperPlayer.OnNetChangeListener {
    private SuperPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        player = (SuperPlayer) findViewById(R.id.view_super_player);
        // The live flag is set before play starts; a missing "isLive" extra defaults to false.
        player.setLive(getIntent().getBooleanExtra("isLive", false));
        // Turns on the player's network-change reporting with this activity as the receiver, so
        // the four toast callbacks below can fire; play is the last call in the chain.
        player.setNetChangeListener(true)
                .setOnNetChangeListener(this)
                .play(getIntent().getStringExtra("url"));
    }

    @Override
    public void onWifi() {
        Toast.makeText(this, "当前网络环境是WIFI", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMobile() {
        Toast.makeText(this, "当前网络环境是手机网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisConnect() {
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the player can pause while the screen is hidden; onResume is its
        // counterpart.
        player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player gets its own destroy call after the activity's.
        player.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player receives the new configuration so it can lay itself out again.
        player.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance at the back press; only when it returns false does the
        // activity close.
        if (!player.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
