/*
 * Draws 27 index labels evenly down the view's height and maps a touch's y position to one of
 * them. Pressing or sliding onto a new label highlights it in blue and passes its index and text
 * to the registered callback. Lifting the finger, or any other action, clears the highlight.
 */
package com.zenralio.e_lap.clap.aview.Contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index beside a contacts list. Touching or sliding over a letter reports it, so
 * the list can scroll to the first entry with that letter.
 */
public class SideBar extends View {

    /**
     * 26 letters plus "#", so each label gets 1/27 of the view's height; drawing and touch both
     * derive cells from this length.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ISideBarSelectCallBack callBack;
    /**
     * Index of the highlighted label; -1 means none is highlighted.
     */
    private int selected = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the labels follow the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 540 px tall view gives cells of 20 px.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.BLUE : Color.GRAY);
            // Centre of cell i, pushed down by a third of the text size so the glyphs sit about
            // mid-cell rather than on the centre line.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same cell split as onDraw: with height 540, y = 105 gives 105 / 540 * 27 = 5.25,
        // truncated to 5, i.e. "F".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A touch beyond the bottom yields 27 or more and is ignored, and staying inside
                // the same cell fires no repeat callback.
                if (index >= 0 && index < LETTERS.length && index != selected) {
                    selected = index;
                    if (callBack != null) {
                        callBack.onSelectStr(index, LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            // UP, CANCEL and any other action drop the highlight.
            default:
                selected = -1;
                invalidate();
                break;
        }
        // Consuming every event keeps the MOVE events of the gesture coming to this view.
        return true;
    }
}
