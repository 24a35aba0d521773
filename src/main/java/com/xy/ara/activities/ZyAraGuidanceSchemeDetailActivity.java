/*
 * Shows one guidance scheme fetched by childrenMoiId and lets the user play its audio, open its
 * video and tools, send chat text, and mark the scheme finished. The intent extras are read first,
 * then the views are bound and the title is picked from categoryNum. A detail request then fills
 * the text and media URLs through detailCallback and setViews. Audio takes three steps that share
 * mediaPlayer: the voice icon creates the player and starts a download, the download callback
 * prepares the player on the local file, and the play button toggles start and pause while
 * updateSeekBarTime polls the position every 100 ms. The finish icon posts a completion request
 * and closes the screen on success.
 */
package com.xy.ara.activities;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ToastUtil;
import com.xy.ara.R;
import com.xy.ara.base.ZyBaseTitleActivity;
import com.xy.ara.data.bean.BabyBean;
import com.xy.ara.data.bean.GuidanceSchemeBean;
import com.xy.ara.data.controls.GuidanceSchemeControl;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.request.ReqCommitGuideSchemeResult;
import com.xy.ara.data.results.ResultObjectBean;
import com.xy.ara.views.ZySlideChatView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 指导方案详情
 */
public class ZyAraGuidanceSchemeDetailActivity extends ZyBaseTitleActivity implements View.OnClickListener {
    private LinearLayout ll_deatail;
    private TextView txt_sub_deatail_tip;
    private TextView txt_title_ellipsis;
    private TextView txt_sub_deatail;
    private ImageView img_right;
    private ImageView zy_ara_iv_tools;
    private ImageView rar_img_voice;
    private ImageView rar_img_video;
    private LinearLayout ll_ara_voice;
    private ImageView ara_voice_img_paly;
    private SeekBar ara_voice_seekbar;
    private TextView ara_voice_txt_time;
    private MediaPlayer mediaPlayer;
    /**
     * True while the play button shows the pause icon; initMed flips it on each tap and the
     * completion listener sets it back to false.
     */
    Boolean isPlayClicked = false;
    /**
     * Both are in milliseconds, as MediaPlayer returns them; finalTime becomes the seekbar maximum
     * and timeElapsed its progress.
     */
    double timeElapsed = 0.0, finalTime = 0.0;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper; it schedules
     * updateSeekBarTime and is also used to remove it.
     */
    Handler durationHandler = new Handler();
    private Vibrator vibrator;
    /**
     * Created lazily by getDetail or commitFinishTask, whichever runs first, and then shared by
     * both.
     */
    GuidanceSchemeControl mGuidanceSchemeControl;
    /**
     * 传递过来的
     */
    public String categoryNum;//分类Num
    /**
     * Read from the intent and used as the detail request key, as the evaluationId passed to the
     * tools screen, and as the childrenMoiId of the finish request.
     */
    public String childrenMoiId;//测评兴趣项目
    GuidanceSchemeBean guidanceScheme;
    /**
     * Holds the scheme's remote audio address after setViews runs, and is replaced by the local
     * file path once a downloaded file is prepared.
     */
    String audio_url;
    String video_url;
    //输入的视图
    ZySlideChatView mChatView;
    LinearLayout ll_input_chat;
    ImageView chat_img_withdraw;
    ImageView chat_img_send;
    EditText chat_edt_input;

    @Override
    protected int onInitLayoutID() {
        return R.layout.zy_ara_activity_guidance_scheme_detail;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        // Must run before initView, which picks the title from categoryNum.
        getIntentData();//获取传递
        initView();
    }


    @Override
    protected void onInitData() {
        // The dialog is closed in detailCallback whatever the response is.
        showLoadingDialog("加载中......");
        getDetail();
    }

    /**
     * 获取传递信息
     */
    private void getIntentData() {
        categoryNum = getIntent().getStringExtra("categoryNum");
        childrenMoiId = getIntent().getStringExtra("childrenMoiId");
    }

