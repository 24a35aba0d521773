/*
 * Plays a chat room's video in a SuperPlayer and shows a ClapRoomTabFragment beneath it. onCreate
 * reads chatroom_id, isLive and url from the launching intent and creates and initialises a
 * ClapLiveDataPresenter with this activity as its view. When setData receives a ClapLiveData, it
 * takes the room's video_url and title, builds and starts the player, and attaches the fragment.
 * Pause, resume, destroy, rotation and back events go to the player only once it exists, and
 * network-change callbacks only show toasts.
 */
package com.zenralio.e_lap.clap.aview.live;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.superplayer.library.SuperPlayer;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapRoomTabFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.bean.ClapLiveData;
import com.zenralio.e_lap.clap.presenter.ClapLiveDataPresenter;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;

public class SuperVideoDetailsActivity extends ClapBaseActivity implements View.OnClickListener,
        SuperPlayer.OnNetChangeListener, ClapaaaaInterf {
    private SuperPlayer player;
    private boolean isLive;
    private String url;
    /**
     * Set by setData; its title and video_url are what initPlayer shows and plays.
     */
    ClapLiveData.ChatroomInfoBean chatroom_info;
    private String chatroom_id;
    private ClapLiveData data;
    private ClapRoomTabFragment fragment;
    /**
     * Created in initData rather than through setPresenter, which is empty.
     */
    ClapLiveDataPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player2);
        initData();
    }

    private void initData() {
        chatroom_id = getIntent().getStringExtra("chatroom_id");
        presenter = new ClapLiveDataPresenter(this, this);
        presenter.init();
        // Defaults to false when the extra is absent; initPlayer reads it only later, when setData
        // runs.
        isLive = getIntent().getBooleanExtra("isLive", false);
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void setData(Object object) {
        // Anything other than a ClapLiveData throws ClassCastException here, and a null
        // chatroom_info fails on the next line.
        data = (ClapLiveData) object;
        chatroom_info = data.chatroom_info;
        String url = chatroom_info.video_url;
        this.url = url;
        // The player is built and playing before the fragment is attached; another setData call
        // would register the listeners again and replay the new url.
        initPlayer();
        addRecentContactsFragment();
    }

    @Override
    public void setPresenter(ClapPresenter cp) {

    }

    private void initPlayer() {
        // The player only exists from here on, which is why every lifecycle override checks it for
        // null.
        player = (SuperPlayer) findViewById(R.id.view_super_player);
        /* 是否为直播 */
        if (isLive) {
            // Only the true case is applied; otherwise the player keeps its own default mode.
            player.setLive(true);
        }
        // Builder-style chain: each setter returns the player, so play(url) runs last, after every
        // listener and the title are set.
        player.setNetChangeListener(true)//设置监听手机网络变化（4g....）
                .setOnNetChangeListener(this)//实现网络变化的回调
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {

                    }
                })//播放器准备完毕
                .onComplete(new Runnable() {
                    @Override
                    public void run() {

                    }
                })//播放完成
                .onInfo(new SuperPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {

                    }
                })//播放信息
                .onError(new SuperPlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {

                    }
                })//播放错误
                .setTitle(chatroom_info.title)//设置视频的titleName
                .play(url);//开始播放视频

        // fitXY stretches the video to the view's bounds without keeping its aspect ratio.
        player.setScaleType("fitXY");
        // The height comes from the view's last measurement, which is 0 if layout has not yet run.
        player.setPlayerWH(0, player.getMeasuredHeight());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Loading and no-data dialogs are no-ops here, so the view contract's calls show nothing.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showLoadingDialog(String msg) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showNoDataDialog() {

    }

    @Override
    public void dismissNoDataDialog() {

    }

    @Override
    public String getID() {
        // Returns the chatroom_id taken from the intent, or null if the extra was missing.
        return chatroom_id;
    }

    @Override
    public void mFinish() {
        finish();

    }

    @Override
    public void mFinishResult() {

    }

    @Override
    public void mFinishResult(int code) {

    }

    @Override
    public void mFinishResult(int code, Intent data) {

    }


    /**
     * WIFI
     */
    @Override
    public void onWifi() {
        // The network callbacks arrive because setNetChangeListener(true) was set in initPlayer;
        // each one only shows a short toast.
        Toast.makeText(this, "当前网络环境是WIFI", Toast.LENGTH_SHORT).show();
    }

    /**
     * 手机网络
     */
    @Override
    public void onMobile() {
        Toast.makeText(this, "当前网络环境是手机网络", Toast.LENGTH_SHORT).show();
    }

    /**
     * 手机没网
     */
    @Override
    public void onDisConnect() {
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }

    /**
     * 未知网络
     */
    @Override
    public void onNoAvailable() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            //activity暂停的时候，暂停播放
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            //activity继续的时候，继续播放
            player.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // super runs first, then the player releases its resources; a player is only present if
        // setData ran.
        super.onDestroy();
        if (player != null) {
            //activity在释放资源，释放资源
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            //activity横竖屏切换的时候，配置不同的资源
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        //如果 player.onBackPressed() 返回值是true, activity不执行 onBackPressed
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    //添加消息列表等Fragment
    public void addRecentContactsFragment() {
        // The same fragment instance is kept across setData calls, so replace reattaches it rather
        // than creating a second one.
        if (fragment == null) {
            fragment = new ClapRoomTabFragment();
        }
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws when data
        // arrives after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.messages_fragment, fragment).commitAllowingStateLoss();
    }
}
