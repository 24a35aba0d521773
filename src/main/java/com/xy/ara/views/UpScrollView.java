/*
 * Reports upward scrolling. Every scroll step whose new top offset is smaller than the old one
 * calls the listener once, so a single drag can fire it many times.
 */
package com.xy.ara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its MoveListner each time the content is scrolled back up.
 */
public class UpScrollView extends ScrollView {

    public interface MoveListner {
        void setMoveListner();
    }

    private MoveListner moveListner;

    public UpScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoveListner(MoveListner moveListner) {
        this.moveListner = moveListner;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Downward scrolls are ignored, and so are all scrolls while no listener is set.
        if (moveListner != null && t < oldt) {
            moveListner.setMoveListner();
        }
    }
}
