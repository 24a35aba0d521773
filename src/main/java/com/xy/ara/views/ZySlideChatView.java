/*
 * Draws a slider made of a background picture and a block picture, with the block at the right end
 * when locked, at the left end when unlocked, and under the finger while moving. Touches decide
 * the state: a press far enough from the block's unlocked spot enables dragging, and release
 * either unlocks at the left end, reports a click at the right end, or starts a Handler loop that
 * walks the block back to the right and then locks. The view is measured to the background's size,
 * and OnChatListener receives the clicks and lock changes.
 */
package com.xy.ara.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.xy.ara.R;

/**
 * 自定义的滑动解锁组件
 */
public class ZySlideChatView extends View {

    private static final String TAG = "ZySlideChatView";

    /**
     * Namespace used to read the picture resource ids straight from the XML attributes.
     */
    private static final String NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private Bitmap slideUnlockBackground;
    private int blockBackgoundWidth;

    private Bitmap slideUnlockBlock;
    private int blockWidth;
    private int blockHeight;

    public static final int STATE_LOCK = 1;
    public static final int STATE_UNLOCK = 2;
    public static final int STATE_MOVING = 3;

    /**
     * onDraw switches on this: STATE_LOCK draws the block at the right end, STATE_UNLOCK at the
     * left, and STATE_MOVING at x.
     */
    public int currentState = STATE_LOCK;
    /**
     * Touch x of the latest event, used as the block's left edge while moving; onDraw also clamps
     * it, so the release checks see the clamped value.
     */
    private float x;
    private float y;
    /**
     * Set on press when the press counts as on the block; only then do moves drag it and does
     * release act.
     */
    private boolean downOnBlock;

    public ZySlideChatView(Context context) {
        this(context, null);
    }

    public ZySlideChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZySlideChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated from XML, attrs names the pictures and a missing attribute gives -1. Built from
        // code, attrs is null and the view takes the pictures the app's layouts give it.
        int slideUnlockBackgroundResource = attrs == null ? R.drawable.slide_unlock_background : attrs.getAttributeResourceValue(NAMESPACE, "slideUnlockBackgroundResource", -1);
        int slideUnlockBlockResource = attrs == null ? R.drawable.slide_unlock_block : attrs.getAttributeResourceValue(NAMESPACE, "slideUnlockBlockResource", -1);

