/*
 * Downloads the video whose URL arrives in the "bundle_vdieo_url" extra into a folder on external
 * storage, then plays the local file in a VideoView with a media controller. The download
 * callbacks show a loading dialog when the download starts and close it on success, error and
 * finish. On success the saved file path is passed to playVideo. Playback errors are only logged.
 * Completion stops playback, and onStop pauses a video that is still playing.
 */
package com.xy.ara.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.xy.ara.R;
import com.xy.ara.base.ZyBaseActivity;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 视频播放
 *
 */
public class ZyAraVideoDialog extends ZyBaseActivity implements View.OnClickListener, View.OnTouchListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private VideoView vv_player;
    private ImageView ara_img_x;
    private MediaController mediaController;

    @Override
    protected int onInitLayoutID() {
        return R.layout.zy_ara_video_dialog;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onInitData() {
        initData();
    }


    /**
     * 初始化View
     */
    public void initView() {
        vv_player = (VideoView) findViewById(R.id.ara_video_view);
        ara_img_x = (ImageView) findViewById(R.id.ara_img_x);
        ara_img_x.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    public void initData() {

        // show(0) keeps the controller visible until it is hidden explicitly.
        mediaController = new MediaController(this);
        vv_player.setMediaController(mediaController);
        mediaController.show(0);
        vv_player.setOnCompletionListener(this);
        vv_player.setOnErrorListener(this);
        vv_player.setOnPreparedListener(this);
        vv_player.setOnTouchListener(this);

       // The URL is passed on as given, even if the extra is missing.
       String url=getIntent().getStringExtra("bundle_vdieo_url");
        downLoadVideo(url);
    }


    private void downLoadVideo(String url) {
        RequestParams params = new RequestParams(url);
//设置断点续传
        params.setSaveFilePath(Environment.getExternalStorageDirectory() + "/clapv/");
        // Auto-rename lets the library choose the file name inside the folder instead of using a
        // fixed one.
        params.setAutoRename(true);
        params.setAutoResume(true);
        // The file is requested with POST, and the callback runs as the transfer progresses.
        x.http().post(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File result) {
                cancelLoadingDialog();
                Log.i("seven", "xxxxxxxxxxxxxxxxx完成" + result.getAbsolutePath() + "--" + result.length());
                // Playback starts only after the whole file has been saved, from its local path.
                playVideo(result.getAbsolutePath());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed download is only logged; the dialog closes and the screen stays open
                // with nothing to play.
                Log.i("seven", "xxxxxxxxxxxxxxxxx" + ex.toString());
                cancelLoadingDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                cancelLoadingDialog();

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                showLoadingDialog("加载中...");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

                // Progress is logged only; the dialog does not show a percentage.
                Log.i("seven", "current：" + current + "，total：" + total);

            }
        });
    }

    /**
     * 播放视频
     */
    public void playVideo(String url) {
        // A null path is ignored and nothing plays.
        if (url != null) {
            vv_player.setVideoPath(url);
            vv_player.requestFocus();
            vv_player.start();

        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ara_img_x){
            finish();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The what code and the extra code are logged separately, each with its own message.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.e("text", "发生未知错误");
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.e("text", "媒体服务器死机");
                break;
            default:
                Log.e("text", "onError ");
                break;
        }
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                Log.e("text", "操作超时");
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                Log.e("text", "文件或网络相关的IO操作错误");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                Log.e("text", "比特流编码标准或文件不符合相关规范");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                Log.e("text", "比特流编码标准或文件符合相关规范,但媒体框架不支持该功能");
                break;
            default:
                Log.e("text", "onError ");
                break;
        }
        // Returning false reports the error as unhandled, so MediaPlayer then calls onCompletion,
        // which stops playback.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops playback and releases the player once the video ends or after an error.
        vv_player.stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vv_player.isPlaying()) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only when playing, so leaving the screen does not keep the sound running.
        if (vv_player.isPlaying()) {
            vv_player.pause();
        }
    }
}
