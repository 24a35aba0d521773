// Stand-in for SuperPlayer (not served by Maven Central): a plain view with no video decoder; it shows the title, reports prepared (and, for a non-live video, complete) for each play() through the listeners, an error for an empty url, and network changes when asked.
package com.superplayer.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Decodes nothing, unlike SuperPlayer, which plays the url through its ijkplayer-based video view;
 * here play() only posts prepared and, for non-live video, completion on the main thread.
 */
public class SuperPlayer extends FrameLayout {

    public interface OnNetChangeListener {
        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    /** MediaPlayer's code for an unknown error. */
    private static final int MEDIA_ERROR_UNKNOWN = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView titleView;
    private OnNetChangeListener netChangeListener;
    private OnPreparedListener preparedListener;
    private Runnable completeListener;
    private OnErrorListener errorListener;
    private BroadcastReceiver netReceiver;
    private boolean live;
    private boolean paused;
    private boolean completed = true;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            completed = true;
            if (completeListener != null) {
                completeListener.run();
            }
        }
    };

    public SuperPlayer(Context context) {
        this(context, null);
    }

    public SuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public SuperPlayer setLive(boolean live) {
        this.live = live;
        return this;
    }

    public SuperPlayer setNetChangeListener(boolean listen) {
        if (listen && netReceiver == null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    reportNetwork();
                }
            };
            getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (!listen) {
            stopNetListening();
        }
        return this;
    }

    public SuperPlayer setOnNetChangeListener(OnNetChangeListener listener) {
        netChangeListener = listener;
        return this;
    }

    public SuperPlayer onPrepared(OnPreparedListener listener) {
        preparedListener = listener;
        return this;
    }

    public SuperPlayer onComplete(Runnable listener) {
        completeListener = listener;
        return this;
    }

    /** Nothing is decoded, so there is no playback info to report. */
    public SuperPlayer onInfo(OnInfoListener listener) {
        // The listener is dropped, whereas SuperPlayer hands its media player's info events, such
        // as buffering, to it.
        return this;
    }

    public SuperPlayer onError(OnErrorListener listener) {
        errorListener = listener;
        return this;
    }

    public SuperPlayer setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public SuperPlayer play(String url) {
        handler.removeCallbacks(complete);
        if (TextUtils.isEmpty(url)) {
            completed = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            });
            return this;
        }
        completed = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        // A live stream never ends.
        if (!live && !paused) {
            handler.post(complete);
        }
        return this;
    }

    /** There is no video surface to scale or size. */
    public SuperPlayer setScaleType(String scaleType) {
        return this;
    }

    public SuperPlayer setPlayerWH(int width, int height) {
        return this;
    }

    public void onPause() {
        paused = true;
        handler.removeCallbacks(complete);
    }

    public void onResume() {
        paused = false;
        if (!live && !completed) {
            handler.post(complete);
        }
    }

    public void onDestroy() {
        handler.removeCallbacks(complete);
        stopNetListening();
    }

    /** The one layout serves both orientations. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** The stand-in never goes full screen, so back is never consumed. */
    public boolean onBackPressed() {
        // SuperPlayer itself returns true when shown in landscape and turns the screen back to
        // portrait.
        return false;
    }

    private void stopNetListening() {
        if (netReceiver != null) {
            getContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    private void reportNetwork() {
        if (netChangeListener == null) {
            return;
        }
        NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            netChangeListener.onDisConnect();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netChangeListener.onWifi();
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            netChangeListener.onMobile();
        } else {
            netChangeListener.onNoAvailable();
        }
    }
}
