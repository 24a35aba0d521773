/*
 * Draws a progress ring: a full grey circle with a blue arc over it, whose sweep is progress
 * percent of 360 degrees. Progress is set at once with setMainProgress, or staged with
 * setMainProgress2 and animated from zero by startCartoom. Both setters clamp to 0-100.
 */
package com.zenralio.e_lap.clap.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenralio.e_lap.R;

/**
 * A ring showing a percentage (0-100) as an arc from the top, clockwise.
 */
public class ClapCircleProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int target;

    public ClapCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Shows progress at once. */
    public void setMainProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        // Keeps target in step, so a later startCartoom with no setMainProgress2 call runs back up
        // to this value.
        target = this.progress;
        invalidate();
    }

    /** Sets the value the next startCartoom runs up to. */
    public void setMainProgress2(int progress) {
        target = Math.max(0, Math.min(100, progress));
    }

    /** Animates the arc from 0 up to the setMainProgress2 value over seconds. */
    public void startCartoom(int seconds) {
        ValueAnimator animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(seconds * 1000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, e.g. 20px on a 200x300 view. The oval is
        // inset by half of it so the stroke is not clipped at the view's edges.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float half = stroke / 2;
        paint.setStrokeWidth(stroke);
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(getResources().getColor(R.color.gray_2));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.blue_1));
        // The -90 start is twelve o'clock; e.g. progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
