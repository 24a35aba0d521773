/*
 * Draws a progress ring sized to the smaller side of the view and centred in it. Each setter
 * stores a value and calls invalidate, and onDraw reads all state afresh, so the setters can be
 * called in any order. One Paint and one RectF are reused across draws and reconfigured step by
 * step: stroke style for the two arcs, then fill style for the text.
 */
package com.xy.ara.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing progress out of 100: a grey track, an arc in the circle colour from the top
 * clockwise, and in the middle the percentage (if shown) above an optional hint text.
 */
public class CircleProgressView extends View {

    private static final int MAX_PROGRESS = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private int mProgress;
    private int mCircleColor = Color.rgb(0, 188, 212);
    private int mCircleLineStrokeWidth = 8;
    private boolean mIsShowPrecentPro = true;
    private String mTxtHint;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int size = Math.min(width, height);
        float half = mCircleLineStrokeWidth / 2f;
        // The oval is inset by half the stroke width on each side because strokes are centred on
        // the path. For example, a 200x300 view with stroke 8 gives size 200 and rect (4, 54, 196,
        // 246), so the ring reaches the edges without being clipped.
        mRectF.set((width - size) / 2f + half, (height - size) / 2f + half,
                (width + size) / 2f - half, (height + size) / 2f - half);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mCircleLineStrokeWidth);
        mPaint.setColor(Color.rgb(0xe5, 0xe5, 0xe5));
        canvas.drawArc(mRectF, -90, 360, false, mPaint);
        mPaint.setColor(mCircleColor);
        // The sweep is progress times 3.6 degrees, starting from -90, which is the top. For
        // example, 25 gives 90 degrees, a quarter ring ending at three o'clock. Multiplying by
        // 360f keeps the maths in float.
        canvas.drawArc(mRectF, -90, 360f * mProgress / MAX_PROGRESS, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setTextAlign(Paint.Align.CENTER);
        boolean hasHint = mTxtHint != null && mTxtHint.length() > 0;
        float centerY = height / 2f;
        if (mIsShowPrecentPro) {
            mPaint.setTextSize(size / 5f);
            mPaint.setColor(mCircleColor);
            // With no hint, the percentage moves down by size/15 to sit near the middle. With a
            // hint, it stays on the centre line and the hint is drawn below it at size/6.
            canvas.drawText(mProgress + "%", width / 2f, hasHint ? centerY : centerY + size / 15f, mPaint);
        }
        if (hasHint) {
            mPaint.setTextSize(size / 10f);
            mPaint.setColor(Color.GRAY);
            canvas.drawText(mTxtHint, width / 2f, mIsShowPrecentPro ? centerY + size / 6f : centerY + size / 30f, mPaint);
        }
    }

    /** Sets the progress, clamped to 0..100, and redraws. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }

    public void setCircleLineStrokeWidth(int circleLineStrokeWidth) {
        mCircleLineStrokeWidth = circleLineStrokeWidth;
        invalidate();
    }

    public void setIsShowPrecentPro(boolean isShowPrecentPro) {
        mIsShowPrecentPro = isShowPrecentPro;
        invalidate();
    }

    public void setmTxtHint(String txtHint) {
        mTxtHint = txtHint;
        invalidate();
    }
}