    /**
     * 初始化视图
     */
    public void initView() {
        setBtnBack(true);
        ll_deatail = (LinearLayout) findViewById(R.id.ll_deatail);
        txt_sub_deatail_tip = (TextView) findViewById(R.id.txt_sub_deatail_tip);
        txt_title_ellipsis = (TextView) findViewById(R.id.txt_title_ellipsis);
        txt_sub_deatail = (TextView) findViewById(R.id.txt_sub_deatail);
        img_right = (ImageView) findViewById(R.id.img_right);
        zy_ara_iv_tools = (ImageView) findViewById(R.id.zy_ara_iv_tools);
        rar_img_voice = (ImageView) findViewById(R.id.rar_img_voice);
        ll_ara_voice = (LinearLayout) findViewById(R.id.ll_ara_voice);
        ara_voice_img_paly = (ImageView) findViewById(R.id.ara_voice_img_paly);
        ara_voice_seekbar = (SeekBar) findViewById(R.id.ara_voice_seekbar);
        ara_voice_txt_time = (TextView) findViewById(R.id.ara_voice_txt_time);
        rar_img_video = (ImageView) findViewById(R.id.rar_img_video);
        //标题
        if ("1".equals(categoryNum)) {
            setTitleText(getString(R.string.zy_fine_action));
        } else if ("2".equals(categoryNum)) {
            setTitleText(getString(R.string.zy_big_action));
        } else if ("3".equals(categoryNum)) {
            setTitleText(getString(R.string.zy_cognitive_action));
        } else if ("4".equals(categoryNum)) {
            setTitleText(getString(R.string.zy_language_action));
        } else if ("5".equals(categoryNum)) {
            setTitleText(getString(R.string.zy_social_action));
        } else if ("6".equals(categoryNum)) {
            setTitleText(getString(R.string.zy_self_help_action));
        } else if ("7".equals(categoryNum)) {
            setTitleText(getString(R.string.zy_school_writing_action));
        }
        img_right.setOnClickListener(this);
        txt_sub_deatail_tip.setOnClickListener(this);
        zy_ara_iv_tools.setOnClickListener(this);
        rar_img_voice.setOnClickListener(this);
        ara_voice_img_paly.setOnClickListener(this);
        rar_img_video.setOnClickListener(this);
        ara_voice_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. Progress set by updateSeekBarTime reports fromUser as
                // false, so it does not feed back into seekTo. Progress is in milliseconds because
                // the maximum is the duration.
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
        //震动
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        //输入框
        mChatView = (ZySlideChatView) findViewById(R.id.chat_slide_view);
        ll_input_chat = (LinearLayout) findViewById(R.id.ll_input_chat);
        chat_img_withdraw = (ImageView) findViewById(R.id.chat_img_withdraw);
        chat_img_withdraw.setOnClickListener(this);
        chat_img_send = (ImageView) findViewById(R.id.chat_img_send);
        chat_img_send.setOnClickListener(this);
        chat_edt_input = (EditText) findViewById(R.id.chat_edt_input);
        mChatView.setOnChatListener(new ZySlideChatView.OnChatListener() {
            @Override
            public void setUnLocked(boolean unlocked) {
                //震动
                if (unlocked) {
                    vibrator.vibrate(100);
                    mChatView.setVisibility(View.GONE);
                    ll_input_chat.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClickListener() {
                mContext.sendBroadcast(new Intent("start_wangyi_t"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_right) {
            commitFinishTask();
        } else if (v.getId() == R.id.txt_sub_deatail_tip) {
            ll_deatail.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.zy_ara_iv_tools) {
            // The tools screen receives the scheme's childrenMoiId as evaluationId, with status
            // "1".
            Bundle bundle = new Bundle();
            bundle.putString("evaluationId", childrenMoiId);
            bundle.putString("status", "1");
            loadNext(ZyAraThisTopicToolsActivity.class, bundle);
        } else if (v.getId() == R.id.rar_img_voice) {
            // A tap does nothing once a player exists. Otherwise the download starts
            // asynchronously and the player is created right after, so onSuccess normally finds it
            // non-null. If the download fails, the player is released and set to null so the next
            // tap tries again.
            if (TextUtils.isEmpty(audio_url)) {
                showToast("暂无音频资源");
            } else if (mediaPlayer == null) {
                downLoadVoice(audio_url);
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
            }
        } else if (v.getId() == R.id.ara_voice_img_paly) {
            initMed();
        } else if (v.getId() == R.id.rar_img_video) {
            if (TextUtils.isEmpty(video_url)) {
                showToast("暂无视频资源");
            } else {
                Bundle bundle1 = new Bundle();
                bundle1.putString("bundle_vdieo_url", video_url);
                loadNext(ZyAraVideoDialog.class, bundle1);
            }
        } else if (v.getId() == R.id.chat_img_withdraw) {
            mChatView.setVisibility(View.VISIBLE);
            mChatView.reset();
            ll_input_chat.setVisibility(View.GONE);
        } else if (v.getId() == R.id.chat_img_send) {
            // Only an empty string is rejected; text made only of spaces is sent as it is.
            if (TextUtils.isEmpty(chat_edt_input.getText().toString())) {
                showToast("请输入内容");
            } else {
                doSend(chat_edt_input.getText().toString());
            }
        }
    }

    /**
     * 发送消息
     */
    private void doSend(String chatContent) {
        // Broadcasts the text with message type "2_t". It then restores the slider, clears the
        // input and resets the slider, so the next message needs a fresh unlock.
        Intent intent2 = new Intent("send_message_t");
        intent2.putExtra("message_type_t", "2_t");
        intent2.putExtra("message_data_t", chatContent);
        mContext.sendBroadcast(intent2);
        mChatView.setVisibility(View.VISIBLE);
        ll_input_chat.setVisibility(View.GONE);
        chat_edt_input.setText("");
        mChatView.reset();
    }

    /**
     * 下载音频
     */
    private void downLoadVoice(String url) {
        RequestParams params = new RequestParams(url);
        // The file is saved in a folder on external storage with the library's auto-rename and
        // resume options turned on, and the request is sent as a POST.
        params.setSaveFilePath(Environment.getExternalStorageDirectory() + "/clapv/");
        params.setAutoRename(true);
        params.setAutoResume(true);
        x.http().post(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.i("seven", "xxxxxxxxxxxxxxxxx完成" + result.getAbsolutePath() + "--" + result.length());
                // A null player means it was released after the download began, by onError or
                // onDestroy, so the file is not played.
                if (mediaPlayer == null) {
                    return;
                }
                try {
                    // The player is prepared synchronously on the downloaded file, so initMed can
                    // read getDuration() and start right away. An IOException releases the player
                    // so that the next tap downloads again.
                    mediaPlayer.setDataSource(result.getAbsolutePath());
                    mediaPlayer.prepare();
                    // audio_url switches to the local path only after prepare succeeds, so a
                    // failed prepare leaves the remote address in place for the next download
                    // attempt.
                    audio_url = result.getAbsolutePath();
                    ll_ara_voice.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("seven", "xxxxxxxxxxxxxxxxx" + ex.toString());
                // Releasing and clearing the player lets the next voice tap start a new download.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress is only logged; nothing on screen shows it.
                Log.i("seven", "current：" + current + "，total：" + total);
            }
        });

    }

    /**
     * 初始化音频
     */
    private void initMed() {
        // Toggles on isPlayClicked: a tap while playing pauses, and any other tap sets up the
        // player and starts it. The completion listener and the duration are set again on every
        // start.
        if (isPlayClicked) {
            isPlayClicked = false;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
            mediaPlayer.pause();
        } else {
            isPlayClicked = true;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_pause);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
                    isPlayClicked = false;
                    // The player stays prepared and is rewound, and the seekbar and time label
                    // go back to zero.
                    mediaPlayer.seekTo(0);
                    durationHandler.removeCallbacks(updateSeekBarTime);
                    ara_voice_seekbar.setProgress(0);
                    ara_voice_txt_time.setText("00:00");
                }
            });
            // Worked example: a 125000 ms track gives toMinutes of 2 and 125 minus 120 seconds, so
            // the label shows "02 : 05".
            finalTime = mediaPlayer.getDuration();
            ara_voice_seekbar.setMax((int) finalTime);
            ara_voice_txt_time.setText(String.format("%02d : %02d", TimeUnit.MILLISECONDS.toMinutes((long) finalTime), TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
            mediaPlayer.start();
            timeElapsed = mediaPlayer.getCurrentPosition();
            ara_voice_seekbar.setProgress((int) timeElapsed);
            // Starts polling. The runnable reposts itself, and it is removed on completion and in
            // onDestroy.
            durationHandler.postDelayed(updateSeekBarTime, 100);
        }
    }

    /**
     * 更新时间
     */
    private Runnable updateSeekBarTime = new Runnable() {
        // Reads the current position, moves the seekbar and rewrites the time label using the same
        // minutes-and-seconds split as initMed. It then schedules itself again 100 ms later, so it
        // keeps running until removeCallbacks is called.
        public void run()

        {
            //获得歌曲现在播放位置并设置成播放进度条的值

            timeElapsed = mediaPlayer.getCurrentPosition();

            ara_voice_seekbar.setProgress((int) timeElapsed);

            //每次延迟100毫秒再启动线程

            ara_voice_txt_time.setText(String.format("%02d : %02d", TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed), TimeUnit.MILLISECONDS.toSeconds((long) timeElapsed) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed))));
            durationHandler.postDelayed(this, 100);
        }

    };

