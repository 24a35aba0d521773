/*
 * A FrameLayout that inflates a layout holding a loading panel and a refresh panel, and shows one
 * of them at a time. loading() shows the loading panel and starts the frame animation on the
 * progress image. empty() shows the refresh panel and stops that animation. Tapping the refresh
 * panel calls the registered RefreshListener, if one is set, and then switches to loading.
 */
package com.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalmeto.common.R;

/**
 * 空白页控件
 */
public class EmptyView extends FrameLayout {
    LinearLayout ll_loading, ll_refresh;
    ImageView iv_loading_progress;
    AnimationDrawable ad_loding;//加载进度动画

    /**
     * All constructors reach this one, which inflates the layout.
     */
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.empty, this);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        iv_loading_progress = (ImageView) findViewById(R.id.iv_loading_progress);
        // btnClick is a field initializer, so it is already assigned when the constructor body
        // runs after super().
        ll_refresh.setOnClickListener(btnClick);
        // The layout must give this image an AnimationDrawable. It is fetched once here, and
        // loading() and empty() reuse it.
        ad_loding = (AnimationDrawable) iv_loading_progress.getDrawable();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    OnClickListener btnClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (refreshListener != null) {
                refreshListener.refresh();
            }
            // This runs after the callback, so the view ends in the loading state even if
            // refresh() switched it to empty synchronously.
            loading();
        }
    };

    /**
     * 加载中
     */
    public void loading() {
        ll_loading.setVisibility(View.VISIBLE);
        ll_refresh.setVisibility(View.GONE);
        ad_loding.start();
    }

    /**
     * 空页
     */
    public void empty() {
        ll_loading.setVisibility(View.GONE);
        ll_refresh.setVisibility(View.VISIBLE);
        // The animation is stopped only when it is running.
        if (ad_loding.isRunning()) {
            ad_loding.stop();
        }
    }

    /**
     * Stays null until setRefreshListener is called. A tap then only switches to loading.
     */
    RefreshListener refreshListener;

    public interface RefreshListener {
        void refresh();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
