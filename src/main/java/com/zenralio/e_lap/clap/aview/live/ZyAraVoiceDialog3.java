/*
 * Audio playback screen: it loads the intent's voice_url into a Player bound to the seek bar,
 * toggles pause and play from one button, and closes from the X image. Loading runs on a
 * background thread. playLock guards the loading and destroyed flags so the player is stopped
 * once, whichever side finishes last: if onDestroy runs mid-load, the loader thread stops it;
 * otherwise onDestroy does. Dragging the bar converts its position to milliseconds for an "mm :
 * ss" label, and releasing it seeks there.
 */
package com.zenralio.e_lap.clap.aview.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.widget.Player;

import java.util.concurrent.TimeUnit;

/**
 * 音频播放页面
 */

public class ZyAraVoiceDialog3 extends Activity implements View.OnClickListener {

    private Player mediaPlayer;
    private ImageView ara_img_x;
    private ImageView ara_voice_img_paly;
    private SeekBar ara_voice_seekbar;
    private TextView ara_voice_txt_time;
    double timeElapsed = 0, finalTime = 0;
    Handler durationHandler = new Handler();
    private String audio_url;
    /**
     * True means playback is taken to be running, so the first tap pauses.
     */
    Boolean isPlayClicked = true;

    private final Object playLock = new Object();
    /**
     * True only while the loader thread is inside playUrl; read and written under playLock.
     */
    private boolean loading;
    /**
     * Set once in onDestroy under playLock; tells the loader thread to skip loading or to stop
     * afterwards.
     */
    private boolean destroyed;

    String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zy_ara_voice_dialog);
        onInitFindView();
        onInitData();
    }

    protected void onInitFindView() {
        ara_voice_img_paly = (ImageView) findViewById(R.id.ara_voice_img_paly);
        ara_voice_img_paly.setOnClickListener(this);
        ara_voice_seekbar = (SeekBar) findViewById(R.id.ara_voice_seekbar);//音频进度条
        ara_voice_txt_time = (TextView) findViewById(R.id.ara_voice_txt_time);
        ara_voice_seekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        ara_img_x = (ImageView) findViewById(R.id.ara_img_x);
        ara_img_x.setOnClickListener(this);

        //默认音频总时长为0
        ara_voice_txt_time.setText("00 : 00");

    }

    protected void onInitData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("voice_url");
        mediaPlayer = new Player(ara_voice_seekbar);
        // The thread captures this local copy, so it still holds the player after onDestroy sets
        // mediaPlayer to null.
        final Player player = mediaPlayer;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (playLock) {
                    // If the activity was destroyed before the thread started, nothing is loaded
                    // at all.
                    if (destroyed) {
                        return;
                    }
                    loading = true;
                }
                // Called outside the lock so onDestroy is not blocked for as long as loading
                // takes.
                player.playUrl(url);
                synchronized (playLock) {
                    loading = false;
                    // onDestroy skipped stop because loading was true, so the loader thread stops
                    // the player here.
                    if (destroyed) {
                        player.stop();
                    }
                }
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            synchronized (playLock) {
                destroyed = true;
                // While a load is in progress, stopping is left to the loader thread once playUrl
                // returns.
                if (!loading) {
                    mediaPlayer.stop();
                }
            }
            mediaPlayer = null;
        }
    }

    private void initMed() {
        // Each tap flips the flag and swaps the icon: pause shows the play icon, and play shows
        // the pause icon.
        if (isPlayClicked) {
            isPlayClicked = false;
            mediaPlayer.pause();
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
        } else {
            isPlayClicked = true;

            mediaPlayer.play();

            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_pause);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ara_voice_img_paly) {
            initMed();
        } else if (v.getId() == R.id.ara_img_x) {
            finish();
        }
    }


    /**
     * Converts milliseconds to "mm:ss"; hours are computed but not printed, so minutes wrap. For
     * example, 3,725,000 ms gives 3725 s, hour 1, minute 62 % 60 = 2 and second 5, which prints
     * "02:05".
     */
    public String ShowTime(int time) {

        time /= 1000;

        int minute = time / 60;
        int hour = minute / 60;
        int second = time % 60;
        minute %= 60;
        return String.format("%02d:%02d", minute, second);
    }


    /**
     * 分析拖动进度条滚动的方法
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * The last position in milliseconds worked out by onProgressChanged; onStopTrackingTouch
         * seeks to it.
         */
        int progress;

        @Override
        //拖动进度条改变
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //progress：将要滚到的进度值
            this.progress = progress * mediaPlayer.mediaPlayer.getDuration() / seekBar.getMax();
            Log.i("seven", "xxxxxxxxxxxxxxxxx   progress  " + progress + " this.progress" + this.progress);

            finalTime = this.progress;
            Log.i("seven", "xxxxxxxxxxxxxxxxx  finalTime  " + finalTime);
            Log.i("seven", "xxxxxxxxxxxxxxxxx  seekBar.getMax()  " + seekBar.getMax());
            // For example, 100,000 ms gives toMinutes 1 and 100 − 60 = 40 seconds, so the label
            // reads "01 : 40".
            ara_voice_txt_time.setText(String.format("%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));

        }

        //拖动进度条开始拖动
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        //拖动结束
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Seeks only on release, to the last value computed while dragging, rather than on
            // every intermediate move.
            mediaPlayer.mediaPlayer.seekTo(progress);
        }

    }


}