    /**********************************************************获取详情*****************************************************/
    /**
     * 获取详情
     */
    void getDetail() {
        if (mGuidanceSchemeControl == null) {
            mGuidanceSchemeControl = new GuidanceSchemeControl();
        }
        // The result arrives in detailCallback.
        mGuidanceSchemeControl.getGuidanceSchemeDetail(childrenMoiId, detailCallback);
    }

    ResultObjectInf<GuidanceSchemeBean> detailCallback = new ResultObjectInf<GuidanceSchemeBean>() {
        @Override
        public void getObjectResult(ResultObjectBean<GuidanceSchemeBean> data) {
            // The loading dialog shown by onInitData is closed first, on every outcome.
            cancelLoadingDialog();
            if (data == null) {
                ToastUtil.showToast(ZyAraGuidanceSchemeDetailActivity.this, R.string.request_data_error, false);
            } else {
                // returnCode 0 means success. Any other code shows returnMsg, and nothing is shown
                // if that message is empty.
                if (data.returnCode == 0) {
                    guidanceScheme = data.result;
                    setViews();
                } else {
                    if (!TextUtils.isEmpty(data.returnMsg)) {
                        ToastUtil.showToast(ZyAraGuidanceSchemeDetailActivity.this, data.returnMsg, false);
                    }
                }
            }
        }
    };

