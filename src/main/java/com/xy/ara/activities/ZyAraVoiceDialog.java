/*
 * Downloads the audio file named by the "voice_url" intent extra with xUtils and plays it in a
 * small player screen with a play/pause button, a seek bar and an elapsed-time label. onCreate
 * binds the views, then onInitData creates the MediaPlayer and starts the download. The download
 * callback stores the local file path and prepares the player. It sets isPrepared, which initMed
 * checks before it will start playback. While audio plays, the updateSeekBarTime runnable reposts
 * itself on durationHandler every 100 ms to mirror the player position. onDestroy removes that
 * runnable and releases the player.
 */
package com.xy.ara.activities;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.xy.ara.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ZyAraVoiceDialog extends Activity implements View.OnClickListener
{

    /**
     * Created in onInitData and released and nulled in onDestroy; the download callback checks for
     * null, so a download that finishes after the screen is gone does nothing.
     */
    private MediaPlayer mediaPlayer;

    private ImageView ara_voice_img_paly,ara_img_x;
    private SeekBar ara_voice_seekbar;
    private TextView ara_voice_txt_time;
    private String audio_url;


    /**
     * Both hold milliseconds as reported by MediaPlayer; they are cast to int for the seek bar and
     * to long for time formatting.
     */
    double timeElapsed = 0, finalTime = 0;

    Handler durationHandler = new Handler();
    /**
     * True while playing; initMed flips it on each tap and the completion listener resets it.
     */
    Boolean isPlayClicked = false;
    /** True once the downloaded file has been set as source and prepared. */
    boolean isPrepared = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zy_ara_voice_dialog);

        onInitFindView();
        onInitData();
    }

    protected void onInitFindView()
    {
        ara_voice_img_paly = (ImageView) findViewById(R.id.ara_voice_img_paly);
        ara_voice_img_paly.setOnClickListener(this);

        ara_voice_seekbar = (SeekBar) findViewById(R.id.ara_voice_seekbar);
        ara_voice_txt_time = (TextView) findViewById(R.id.ara_voice_txt_time);


        ara_voice_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // setProgress from updateSeekBarTime also fires this listener, so without the
                // fromUser check every tick would seek the player to its own position; progress is
                // in milliseconds because the max is set to the duration.
                if (mediaPlayer != null && fromUser)
                {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        ara_img_x = (ImageView)findViewById(R.id.ara_img_x);
        ara_img_x.setOnClickListener(this);
    }

    protected void onInitData()
    {
        String url = getIntent().getStringExtra("voice_url");
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        downLoadVoice(url);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The runnable is removed before release so it cannot call getCurrentPosition on a
        // released player.
        if (mediaPlayer != null)
        {
            durationHandler.removeCallbacks(updateSeekBarTime);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void downLoadVoice(String url)
    {

        RequestParams params = new RequestParams(url);
        // 下载的文件放到该目录
        params.setSaveFilePath(Environment.getExternalStorageDirectory()
                + "/clapv/");
        // 自动为文件命名
        params.setAutoRename(true);
        params.setAutoResume(true);

        // Callbacks other than onSuccess and onError are empty, so download progress is not shown.
        x.http().post(params,
                new Callback.ProgressCallback<File>()
                {
                    @Override
                    public void onSuccess(File result)
                    {
                        // 标记成完成
                        Log.i("seven", "xxxxxxxxxxxxxxxxx完成"
                                + result.getAbsolutePath() + "--"
                                + result.length());
                        // Despite the field name, this holds the local path of the saved file, not
                        // the remote URL.
                        audio_url = result.getAbsolutePath();
                        if (mediaPlayer == null)
                        {
                            return;
                        }
                        try
                        {
                            // Prepared synchronously here, so the play button works only after
                            // this succeeds; an IOException leaves the player unprepared and is
                            // reported to the user.
                            mediaPlayer.setDataSource(audio_url);
                            mediaPlayer.prepare();
                            isPrepared = true;
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                            Toast.makeText(ZyAraVoiceDialog.this, "音频加载失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Errors are only logged; isPrepared stays false, so the play button silently
                    // does nothing.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback)
                    {
                        // 标记出错
                        Log.i("seven", "xxxxxxxxxxxxxxxxx" + ex.toString());
                    }

                    @Override
                    public void onCancelled(CancelledException cex)
                    {
                    }

                    @Override
                    public void onFinished()
                    {
                    }

                    @Override
                    public void onWaiting()
                    {
                    }

                    @Override
                    public void onStarted()
                    {
                    }

                    @Override
                    public void onLoading(final long total, final long current,
                                          boolean isDownloading)
                    {
                    }
                });
    }

    private void initMed()
    {
        // Pausing keeps the position but does not remove updateSeekBarTime, so it keeps reposting
        // and reading the paused position.
        if (isPlayClicked)
        {
            isPlayClicked = false;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
            mediaPlayer.pause();
        } else
        {
            // Taps before the download has finished and prepared the player are ignored.
            if (!isPrepared)
            {
                return;
            }
            isPlayClicked = true;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_pause);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Re-registered on every play start; each registration replaces the previous listener.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {

                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
                    isPlayClicked = false;
                    // seekTo rewinds the prepared player to the start so it can replay; the
                    // runnable is removed so it stops reading the position.
                    mediaPlayer.seekTo(0);
                    durationHandler.removeCallbacks(updateSeekBarTime);
                    ara_voice_seekbar.setProgress(0);
                    ara_voice_txt_time.setText("00:00");

                }
            });

            // Re-read on each start; for example, a 95000 ms clip gives a seek bar max of 95000.
            finalTime = mediaPlayer.getDuration();

            ara_voice_seekbar.setMax((int) finalTime);

            // For 95000 ms, toMinutes gives 1 and toSeconds gives 95, and 95 - 60 = 35, so the
            // label reads "01 : 35"; the spaced format differs from the "00:00" set on completion.
            ara_voice_txt_time.setText(String.format(
                    "%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                            .toMinutes((long) finalTime))));

            mediaPlayer.start();
            // The seek bar is set immediately, and the runnable takes over 100 ms later.
            timeElapsed = mediaPlayer.getCurrentPosition();
            ara_voice_seekbar.setProgress((int) timeElapsed);
            durationHandler.postDelayed(updateSeekBarTime, 100);
        }

    }


    /**
     * Keeps reposting itself every 100 ms until onCompletion or onDestroy removes it.
     */
    private Runnable updateSeekBarTime = new Runnable()
    {
        public void run()
        {
            // get current position
            timeElapsed = mediaPlayer.getCurrentPosition();
            // set seekbar progress
            ara_voice_seekbar.setProgress((int) timeElapsed);

            // Same minute/second split as the duration label; 61500 ms gives 1 minute and 61 - 60
            // = 1 second, so "01 : 01".
            ara_voice_txt_time.setText(String.format(
                    "%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed),
                    TimeUnit.MILLISECONDS.toSeconds((long) timeElapsed)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                            .toMinutes((long) timeElapsed))));
            // repeat yourself that again in 100 miliseconds
            durationHandler.postDelayed(this, 100);
        }
    };

    @Override
    public void onClick(View v)
    {
        // The play button toggles playback through initMed; the close image finishes the activity.
        if (v.getId() == R.id.ara_voice_img_paly)
        {
            initMed();
        }
        else if(v.getId() == R.id.ara_img_x){
            finish();
        }
    }
}
