/*
 * Draws a two-way slide control: a background track with a left block resting at its left end and
 * a right block at its right end, either of which the user can drag across the track. A touch-down
 * picks a block by its distance from the left block's resting centre. Moves update the shared x
 * and switch to the moving state, and onDraw clamps x and paints the blocks. On release, a block
 * that reached the far end unlocks and notifies the listener; otherwise handler messages slide it
 * back and lock again, and touches are ignored while those messages are pending.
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

public class ZySlideTwoWayBtnView extends View {
    /**
     * Namespace the constructor searches for the three image attributes; if attrs is present but
     * an attribute is missing, the lookup yields -1.
     */
    private static final String NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private static final String TAG = ZySlideTwoWayBtnView.class
            .getName();

    /**
     * Values of mCurrentState: lock draws both blocks at rest, unlock draws only the dragged block
     * at the opposite end, and moving draws the dragged block at x.
     */
    public static final int STATE_LOCK = 1;
    public static final int STATE_UNLOCK = 2;
    public static final int STATE_MOVING = 3;

    public static final String LEFT = "left";
    public static final String RIGHT = "right";

    /**
     * Both block sizes come from the left block image, and the right block is placed using the
     * same width.
     */
    private int mBlockWidth;
    private int mBlockHeight;

    /**
     * Track width, taken from the background image; mBlockBgWidth - mBlockWidth is the x of the
     * right-end slot.
     */
    private int mBlockBgWidth;

    /**
     * Block held by the current gesture: LEFT, RIGHT or empty for none; when empty, ACTION_MOVE
     * does nothing.
     */
    private String mDownOnOneBlock = "";
    /**
     * Left edge of the dragged block in view pixels, set from touches, clamped in onDraw and
     * stepped by the handler, so ACTION_UP tests the clamped value.
     */
    private float x;
    private float y;
    public OnLeftRightListener mLockListener;

    private Bitmap mSlideLeftBitmap;
    private Bitmap mSlideRightBitmap;

    private Bitmap mSlideBgBitmap;

    /**
     * Set when the left block unlocks and cleared by reset.
     */
    private boolean leftFlag = false;

    public ZySlideTwoWayBtnView(Context context) {
        this(context, null);
    }

    public ZySlideTwoWayBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZySlideTwoWayBtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three images are decoded unconditionally and their sizes drive layout and hit
        // testing. Built from code, attrs is null and the view takes the images the app's layouts
        // give it.
        int slideBgResource = attrs == null ? R.drawable.slide_background : attrs.getAttributeResourceValue(NAMESPACE, "slideBackgroundResource", -1);
        int slideLeftBlockResource = attrs == null ? R.drawable.slide_left_block : attrs.getAttributeResourceValue(NAMESPACE, "slideLeftBlockResource", -1);
        int slideRightBlockResource = attrs == null ? R.drawable.slide_right_block : attrs.getAttributeResourceValue(NAMESPACE, "slideRightBlockResource", -1);
        setSlideBg(slideBgResource);
        setSlideBlock(slideLeftBlockResource, slideRightBlockResource);
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view always takes the background image's size, whatever the parent's measure specs
        // allow.
        setMeasuredDimension(mSlideBgBitmap.getWidth(), mSlideBgBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mSlideBgBitmap, 0, 0, null);

        // 根据当前状态绘制左右滑块
        switch (mCurrentState) {
            case STATE_LOCK:
                canvas.drawBitmap(mSlideLeftBitmap, 0, 0, null);
                // For example, a 400 px track with 80 px blocks puts the right block at x 320.
                int rightX = mBlockBgWidth - mBlockWidth;
                canvas.drawBitmap(mSlideRightBitmap, rightX, 0, null);
                break;
            case STATE_UNLOCK:
                // After an unlock, only the block that was dragged is drawn, parked at the end it
                // reached.
                if (mDownOnOneBlock.equals(LEFT)) {
                    int lX = mBlockBgWidth - mBlockWidth;
                    canvas.drawBitmap(mSlideLeftBitmap, lX, 0, null);
                } else if (mDownOnOneBlock.equals(RIGHT)) {
                    canvas.drawBitmap(mSlideRightBitmap, 0, 0, null);
                }
                break;
            case STATE_MOVING:
                if (mDownOnOneBlock.equals(LEFT)) {
                    // The clamp writes back to x, so a drag past the end, say to 350 on a 320
                    // slot, is stored as 320.
                    if (x < 0) {
                        x = 0;
                    } else if (x > mBlockBgWidth - mBlockWidth) {
                        x = mBlockBgWidth - mBlockWidth;
                    }

                    int rightX_l = mBlockBgWidth - mBlockWidth;

                    // When the blocks overlap, the dragged left block is drawn second so it stays
                    // on top.
                    if (rightX_l - x < mBlockWidth) {
                        canvas.drawBitmap(mSlideRightBitmap, rightX_l, 0, null);
                        canvas.drawBitmap(mSlideLeftBitmap, x, 0, null);
                    } else {
                        canvas.drawBitmap(mSlideLeftBitmap, x, 0, null);
                        canvas.drawBitmap(mSlideRightBitmap, rightX_l, 0, null);
                    }


                } else if (mDownOnOneBlock.equals(RIGHT)) {
                    // A right drag within half a block of the left end snaps to 0, which ACTION_UP
                    // then treats as an unlock.
                    if (x < mBlockWidth / 2) {
                        x = 0;
                    } else if (x > mBlockBgWidth - mBlockWidth) {
                        x = mBlockBgWidth - mBlockWidth;
                    }

                    int rightX_r = mBlockBgWidth - mBlockWidth;
                    // Here the static left block is drawn last whenever the two overlap.
                    if (rightX_r - x > mBlockWidth) {
                        canvas.drawBitmap(mSlideLeftBitmap, 0, 0, null);
                        canvas.drawBitmap(mSlideRightBitmap, x, 0, null);
                    } else {
                        canvas.drawBitmap(mSlideRightBitmap, x, 0, null);
                        canvas.drawBitmap(mSlideLeftBitmap, 0, 0, null);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Downs during a drag or a return animation keep the current selection, because
                // the state stays moving until the handler locks.
                if (mCurrentState != STATE_MOVING) {
                    x = event.getX();
                    y = event.getY();
                    // The centre of the left block at rest, the only point the hit test measures
                    // from.
                    float blockLocationX = mBlockWidth * 1.0f / 2;
                    float blockLocationY = mBlockHeight * 1.0f / 2;
                    mDownOnOneBlock = isDownOnOneBlock(blockLocationX, x, blockLocationY, y);

                    Log.i(TAG, "down......................");

                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Pending handler messages mean a block is animating back, so new moves are
                // dropped until it locks.
                if (!"".equals(mDownOnOneBlock) && !handler.hasMessages(0) && !handler.hasMessages(1)) {
                    x = event.getX();
                    y = event.getY();

                    mCurrentState = STATE_MOVING;

                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:

                if (mCurrentState == STATE_MOVING && !handler.hasMessages(0) && !handler.hasMessages(1)) {
                    if (mDownOnOneBlock.equals(LEFT)) {
                        // With a 400 px track and 80 px blocks, a left release below 320 animates
                        // back, while 320 (the clamp ceiling) unlocks. A listener must be set
                        // before this point.
                        if (x < mBlockBgWidth - mBlockWidth) {
                            handler.sendEmptyMessageDelayed(0, 10);
                        } else {
                            mCurrentState = ZySlideTwoWayBtnView.STATE_UNLOCK;
                            mLockListener.setLeftListener(true);
                            leftFlag = true;
                        }
                    } else if (mDownOnOneBlock.equals(RIGHT)) {
                        // A right release beyond half a block from the left end animates back; at
                        // 40 or less on an 80 px block it unlocks.
                        if (x > mBlockWidth / 2) {
                            handler.sendEmptyMessageDelayed(1, 10);
                        } else {
                            mCurrentState = ZySlideTwoWayBtnView.STATE_UNLOCK;
                            mLockListener.setRightListener(true);
                        }
                    }


                    // Redraws either the unlocked end position or the first frame of the return.
                    postInvalidate();
                }
                break;
        }
        return true;
    }

    private String isDownOnOneBlock(float blockLocationX, float x, float blockLocationY, float y) {
        String flag;
        // 计算左滑块中心至触点(x,y)的距离
        float distance = (float) Math.sqrt(
                Math.abs(blockLocationX - x) * Math.abs(blockLocationX - x)
                        + Math.abs(blockLocationY - y) * Math.abs(blockLocationY - y));

        // With an 80 px block, touches within 40 px of (40, 40) select the left block and those
        // 160 px or more away select the right. Anything in between selects nothing, so the right
        // block is chosen by distance from the left block, not by its own bounds.
        if (distance <= mBlockWidth / 2) {
            flag = LEFT;
            mDownOnOneBlock = LEFT;
        } else if (distance >= mBlockWidth * 2) {
            flag = RIGHT;
            mDownOnOneBlock = RIGHT;
        } else {
            mDownOnOneBlock = "";
            flag = mDownOnOneBlock;
        }

        return flag;
    }

    /**
     * Returns the control to its resting layout, for example after a listener has handled an
     * unlock.
     */
    public void reset() {
        mCurrentState = STATE_LOCK;
        mDownOnOneBlock = "";
        postInvalidate();
        leftFlag = false;
    }

    private void setSlideBlock(int slideLeftBlockResource, int slideRightBlockResource) {
        mSlideLeftBitmap = BitmapFactory.decodeResource(getResources(), slideLeftBlockResource);
        mSlideRightBitmap = BitmapFactory.decodeResource(getResources(), slideRightBlockResource);
        mBlockHeight = mSlideLeftBitmap.getHeight();
        mBlockWidth = mSlideLeftBitmap.getWidth();
    }

    /**
     * Must run before onMeasure and onDraw, which read the background bitmap without a check.
     */
    private void setSlideBg(int slideBgResource) {
        mSlideBgBitmap = BitmapFactory.decodeResource(getResources(), slideBgResource);
        mBlockBgWidth = mSlideBgBitmap.getWidth();
    }

    /**
     * Starts locked, so the first draw shows both blocks at their ends.
     */
    private int mCurrentState = STATE_LOCK;

    public void setLeftRightListener(OnLeftRightListener lockListener) {
        this.mLockListener = lockListener;
    }

    public interface OnLeftRightListener {
        void setLeftListener(boolean flag);

        void setRightListener(boolean flag);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the view. Message 0 returns the left block and message 1 returns the right; each reposts
     * itself every 10 ms.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                if(x > 0){
                    // Each step moves 1% of the track width, so on a 400 px track a release at 300
                    // returns in 75 steps of 4 px, about 750 ms.
                    x = x - mBlockBgWidth * 1.0f/100;
                    postInvalidate();
                    handler.sendEmptyMessageDelayed(0, 10);
                } else{
                    // Clearing every queued message ends the animation, and the view accepts
                    // touches again once the state is lock.
                    handler.removeCallbacksAndMessages(null);
                    mCurrentState = STATE_LOCK;
                    Log.i(TAG, "state---lock.....");
                }
            } else if(msg.what == 1){
                if(x < mBlockBgWidth - mBlockWidth){
                    x = x + mBlockBgWidth * 1.0f/100;
                    postInvalidate();
                    handler.sendEmptyMessageDelayed(1, 10);
                } else{
                    handler.removeCallbacksAndMessages(null);
                    mCurrentState = STATE_LOCK;
                    Log.i(TAG, "state---lock.....");
                }
            }
        }
    };
}
