/*
 * Shows a horizontally paged banner of ad images that moves forward on its own every four seconds
 * and keeps a row of indicator dots in step with the page. loadAdImage builds one ImageView and
 * one dot per ad, and the inner adapter hands those prebuilt views to the pager by position. A
 * self-reposting runnable drives the auto-advance, and touches pause it on down and restart it on
 * up or cancel. Page-change and touch listeners move the selected dot and wrap swipes past either
 * end, while dispatchTouchEvent decides when a parent scroller may take over the gesture.
 */
package com.zenralio.e_lap.clap.widget.viewpager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.bean.ClapAdvertising;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import tormevex.utils.Logger;

public class PictureViewPager extends ViewPager {
    public static final String TAG = "PictureViewPager";
    /**
     * Delay in milliseconds between automatic page advances, used for every postDelayed of the
     * play runnable.
     */
    private static final int DURATION = 4000;
    private PagerAdapter adapter;
    private PlayRunnable runnable;
    /**
     * Gates whether the play runnable actually advances; the runnable keeps rescheduling itself
     * regardless, so clearing this flag alone pauses paging without ending the loop.
     */
    private boolean isContinue;
    private List<ImageView> imageViews;
    private LinearLayout indicateDotLayout;
    /**
     * Index of the dot currently drawn as selected, so the next page change can reset just that
     * one.
     */
    private int previousPosition = 0;
    private View.OnClickListener clickListener;
    /**
     * Horizontal distance since the last down, recomputed on each move in dispatchTouchEvent.
     */
    private int disX;
    private int startX;
    private int startY;
    /**
     * X of the latest down event, written by both dispatchTouchEvent and the touch listener and
     * read on release to measure the swipe.
     */
    private int downX;
    /**
     * Corner radius passed into the image loader options, so it must be set before loadAdImage to
     * take effect.
     */
    private int rounded = 0;


    /**
     * Attached to each image view built by later loadAdImage calls; views that already exist keep
     * whatever listener they had.
     */
    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public PictureViewPager(Context context) {
        super(context);
        init();
    }

    public PictureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Starts with an empty adapter so the pager is usable before any images arrive, then wires the
     * touch and page-change listeners.
     */
    private void init() {
        imageViews = new ArrayList<ImageView>();
        runnable = new PlayRunnable();
        adapter = new PicturePagerAdapter(imageViews);
        setAdapter(adapter);
        setOnTouchListener(new PictureOnTouchListener());
        addOnPageChangeListener(new PicturePagerChangeListener());
    }

    public void setRoundedCorners(int rounded){
        this.rounded = rounded;
    }

    /**
     * onResume and onPause only toggle the advance flag; the pending runnable keeps ticking, so
     * paging resumes on its next tick.
     */
    public void onResume() {
        isContinue = true;
    }

    public void onPause() {
        isContinue = false;
    }

    /**
     * Removes the pending runnable so no further ticks happen until onStart or a touch release
     * posts it again.
     */
    public void onStop() {
        stopPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }



    public void onStart() {
        startPlay();
    }

    /**
     * The first advance comes after one full delay rather than immediately.
     */
    private void startPlay() {
        isContinue = true;
        postDelayed(runnable, DURATION);
    }

    private void stopPlay() {
        isContinue = false;
        removeCallbacks(runnable);
    }

    private class PlayRunnable implements Runnable {

        @Override
        public void run() {
            Logger.d("轮播", "111111111111");
            // Advances by one and wraps after the last page; with 3 pages, item 2 becomes 3, which
            // equals the count and resets to 0.
            if (isContinue) {
                int currentIndex = getCurrentItem();
                currentIndex++;
                int count = getAdapter().getCount();
                if (currentIndex == count) {
                    currentIndex = 0;
                }
                setCurrentItem(currentIndex);
            }
            // Reposts itself even while paused, keeping a tick pending until stopPlay removes it.
            postDelayed(runnable, DURATION);
        }
    }