        setSlideUnlockBackground(slideUnlockBackgroundResource);
        setSlideUnlockBlock(slideUnlockBlockResource);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(slideUnlockBackground, 0, 0, null);
        switch (currentState) {
            case STATE_LOCK:
                // Locked: block flush with the background's right edge.
                int rightX = blockBackgoundWidth - blockWidth;
                canvas.drawBitmap(slideUnlockBlock, rightX, 0, null);
                break;
            case STATE_UNLOCK:
                int unlockX = 0;
                canvas.drawBitmap(slideUnlockBlock, unlockX, 0, null);
                break;
            case STATE_MOVING:
                // Within half a block of the left edge the block snaps to 0, and past the right
                // end it stops there; with a 400 px background and a 100 px block, x 30 becomes 0
                // and x 350 becomes 300.
                if (x < blockWidth / 2) {
                    x = 0;
                } else if (x > (blockBackgoundWidth - blockWidth)) {
                    x = blockBackgoundWidth - blockWidth;
                }
                canvas.drawBitmap(slideUnlockBlock, x, 0, null);
                break;
        }
    }

    /**
     * 设置背景
     */
    public void setSlideUnlockBackground(int slideUnlockBackgroudResource) {
        Log.i(TAG, "setSlideUnlockBackground.....");
        this.slideUnlockBackground = BitmapFactory.decodeResource(getResources(),
                slideUnlockBackgroudResource);
        // The cached width bounds the block's travel in onDraw, touch handling and the return
        // animation.
        this.blockBackgoundWidth = slideUnlockBackground.getWidth();
    }

    /**
     * 设置图标
     */
    public void setSlideUnlockBlock(int slideUnlockBlockResource) {
        Log.i(TAG, "setSlideUnlockBlock.....");
        this.slideUnlockBlock = BitmapFactory.decodeResource(getResources(),
                slideUnlockBlockResource);
        this.blockWidth = slideUnlockBlock.getWidth();
        this.blockHeight = slideUnlockBlock.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i(TAG, "onMeauser.....");
        // Whatever the specs, the view takes the background bitmap's exact size; the block is
        // drawn from the top with no scaling.
        setMeasuredDimension(this.slideUnlockBackground.getWidth(), this.slideUnlockBackground.getHeight());
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops the grandparent, and the views above it, from intercepting this gesture, so a
        // scrolling container does not take the drag.
        getParent().getParent().requestDisallowInterceptTouchEvent(true);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Presses are ignored while the block is moving, including during the return
                // animation, which keeps the MOVING state.
                if (currentState != STATE_MOVING) {
                    x = event.getX();
                    y = event.getY();
                    // Measures from the center of the block at its left, unlocked spot;
                    // isDownOnBlock applies the threshold.
                    downOnBlock = isDownOnBlock(1.0f * blockWidth / 2, x, 1.0f * blockHeight / 2, y);
                    Log.i(TAG, "down......................");
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (downOnBlock) {
                    x = event.getX();
                    y = event.getY();
                    // The first move after a press on the block switches to MOVING, after which
                    // onDraw places the block at x.
                    currentState = STATE_MOVING;
                    Log.i(TAG, "move......................");
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentState == STATE_MOVING && downOnBlock) {
                    // With a 400 px background and a 100 px block: release at x ≥ 300 reports a
                    // click and locks; between 50 and 300 starts the return animation; at 50 or
                    // less unlocks.
                    if (x > blockWidth / 2) {
                        if (x >= blockBackgoundWidth - blockWidth) {
                            Log.i(TAG, "点击饭");
                            if (onUnLockListener != null) {
                                onUnLockListener.onClickListener();
                            }
                            currentState = STATE_LOCK;
                        } else {
                            Log.i(TAG, "move......ACTION_UP.........left......." + x);
                            // Starts the return walk after 10 ms and lets ancestors intercept
                            // touches again; the state stays MOVING until the Handler finishes.
                            handler.sendEmptyMessageDelayed(0, 10);
                            getParent().requestDisallowInterceptTouchEvent(false);
                            if (onUnLockListener != null) {
                                onUnLockListener.setUnLocked(false);
                            }
                        }
                    } else {
                        currentState = STATE_UNLOCK;
                        if (onUnLockListener != null) {
                            onUnLockListener.setUnLocked(true);
                        }
                    }
                    downOnBlock = false;
                    postInvalidate();
                } else if (downOnBlock) {
                    if (onUnLockListener != null) {
                        onUnLockListener.onClickListener();
                    }
                }
                break;
        }
        // Returning true claims the whole gesture, so move and up events keep arriving here.
        return true;
    }

    public boolean isDownOnBlock(float x1, float x2, float y1, float y2) {
        // Euclidean distance between the two points, tested against background width minus 1.5
        // block widths; with 400 and 100 a press must lie at least 250 px from (50, half height),
        // which on the center line means x ≥ 300, the locked block's left edge.
        float touchRadio = (float)Math.sqrt((Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2)));
        if (touchRadio < blockBackgoundWidth - blockWidth - blockWidth / 2) {
            return false;
        } else {
            return true;
        }
    }

    private OnChatListener onUnLockListener;
    public void setOnChatListener(OnChatListener onUnLockListener) {
        this.onUnLockListener = onUnLockListener;
    }

    /**
     * onClickListener fires on a tap on the block or a drag released at the right end;
     * setUnLocked(true) fires on release at the left end and setUnLocked(false) on release in
     * between.
     */
    public interface OnChatListener {
        public void onClickListener();
        public void setUnLocked(boolean unLocked);
    }

    // 松手后滑块自动回弹到锁定位置
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (x < blockBackgoundWidth - blockWidth) {
                    // Each tick moves the block right by a hundredth of the background width and
                    // reschedules; a 400 px background gives 4 px, so returning from x 100 to 300
                    // takes 50 ticks, about half a second at the nominal delay.
                    x += blockBackgoundWidth * 1.0f / 100;
                    Log.i(TAG, "move......handler.........left......." + x);
                    postInvalidate();
                    handler.sendEmptyMessageDelayed(0, 10);
                } else {
                    // At the right end the loop drops any pending ticks and the state returns to
                    // LOCK.
                    handler.removeCallbacksAndMessages(null);
                    currentState = STATE_LOCK;
                    Log.i(TAG, "state---lock.....");
                }
            }
        };
    };

    public void reset() {
        // The next draw puts the block back at the right end.
        currentState = STATE_LOCK;
        postInvalidate();
    }

}
