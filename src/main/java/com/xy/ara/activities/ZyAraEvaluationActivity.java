/*
 * Shows one child-evaluation question at a time and fetches the next one from the server after
 * each pass or fail answer. Intent extras seed the request fields, and getEvaluate sends them with
 * status null on the first load, "1" after a pass, or "2" plus reasonId after a fail. The callback
 * stores the returned question, and updateViews refreshes the texts and media URLs, stops any
 * audio and resets the chat row. Audio is downloaded through xUtils into one MediaPlayer kept for
 * the whole page, and a Handler loop moves a SeekBar every 100 ms while it plays. A slide chat
 * view opens an input row whose text is sent out as a broadcast.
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

import com.xy.ara.R;
import com.xy.ara.base.ZyBaseTitleActivity;
import com.xy.ara.data.bean.EvaluationBean;
import com.xy.ara.data.controls.GetEvalutionControl;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.request.ReqEvalution;
import com.xy.ara.data.results.ResultObjectBean;
import com.xy.ara.views.ZySlideChatView;
import com.xy.ara.views.ZySlideTwoWayBtnView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 评测动作页面
 */
public class ZyAraEvaluationActivity extends ZyBaseTitleActivity implements View.OnClickListener {
    @Override
    protected int onInitLayoutID() {
        return R.layout.zy_ara_activity_exercise;
    }
    private ImageView rar_img_video,rar_img_voice;
    private ImageView img_wrong,img_right;