    /**
     * Must be called before loadAdImage, which uses this layout directly.
     */
    public void setDotIndicateLayout(LinearLayout indicateDotLayout) {
        this.indicateDotLayout = indicateDotLayout;
    }


    public void setSize(int w,int h){
        // Keeps a w:h aspect ratio against the screen width in integer math; w 16 and h 9 on a
        // 1080 px wide screen give 1080*9/16 = 607. w must not be zero.
        getLayoutParams().height = getContext().getResources().getDisplayMetrics().widthPixels * h / w;
        requestLayout();
    }

    public void loadAdImage(List<ClapAdvertising> adImages) {
        // A null or empty list becomes one placeholder ad with empty image and link strings, so
        // the pager still gets one page and one dot.
        if (adImages == null || adImages.size() == 0) {
            List<ClapAdvertising> list = new ArrayList<>();
            ClapAdvertising ad = new ClapAdvertising();
            ad.imgUrl = "";
            ad.linkUrl = "";
            list.add(ad);
            loadAdImage(list);
            return;
        }

        // A fresh list and a cleared dot row make each call replace the previous set instead of
        // appending to it.
        imageViews = new ArrayList<ImageView>();
        indicateDotLayout.removeAllViews();

        DisplayImageOptions options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big, rounded);
        // Every image shares one params object sized to the pager's width and height at the moment
        // of the call.
        ViewGroup.LayoutParams ivParams = new ViewGroup.LayoutParams(getWidth(), getHeight());
        // Dots are 10 by 10 with 5 on each side; LayoutParams take raw pixels, not dp.
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(10, 10);
        dotParams.leftMargin = 5;
        dotParams.rightMargin = 5;