    public void setViews() {
        if (guidanceScheme != null) {
            // A null name or content becomes empty text. The media URLs are replaced with the new
            // scheme's, and any audio that is playing is stopped.
            txt_title_ellipsis.setText(guidanceScheme.name == null ? "" : guidanceScheme.name);
            txt_sub_deatail.setText(guidanceScheme.content == null ? "" : guidanceScheme.content);
            audio_url = guidanceScheme.audio;
            video_url = guidanceScheme.video;
            destoryMedi();
        }
    }

    /**
     * 停止音频
     */
    private void destoryMedi() {
        // Stops the player only while it is playing; a paused or idle player is left as it is.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**********************************************************提交完成*****************************************************/
    /**
     * 提交完成
     */
    void commitFinishTask() {
        if (mGuidanceSchemeControl == null) {
            mGuidanceSchemeControl = new GuidanceSchemeControl();
        }
        ReqCommitGuideSchemeResult req = new ReqCommitGuideSchemeResult();
        req.childrenMoiId = childrenMoiId;
        // status 1 marks the scheme as finished.
        req.status = 1;
        // The current child is read as JSON from stored preferences; when nothing is stored,
        // childrenTwoId stays unset in the request.
        String str = xmlDB.getKeyStringValue("cur_baby", null);
        if (!TextUtils.isEmpty(str)) {
            BabyBean baby = FastJSONHelper.deserialize(str, BabyBean.class);
            req.childrenTwoId = baby.childrenId;
        }
        mGuidanceSchemeControl.commitGuideSchemeResult(req, commitCallback);
    }

    ResultObjectInf<String> commitCallback = new ResultObjectInf<String>() {
        @Override
        public void getObjectResult(ResultObjectBean<String> data) {
            if (data == null) {
                ToastUtil.showToast(ZyAraGuidanceSchemeDetailActivity.this, R.string.request_data_error, false);
            } else {
                // Success closes the screen after the toast. A failure keeps the screen open and
                // shows returnMsg, or the generic error string when returnMsg is empty.
                if (data.returnCode == 0) {
                    ToastUtil.showToast(ZyAraGuidanceSchemeDetailActivity.this, "已完成此指导方案！", false);
                    finish();
                } else {
                    if (TextUtils.isEmpty(data.returnMsg)) {
                        ToastUtil.showToast(ZyAraGuidanceSchemeDetailActivity.this, R.string.request_data_error, false);
                    } else {
                        ToastUtil.showToast(ZyAraGuidanceSchemeDetailActivity.this, data.returnMsg, false);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 暂停中的播放器也要释放，并停止进度刷新
        if (mediaPlayer != null) {
            // The callback is removed before release so that updateSeekBarTime no longer reads the
            // player after it is released.
            durationHandler.removeCallbacks(updateSeekBarTime);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
