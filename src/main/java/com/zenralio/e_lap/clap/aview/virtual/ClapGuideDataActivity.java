/*
 * Shows one guide entry: the title, description, audio, video and toy list. The presenter is
 * started in initView and the loaded ClapGuideVip comes back through setData, which also stores
 * the media URLs. Audio needs two taps. The voice button prepares the network source
 * asynchronously and shows the voice bar once it is ready. The play button then toggles playback,
 * with a Handler ticking the seek bar and clock every 100 ms. Two text buttons expand and collapse
 * the full description, hiding or restoring the header and voice bar. onDestroy stops the ticker
 * and releases the player.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.ara.ClapAraToyActivity;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIAraEvaluation;
import com.zenralio.e_lap.clap.bean.ClapGuideVip;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.presenter.ClapAraEvationGuidePresenter;
import com.xy.ara.activities.ZyAraNoPassSelDialog;
import com.xy.ara.activities.ZyAraVideoDialog;
import com.xy.ara.views.UpScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.ToastUtil;

/**
 * 指导数据详情
 */
@ContentView(R.layout.clap_activity_guide_data_new)
public class ClapGuideDataActivity extends ClapBaseActivity implements ClapIAraEvaluation {
    @ViewInject(R.id.zy_ara_iv_tools)
    ImageView zy_ara_iv_tools;

    @ViewInject(R.id.txt_sub_deatail_pack)
    TextView txt_sub_deatail_pack;

    @ViewInject(R.id.txt_sub_deatail)
    TextView txt_sub_deatail;

    @ViewInject(R.id.txt_title_ellipsis)
    TextView txt_title_ellipsis;

    @ViewInject(R.id.ara_sub_chat)
    ImageView ara_sub_chat;

    @ViewInject(R.id.ara_sub_type)
    ImageView ara_sub_type;

    @ViewInject(R.id.txt_sub_deatail_tip)
    TextView txt_sub_deatail_tip;

    @ViewInject(R.id.rl_header)
    RelativeLayout rl_header;

    @ViewInject(R.id.ll_ara_voice)
    LinearLayout ll_ara_voice;

    @ViewInject(R.id.ll_deatail)
    LinearLayout ll_deatail;

    @ViewInject(R.id.rar_img_video)
    ImageView rar_img_video;

    @ViewInject(R.id.rar_img_voice)
    ImageView rar_img_voice;

    @ViewInject(R.id.upScrollView)
    UpScrollView upScrollView;

    @ViewInject(R.id.ara_voice_img_paly)
    ImageView ara_voice_img_paly;

    @ViewInject(R.id.ara_voice_seekbar)
    SeekBar ara_voice_seekbar;

    @ViewInject(R.id.ara_voice_txt_time)
    TextView ara_voice_txt_time;

    @ViewInject(R.id.rl_is_show)
    RelativeLayout rl_is_show;


    /**
     * Read from the intent in initView and handed out through getID.
     */
    private String childrenMoiId;//参数 childrenMoiId
    private String kid_uniqid;//参数 宝贝唯一id