        for (int i = 0; i < adImages.size(); i++) {
            //Picture 添加到图片集合
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(ivParams);
            // The tag records the image's position, which a shared click listener can read to tell
            // images apart.
            iv.setTag(i);
            String linkUrl = adImages.get(i).linkUrl;
            String productRecommand = getContext().getString(R.string.product_recommand);
            if (clickListener != null){
                iv.setOnClickListener(clickListener);
            }

            imageViews.add(iv);
            String adImageUrl = adImages.get(i).imgUrl;
            ImageLoader.getInstance().displayImage(adImageUrl, iv, options);

            //indicate dot 创建底部小点
            ImageView dot = new ImageView(getContext());
            dot.setBackgroundResource(R.drawable.clap_point_default);
            dot.setLayoutParams(dotParams);
            indicateDotLayout.addView(dot);
        }
        // Marks the first dot and resets the tracker to match page 0, which setAdapter shows
        // without necessarily firing onPageSelected.
        if (indicateDotLayout.getChildCount() > 0) {
            indicateDotLayout.getChildAt(0).setBackgroundResource(R.drawable.clap_point_selected);
            previousPosition = 0;
        }
        adapter = new PicturePagerAdapter(imageViews);
        setAdapter(adapter);

    }

    /**
     * Serves the prebuilt image views by position; each position owns one fixed view, which is
     * added to the container when its page is created and removed when it is destroyed.
     */
    public class PicturePagerAdapter extends PagerAdapter {
        private List<ImageView> imageViews;

        public PicturePagerAdapter(List<ImageView> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            return imageViews == null ? 0 : imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = imageViews.get(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView iv = (ImageView) object;
            container.removeView(iv);
        }
    }

    /**
     * Opens the web view activity with the given url and title, and does nothing when the url is
     * null or empty.
     */
    public class PictureOnClickListener implements View.OnClickListener {
        private String title;
        private String url;
        private Context context;

        public PictureOnClickListener(Context context, String title, String url) {
            this.context = context;
            this.title = title;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(url)) {
                Intent i = new Intent(context, ClapWebViewActivity.class);
                i.putExtra("url", url);
                i.putExtra("title", title);
                context.startActivity(i);
            }
        }
    }


    private class PicturePagerChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Dots are optional; with no layout attached or an empty row, a selection changes only
            // the page.
            if (indicateDotLayout != null) {
                int count = indicateDotLayout.getChildCount();
                if (count == 0) {
                    return;
                }
                indicateDotLayout.getChildAt(previousPosition).setBackgroundResource(R.drawable.clap_point_default);
                // The modulo maps a page to a dot index; with 4 dots, page 5 would map to dot 1,
                // and when page and dot counts match it leaves the index unchanged.
                int currentPosition = position % count;
                indicateDotLayout.getChildAt(currentPosition).setBackgroundResource(R.drawable.clap_point_selected);
                previousPosition = currentPosition;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Wraps swipes past the ends: a leftward release on the last page jumps to the first, and a
     * rightward release on the first page jumps to the last.
     */
    private class PictureOnTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    Logger.d(TAG, "onTouch down   x" + downX);
                    break;
                case MotionEvent.ACTION_UP:
                    int upX = (int) event.getX();
                    Logger.d(TAG, "onTouch up   x" + upX);
                    int moveX = upX - downX;
                    int currentItem = getCurrentItem();
                    Logger.d(TAG, "onTouch up " + currentItem);
                    Logger.d(TAG, "onTouch up ddss " + getAdapter().getCount());
                    Logger.d(TAG, "onTouch up ddss xxx" + moveX);
                    // Movement under 10 px is treated as a tap and left to normal handling.
                    if (Math.abs(moveX) < 10) {
                        Logger.d(TAG, "onTouch up   return false   <10 ");
                        return false;
                    } else if (currentItem == getAdapter().getCount() - 1 && moveX < 0) {
                        PictureViewPager.this.setCurrentItem(0);
                        Logger.d(TAG, "onTouch up left");
                        return true;
                    } else if (currentItem == 0 && moveX > 0) {
                        PictureViewPager.this.setCurrentItem(getAdapter().getCount() - 1);
                        Logger.d(TAG, "onTouch up right");
                        return true;
                    }
                    break;
            }
            Logger.d(TAG, "onTouch up  return false");
            return false;
        }

    }

    /*
     * ViewPager 嵌套ViewPager 滑动下发现是问题
     * (non-Javadoc)
     * @see android.support.v4.view.ViewPager#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下
                requestDisallowInterceptTouchEvent(true); // 不允许父控件拦截
                downX = (int) ev.getX();
                startX = (int) ev.getX();//获得X坐标的起点和Y坐标的起点
                startY = (int) ev.getY();
                // Pausing on down keeps auto-advance from moving the page under the finger;
                // startPlay on up or cancel restarts it after a full delay.
                stopPlay();
                Logger.i(TAG, "dispatchTouchEvent down");
                break;
            case MotionEvent.ACTION_MOVE:// 移动
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();//获得X坐标的终点和Y坐标的重点
                disX = endX - startX;
                int disY = endY - startY;
                // A mostly horizontal move keeps the parent out unless it pushes past the first or
                // last page, where the parent may take the gesture; a mostly vertical move always
                // hands it back.
                if (Math.abs(disX) > Math.abs(disY)) {// 左右滑动
                    int currentItem = getCurrentItem();
                    if (currentItem == 0 && disX > 0) {
                        // 继承父控件的滑动事件和触摸事件，父控件可以获得到
                        requestDisallowInterceptTouchEvent(false);
                    } else if (currentItem == getAdapter().getCount() - 1
                            && disX < 0) {
                        requestDisallowInterceptTouchEvent(false);
                    }
                } else {// 上下滑动
                    requestDisallowInterceptTouchEvent(false); // 继承父控件的
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:// 抬起
                Logger.i(TAG, "dispatchTouchEvent up");
                startPlay();
                break;
        }
        // Every event still reaches the normal ViewPager handling, so paging itself runs after
        // these checks.
        return super.dispatchTouchEvent(ev);
    }


}
