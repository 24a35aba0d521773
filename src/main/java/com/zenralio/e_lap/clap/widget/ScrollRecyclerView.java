/*
 * Narrows when this RecyclerView takes a touch gesture from its children. On a down, or on an
 * extra pointer's down, it records that pointer and its start position. On a move it takes the
 * gesture only when the travel along an axis the layout manager can scroll exceeds the touch slop.
 * That travel must also be at least the travel on the other axis, unless both axes scroll. Once
 * dragging is under way, and for every other action, the decision is left to RecyclerView.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ScrollRecyclerView extends RecyclerView {

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // The other constructors delegate here, so mTouchSlop always starts at the system's scaled
        // touch slop.
        mTouchSlop = vc.getScaledTouchSlop();
    }

    public ScrollRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Pointer whose travel is measured; it stays INVALID_POINTER until the first down.
     */
    private int mScrollPointerId = INVALID_POINTER;

    private int mInitialTouchX, mInitialTouchY;

    private int mTouchSlop;

    private static final int INVALID_POINTER = -1;

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(event, 0);
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel.
                mInitialTouchX = (int) (event.getX() + 0.5f);
                mInitialTouchY = (int) (event.getY() + 0.5f);
                return super.onInterceptTouchEvent(event);

            case MotionEventCompat.ACTION_POINTER_DOWN:
                // A newly pressed finger replaces the tracked one and resets the start point, so
                // travel is measured from where it landed.
                mScrollPointerId = MotionEventCompat.getPointerId(event, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(event, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(event, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(event);


            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(event, mScrollPointerId);
                // A negative index means the tracked pointer is not in this event, and the move is
                // then not intercepted.
                if (index >= 0) {
                    final int x = (int) (MotionEventCompat.getX(event, index) + 0.5f);
                    final int y = (int) (MotionEventCompat.getY(event, index) + 0.5f);
                    if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                        final int dx = x - mInitialTouchX;
                        final int dy = y - mInitialTouchY;

                        boolean startScroll = false;
                        // getLayoutManager() is dereferenced here, so a layout manager must be set
                        // before moves arrive.
                        final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                        final boolean canScrollVertically = getLayoutManager().canScrollVertically();
                        // With slop 8 on a vertical-only list, dx 30 and dy 5 fail both checks, so
                        // the child keeps the horizontal swipe. dx 10 and dy 20 pass the vertical
                        // check.
                        if (canScrollHorizontally
                                && Math.abs(dx) > mTouchSlop
                                && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                            startScroll = true;
                        }
                        if (canScrollVertically
                                && Math.abs(dy) > mTouchSlop
                                && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                            startScroll = true;
                        }
                        // Even when the slop test passes, RecyclerView's own check still has to
                        // agree.
                        return startScroll && super.onInterceptTouchEvent(event);
                    } else {
                        return super.onInterceptTouchEvent(event);
                    }
                }
                return false;
            }

            default:
                return super.onInterceptTouchEvent(event);
        }
    }

}