    private ClapAraEvationGuidePresenter presenter;
    private ClapGuideVip data;
    private ArrayList<ClapVirtualToy> toyList;
    private String titleName;
    public int reasonId;
    /**
     * Request code passed when the img_wrong button opens ZyAraNoPassSelDialog.
     */
    private final int REQUEST_CODE_WRONG = 100;//排错
    private Vibrator vibrator;
    /**
     * Created on the first voice-button tap and reused by later taps; stopped, unhooked from the
     * ticker and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set true only by onPrepared and cleared by destoryMedi, onError or an IOException. The
     * scroll listener and the collapse button read it to decide whether the voice bar may be shown
     * again.
     */
    private boolean downSuccessFlg = false;
    private String audio_url;
    private String video_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
        // The ticker is removed before release because updateSeekBarTime calls getCurrentPosition
        // on this player.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            durationHandler.removeCallbacks(updateSeekBarTime);
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @Override
    protected void setTitle() {
        settvTitleText("");
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void assignViews() {
        ara_voice_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The ticker also sets progress every 100 ms, so
                // without the fromUser check each tick would seek the player to where it already
                // is. Progress is in milliseconds because initMed sets the bar's max to the
                // duration.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);//震动
        // When the scroll view reports a move, the header comes back, and the voice bar does too
        // if audio is prepared. This undoes what expanding the description hid.
        upScrollView.setMoveListner(new UpScrollView.MoveListner() {
            @Override
            public void setMoveListner() {
                rl_header.setVisibility(View.VISIBLE);
                if (downSuccessFlg) {
                    ll_ara_voice.setVisibility(View.VISIBLE);
                } else {
                    ll_ara_voice.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra(ClapConstant.KEY_TITLE);
        String content = getIntent().getStringExtra(ClapConstant.KEY_CONTENT);
        boolean isShow = getIntent().getBooleanExtra("is_show", true);
        if (isShow) {
            rl_is_show.setVisibility(View.GONE);
        } else {
            rl_is_show.setVisibility(View.GONE);
        }
        txt_title_ellipsis.setText(title);
        txt_sub_deatail.setText(content);
        childrenMoiId = getIntent().getStringExtra("key_childrenmoiid");//参数
        kid_uniqid = getIntent().getStringExtra("kid_uniqid");
        // The activity is passed both as the context and as the ClapIAraEvaluation. The loaded
        // result arrives in setData, and the onClick "get" case calls init again to retry.
        presenter = new ClapAraEvationGuidePresenter(this, this);
        presenter.init();

    }

    Handler handler = new Handler();

    /**
     * Sets the scroll position to y = 100. It is posted 100 ms after the description panel is
     * shown or hidden, so the scroll happens after that visibility change.
     */
    private Runnable runnable = new Runnable() {
        public void run() {

            upScrollView.scrollTo(0, 100);

        }
    };

    @Override
    public void onClick(View v) {
        // Buttons of the no-data dialog: "cle" closes the dialog and this screen, and "get" closes
        // it and asks the presenter to load again.
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;

            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;


        }
    }


    @Override
    public void setData(Object object) {
        super.setData(object);
        // Replaces the title and content taken from the intent with the loaded values. The URLs
        // are kept so the voice and video buttons can check them; an empty URL only shows a toast.
        data = (ClapGuideVip) object;
        toyList = data.toy;

        settvTitleText(data.categoryName);

        txt_title_ellipsis.setText(data.name);
        txt_sub_deatail.setText(data.description);

        audio_url = data.audio;
        video_url = data.video;

    }

    @Event({R.id.rar_img_voice, R.id.rar_img_video, R.id.zy_ara_iv_tools, R.id.ara_voice_img_paly, R.id.txt_sub_deatail_tip, R.id.txt_sub_deatail_pack, R.id.img_wrong})
    private void onbtn(View view) {
        switch (view.getId()) {
            case R.id.rar_img_voice:
                if (TextUtils.isEmpty(audio_url)) {
                    ToastUtil.showToast(this, "暂无音频资源");
                    return;
                }
                // destoryMedi stops any playback and resets the UI, then palyNetVoice loads the
                // new source. Playback itself waits for the play button.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                destoryMedi();
                palyNetVoice(audio_url);

                break;
            case R.id.rar_img_video:
                if (TextUtils.isEmpty(video_url)) {
                    ToastUtil.showToast(this, "暂无视频资源");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(ClapGuideDataActivity.this, ZyAraVideoDialog.class);
                intent.putExtra("bundle_vdieo_url", video_url);
                startActivity(intent);
                break;

            case R.id.zy_ara_iv_tools:
                // Does nothing until setData has supplied a toy list.
                if (toyList != null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(ClapGuideDataActivity.this, ClapAraToyActivity.class);
                    intent1.putExtra("toy_list", toyList);
                    startActivity(intent1);
                }

                break;
            case R.id.ara_voice_img_paly:
                initMed();
                break;
            case R.id.txt_sub_deatail_tip:

                // Expands the full description and hides the header and voice bar to make room.
                ll_deatail.setVisibility(View.VISIBLE);
                txt_sub_deatail_tip.setVisibility(View.GONE);
                rl_header.setVisibility(View.GONE);
                ll_ara_voice.setVisibility(View.GONE);
                handler.postDelayed(runnable, 100);
                break;
            case R.id.txt_sub_deatail_pack:
                // Collapses the description. The voice bar is shown again only if the audio
                // finished preparing.
                ll_deatail.setVisibility(View.GONE);
                txt_sub_deatail_tip.setVisibility(View.VISIBLE);
                rl_header.setVisibility(View.VISIBLE);
                handler.postDelayed(runnable, 100);
                if (downSuccessFlg) {
                    ll_ara_voice.setVisibility(View.VISIBLE);
                } else {
                    ll_ara_voice.setVisibility(View.GONE);
                }

                break;
            case R.id.img_wrong:
                myStartActivityForResult(ZyAraNoPassSelDialog.class, REQUEST_CODE_WRONG);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 播放网络语音
     */
    private void palyNetVoice(final String url) {
        try {
            // reset() brings the player back to idle from any earlier source or playback, because
            // setDataSource is only valid in the idle state.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // prepareAsync() fetches the network source off the main thread. The voice bar shows
            // once it is ready; downSuccessFlg records that and later decides whether the bar may
            // reappear.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    downSuccessFlg = true;
                    ll_ara_voice.setVisibility(View.VISIBLE);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    downSuccessFlg = false;
                    ll_ara_voice.setVisibility(View.GONE);
                    ToastUtil.showToast(ClapGuideDataActivity.this, "音频加载失败");
                    // Returning false makes MediaPlayer also call the completion listener, if one
                    // was set by initMed.
                    return false;
                }
            });
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            downSuccessFlg = false;
            ll_ara_voice.setVisibility(View.GONE);
            ToastUtil.showToast(this, "音频加载失败");
            e.printStackTrace();
        }
    }


    /**
     * Stops without resetting the player; palyNetVoice does the reset next. It clears the ready
     * flag and the play and reload state, and puts the play icon, seek bar and clock back to zero.
     */
    private void destoryMedi() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
        downSuccessFlg = false;
        durationHandler.removeCallbacks(updateSeekBarTime);
        ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
        isPlayClicked = false;
        completionV = false;
        ara_voice_seekbar.setProgress(0);
        ara_voice_txt_time.setText("00:00");
    }

    /**
     * isPlayClicked tracks whether the play button last meant play (true) or pause. completionV
     * marks that the completion listener reset the player, so the next play must load the source
     * again.
     */
    Boolean isPlayClicked = false;
    Handler durationHandler = new Handler();
    double timeElapsed = 0, finalTime = 0;
    private boolean completionV;

    private void initMed() {
        // Pausing keeps the player's position, so the next tap resumes from there through start().
        if (isPlayClicked) {
            isPlayClicked = false;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
            mediaPlayer.pause();
        } else {
            isPlayClicked = true;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_pause);

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // reset() puts the player back to idle after playback ends, which is why completionV
            // is set for the next play to reload.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // 音频播放完成后回调
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
                    isPlayClicked = false;
                    mediaPlayer.reset();
                    durationHandler.removeCallbacks(updateSeekBarTime);
                    ara_voice_seekbar.setProgress(0);
                    ara_voice_txt_time.setText("00:00");
                    completionV = true;
                }
            });
            // Reloads synchronously with prepare(). On an IOException the player is reset and the
            // button reverts to play without starting.
            if (completionV) {
                try {
                    mediaPlayer.setDataSource(audio_url);
                    mediaPlayer.prepare();
                    completionV = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.reset();
                    isPlayClicked = false;
                    ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
                    return;
                }
            }
            // The duration is in milliseconds and becomes the seek bar's max. For example, 125000
            // ms gives 2 minutes, and 125 − 120 = 5 seconds, so the clock shows "02 : 05".
            finalTime = mediaPlayer.getDuration();
            ara_voice_seekbar.setMax((int) finalTime);
            ara_voice_txt_time.setText(String.format("%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
            mediaPlayer.start();
            timeElapsed = mediaPlayer.getCurrentPosition();
            ara_voice_seekbar.setProgress((int) timeElapsed);
            // Starts the 100 ms ticker that follows the playback position.
            durationHandler.postDelayed(updateSeekBarTime, 100);

        }
    }

    /**
     * Copies the current position into the seek bar and clock, then reposts itself. It runs until
     * destoryMedi, the completion listener or onDestroy removes it.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        @Override
        public void run() {
            timeElapsed = mediaPlayer.getCurrentPosition();
            ara_voice_seekbar.setProgress((int) timeElapsed);
            ara_voice_txt_time.setText(String.format("%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed),
                    TimeUnit.MILLISECONDS.toSeconds((long) timeElapsed) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed))));
            durationHandler.postDelayed(this, 100);
        }
    };


    @Override
    public String getID() {
        // Returns the childrenMoiId extra read in initView.
        return childrenMoiId;
    }

    @Override
    public void setNoQuestion() {

    }

    @Override
    public String getMonth() {
        // getMonth and getUserId_2 both return null here.
        return null;
    }

    @Override
    public String getKidId() {
        // Returns the kid_uniqid extra read in initView.
        return kid_uniqid;
    }

    @Override
    public String getUserId_2() {
        return null;
    }
}