    private ImageView btnRight;
    /**
     * Fail reason chosen in ZyAraNoPassSelDialog, stored by onActivityResult and sent with every
     * later request; nothing clears it, so it keeps its last value after a pass.
     */
    public int reasonId;
    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        getIntentData();
        initView();
    }
    private  String titleName;

    /**
     * Answer code for the next request: null before any answer, "1" after a pass, "2" after a
     * fail. It keeps its value between requests.
     */
    public String status;
    /**
     * Read with a default of 1, so a missing extra selects the first category icon.
     */
    public int categoryNum;
    public int moonAge;
    public String childrenId;
    /**
     * This and evaluationNum start from the intent but are overwritten from each response in
     * updateViews, so the next request names the question just shown.
     */
    public String evaluationId;
    public String evaluationNum;
    private void getIntentData() {
        childrenId = getIntent().getStringExtra("childrenId");
        moonAge = getIntent().getIntExtra("moonAge",0);
        categoryNum = getIntent().getIntExtra("categoryNum",1);
        evaluationId = getIntent().getStringExtra("evaluationId");
        evaluationNum = getIntent().getStringExtra("evaluationNum");
        titleName = getIntent().getStringExtra("categoryName");
    }
    private TextView txt_title_ellipsis, txt_sub_deatail, txt_sub_deatail_pack, txt_sub_deatail_tip;
    private ImageView zy_ara_iv_tools;
    private LinearLayout ll_deatail;
    private void initView() {
        setBtnBack(true);

        // An empty or missing category name falls back to a fixed title; the title is replaced
        // again by the server's categoryName once a question arrives.
        if(TextUtils.isEmpty(titleName)){
            setTitleText("精细动作");
        }else{
            setTitleText(titleName);
        }

        btnRight = (ImageView) findViewById(R.id.tab_head_right_right);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);

        // Categories 1 to 7 each get their own header icon, for example 3 gives the cognition
        // icon; any other value leaves the layout's default background.
        switch(categoryNum){
            case 1:
                btnRight.setBackgroundResource(R.mipmap.zy_ara_top_slight_action);
                break;
            case 2:
                btnRight.setBackgroundResource(R.mipmap.zy_ara_top_big_action);
                break;
            case 3:
                btnRight.setBackgroundResource(R.mipmap.zy_ara_top_cognition);
                break;
            case 4:
                btnRight.setBackgroundResource(R.mipmap.zy_ara_top_social_contact);
                break;
            case 5:
                btnRight.setBackgroundResource(R.mipmap.zy_ara_top_language);
                break;
            case 6:
                btnRight.setBackgroundResource(R.mipmap.zy_ara_top_self_help);
                break;
            case 7:
                btnRight.setBackgroundResource(R.mipmap.zy_ara_top_befor_w);
                break;
        }

        ll_deatail = (LinearLayout) findViewById(R.id.ll_deatail);
        txt_sub_deatail_tip = (TextView) findViewById(R.id.txt_sub_deatail_tip);
        txt_title_ellipsis = (TextView) findViewById(R.id.txt_title_ellipsis);
        txt_sub_deatail = (TextView) findViewById(R.id.txt_sub_deatail);
        img_wrong= (ImageView) findViewById(R.id.img_wrong);
        img_right = (ImageView) findViewById(R.id.img_right);
        zy_ara_iv_tools = (ImageView) findViewById(R.id.zy_ara_iv_tools);
        rar_img_voice= (ImageView) findViewById(R.id.rar_img_voice);
        txt_sub_deatail_pack = (TextView) findViewById(R.id.txt_sub_deatail_pack);
        rar_img_voice.setOnClickListener(this);
        rar_img_video = (ImageView) findViewById(R.id.rar_img_video);
        rar_img_video.setOnClickListener(this);
        txt_sub_deatail_tip.setOnClickListener(this);
        img_wrong.setOnClickListener(this);
        img_right.setOnClickListener(this);
        zy_ara_iv_tools.setOnClickListener(this);
        txt_sub_deatail_pack.setOnClickListener(this);


        ll_ara_voice = (LinearLayout) findViewById(R.id.ll_ara_voice);
        ara_voice_img_paly = (ImageView) findViewById(R.id.ara_voice_img_paly);
        ara_voice_img_paly.setOnClickListener(this);
        ara_voice_seekbar = (SeekBar) findViewById(R.id.ara_voice_seekbar);
        ara_voice_txt_time = (TextView) findViewById(R.id.ara_voice_txt_time);

        // Only user drags seek the player. The 100 ms updater also calls setProgress, which fires
        // this with fromUser false, so the check keeps it from seeking the player to where it
        // already is.
        ara_voice_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(mediaPlayer!=null && fromUser){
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
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        mTwoWayView  = (ZySlideTwoWayBtnView) findViewById(R.id.slideTwoWayBtnView);
        // A left swipe counts as a pass, just like img_right; a right swipe counts as a fail and,
        // like img_wrong, opens the reason dialog with request code 1000. The slider is reset
        // before acting so it can be swiped again for the next question.
        mTwoWayView.setLeftRightListener(new ZySlideTwoWayBtnView.OnLeftRightListener() {
            @Override
            public void setLeftListener(boolean f) {
                if(f){
                    vibrator.vibrate(100);
                    mTwoWayView.reset();
                    status = "1";
                    getEvaluate();
                }
            }
            @Override
            public void setRightListener(boolean f) {
                if(f){
                    vibrator.vibrate(100);
                    mTwoWayView.reset();
                    loadNextForResult(ZyAraNoPassSelDialog.class, 1000);
                }
            }
        });

        mChatView = (ZySlideChatView) findViewById(R.id.chat_slide_view);

        ll_input_chat = (LinearLayout) findViewById(R.id.ll_input_chat);
        chat_img_withdraw = (ImageView) findViewById(R.id.chat_img_withdraw);
        chat_img_withdraw.setOnClickListener(this);
        chat_img_send = (ImageView) findViewById(R.id.chat_img_send);
        chat_img_send.setOnClickListener(this);
        chat_edt_input = (EditText) findViewById(R.id.chat_edt_input);


        // Unlocking swaps the slide view for the input row; doVis and the withdraw button swap
        // them back.
        mChatView.setOnChatListener(new ZySlideChatView.OnChatListener() {
            @Override
            public void setUnLocked(boolean unLocked) {
                if(unLocked){
                    vibrator.vibrate(100);
                    mChatView.setVisibility(View.GONE);
                    ll_input_chat.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClickListener() {
                // A tap shows a toast and sends an app-wide broadcast with a fixed action and no
                // extras.
                showToast("你点击了");
                mContext.sendBroadcast(new Intent("start_wangyi_t"));

            }
        });



    }
    ZySlideChatView mChatView;
    ZySlideTwoWayBtnView mTwoWayView;
    private LinearLayout ll_input_chat;
    private ImageView chat_img_withdraw, chat_img_send;
    private EditText chat_edt_input;
    private Vibrator vibrator;
    @Override
    protected void onInitData() {
        // First load: status is still null, so the request asks for the starting question.
        getEvaluate();
    }
    GetEvalutionControl mGetEvalutionControl;
    /**
     * The control is created once and reused. Each call builds a fresh request from the current
     * fields, so status, reasonId and the question ids must be set before calling; the loading
     * dialog opened here is closed as the callback's first step.
     */
    private void getEvaluate() {
        if(mGetEvalutionControl==null)
            mGetEvalutionControl = new GetEvalutionControl();

        ReqEvalution req = new ReqEvalution();
        req.childrenTwoId = childrenId;
        req.categoryNum = categoryNum;
        req.moonAge = moonAge;
        req.evaluationId = evaluationId;
        req.evaluationNum = evaluationNum;
        req.status = status; //开始：空 是：1 否:2
        req.reasonId = reasonId;
        showLoadingDialog("加载题目");
        mGetEvalutionControl.getEvalution(req,evaluationCallback);

    }
    EvaluationBean curEvaluation;
    /**
     * A null result only shows a toast. Code 0 stores the question and refreshes the views; 424 or
     * 431 shows the server message and closes the page; any other code leaves the current question
     * on screen.
     */
    ResultObjectInf<EvaluationBean> evaluationCallback = new ResultObjectInf<EvaluationBean>(){

        @Override
        public void getObjectResult(ResultObjectBean<EvaluationBean> data) {
            cancelLoadingDialog();
            if(data==null){
                showToast("请求数据失败");
            }else{
                if(data.returnCode==0){
                    curEvaluation = data.result;
                    updateViews();
                }
                if(data.returnCode==424||data.returnCode==431){
                    showToast(data.returnMsg);
                    finish();
                }
            }
        }
    };


    /**
     * Copies the new question's ids back into the request fields, for example an evaluationId of
     * 12 becomes "12". It then collapses the details, hides the audio bar, stops playback and
     * resets the chat row.
     */
    void updateViews(){
        if(curEvaluation!=null){
            evaluationId = String.valueOf(curEvaluation.evaluationId);
            evaluationNum = String.valueOf(curEvaluation.evaluationNum);
            setTitleText(curEvaluation.categoryName);
            txt_title_ellipsis.setText(curEvaluation.name==null?"":curEvaluation.name);
            txt_sub_deatail.setText(curEvaluation.content==null?"":curEvaluation.content);

            audio_url = curEvaluation.audio;
            video_url = curEvaluation.video;
            // Hiding the bar matters because the voice icon downloads only while the bar is
            // hidden, so the next tap fetches this question's audio.
            ll_ara_voice.setVisibility(View.GONE);
            txt_sub_deatail_tip.setVisibility(View.VISIBLE);
            ll_deatail.setVisibility(View.INVISIBLE);
            destoryMedi();
            doVis();
        }

    }



    @Override
    public void onClick(View v) {
        // Each click is routed by view id; the ids are compared one by one, so only the first
        // match runs.
        if(v.getId()==R.id.txt_sub_deatail_tip){
            ll_deatail.setVisibility(View.VISIBLE);
            txt_sub_deatail_tip.setVisibility(View.GONE);
        }else if(v.getId()==R.id.img_wrong){
            // Same path as a right swipe; the chosen reason comes back in onActivityResult.
            loadNextForResult(ZyAraNoPassSelDialog.class, 1000);
        }else if(v.getId()==R.id.tab_head_right_right){
            Bundle bundle = new Bundle();
            bundle.putInt("categoryNum",categoryNum);
            loadNext(ZyAraCategoryIntroduceActivity.class, bundle);
        }else if(v.getId()==R.id.img_right){
            // Same path as a left swipe.
            this.status = "1";
            getEvaluate();
        }else if(v.getId()==R.id.zy_ara_iv_tools){
            Bundle bundle = new Bundle();
            bundle.putString("evaluationId", evaluationId);
            bundle.putString("status", "0");
            loadNext(ZyAraThisTopicToolsActivity.class, bundle);
        }else if(v.getId()==R.id.rar_img_video){
            if(TextUtils.isEmpty(video_url))
                showToast("暂无视频资源");
            else {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_vdieo_url", video_url);
                loadNext(ZyAraVideoDialog.class, bundle);
            }

        }else if(v.getId()==R.id.rar_img_voice){
            // A download starts only while the audio bar is hidden. Once onSuccess shows the bar,
            // further taps do nothing until updateViews hides it again.
            if(TextUtils.isEmpty(audio_url))
                showToast("暂无音频资源");
            else if(ll_ara_voice.getVisibility()!=View.VISIBLE){
                downLoadVoice(audio_url);
                // The player is created right after the download starts, so onSuccess has an
                // instance to load; it is kept and reused for later questions.
                if(mediaPlayer==null)
                    mediaPlayer =new MediaPlayer();
            }
        }else if(v.getId()==R.id.ara_voice_img_paly){
            // Toggles between play and pause on the prepared player.
            initMed();
        }else if(v.getId()==R.id.txt_sub_deatail_pack){
            ll_deatail.setVisibility(View.GONE);
            txt_sub_deatail_tip.setVisibility(View.VISIBLE);
        }else if(v.getId()==R.id.chat_img_withdraw){
            mChatView.setVisibility(View.VISIBLE);
            mChatView.reset();
            ll_input_chat.setVisibility(View.GONE);
        }else if(v.getId()==R.id.chat_img_send){
            // Empty input is rejected with a toast and the row stays open.
            if(TextUtils.isEmpty(chat_edt_input.getText().toString())){
                showToast("请输入内容");
            }else {
                doSend(chat_edt_input.getText().toString());

            }
        }
    }

    /**
     * Broadcasts the text under a fixed action with a type extra and a data extra, then returns
     * the chat area to the slide view with the input cleared.
     */
    private void doSend(String chatContent) {
        Intent it = new Intent("send_message_t");
        it.putExtra("message_type_t","2_t");
        it.putExtra("message_data_t",chatContent);
        mContext.sendBroadcast(it);

        doVis();

    }

    /**
     * Shared by updateViews and doSend: shows the slide view again, hides the input row, clears
     * the text and resets the slider.
     */
    private void doVis() {
        mChatView.setVisibility(View.VISIBLE);
        ll_input_chat.setVisibility(View.GONE);
        chat_edt_input.setText("");
        mChatView.reset();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the player is released and set to null, so no tick
        // reads the player afterwards.
        durationHandler.removeCallbacks(updateSeekBarTime);
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer =null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both fail paths use request code 1000; only result code 20000 counts as a chosen reason,
        // and the reason defaults to 4 when the extra is absent. The fail answer is then sent
        // straight away.
        if(requestCode==1000&&resultCode==20000) {
            reasonId = data.getIntExtra("BundleReason",4);
            status = "2";
            getEvaluate();
        }
    }

    private void destoryMedi() {
        // The player is only stopped, not released, so the same instance stays for the rest of the
        // page. The play button and the updater are put back as on completion, so the next play
        // tap starts the next recording.
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            isPlayClicked = false;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
            durationHandler.removeCallbacks(updateSeekBarTime);
        }
    }
    private LinearLayout ll_ara_voice;
    private ImageView  ara_voice_img_paly;
    private SeekBar ara_voice_seekbar;
    private TextView ara_voice_txt_time;

    /**
     * Downloads the audio with a POST into a folder on external storage. Naming and resume options
     * are passed to xUtils, and the result is handled in onSuccess.
     */
    private void downLoadVoice(String url){
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(Environment.getExternalStorageDirectory()+"/clapv/");
        params.setAutoRename(true);
        params.setAutoResume(true);
        x.http().post(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.i("seven","xxxxxxxxxxxxxxxxx完成"+result.getAbsolutePath()+"--"+result.length());
                // If the page has already released the player, the downloaded file is ignored.
                if(mediaPlayer==null)
                    return;
                try {
                    // A player loaded for an earlier question goes back to idle first.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(result.getAbsolutePath());
                    mediaPlayer.prepare();
                    // audio_url now holds the local path until updateViews sets the next
                    // question's URL.
                    audio_url = result.getAbsolutePath();
                    // Showing the bar makes the play button reachable; if prepare throws, the bar
                    // stays hidden and a later tap on the voice icon downloads again.
                    ll_ara_voice.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("seven","xxxxxxxxxxxxxxxxx"+ex.toString());
            }
            @Override
            public void onCancelled(CancelledException cex) {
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

            }
        });
    }
    
    private MediaPlayer mediaPlayer;
    
    private String video_url,audio_url;
    
    /**
     * Both values are in milliseconds: the current position and the total length of the prepared
     * audio.
     */
    double timeElapsed = 0, finalTime = 0;
    
    Handler durationHandler = new Handler();
    /**
     * True while playing; cleared by a pause, on completion and when destoryMedi stops playback.
     */
    Boolean isPlayClicked = false;

    /**
     * A playing player is paused; otherwise the completion listener and duration are set again and
     * start() runs, which resumes a paused player from where it stopped.
     */
    private void initMed() {
        if(isPlayClicked){
            isPlayClicked = false;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
            mediaPlayer.pause();
        }else {
            isPlayClicked = true;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_pause);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
                    isPlayClicked = false;
                    // Seeking back to 0 makes the next play tap start from the beginning.
                    mediaPlayer.seekTo(0);
                    durationHandler.removeCallbacks(updateSeekBarTime);
                    ara_voice_seekbar.setProgress(0);
                    ara_voice_txt_time.setText("00:00");
                }
            });
            // Reads the length of the prepared audio so the SeekBar range matches positions in
            // milliseconds.
            finalTime = mediaPlayer.getDuration();
            ara_voice_seekbar.setMax((int)finalTime);
            // Minutes and leftover seconds: 75000 ms gives 1 minute and 75 - 60 = 15 seconds,
            // shown as "01 : 15".
            ara_voice_txt_time.setText(String.format("%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime)-TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
            mediaPlayer.start();
            timeElapsed = mediaPlayer.getCurrentPosition();
            ara_voice_seekbar.setProgress((int) timeElapsed);
            // The first tick runs after 100 ms. Each run then schedules the next, so ticks
            // continue until the callbacks are removed on completion, when the next question stops
            // playback, or in onDestroy.
            durationHandler.postDelayed(updateSeekBarTime, 100);
        }
           
    }


    /**
     * Each tick reads the position, moves the SeekBar and shows elapsed time in the same format,
     * for example 3500 ms gives "00 : 03". It then posts itself again 100 ms later.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        @Override
        public void run() {
            timeElapsed = mediaPlayer.getCurrentPosition();
            ara_voice_seekbar.setProgress((int)timeElapsed);
            ara_voice_txt_time.setText(String.format("%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed),
                    TimeUnit.MILLISECONDS.toSeconds((long) timeElapsed)-TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed))));
            durationHandler.postDelayed(this, 100);

        }
    };

}
