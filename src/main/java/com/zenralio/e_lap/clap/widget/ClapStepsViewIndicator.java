/*
 * Draws a horizontal row of filled dots, one per step, centred in the view and coloured to show
 * progress. onMeasure sets the height and the vertical centre. Unless the XML fixed it, onMeasure
 * also derives the spacing between dots from the width and step count. onDraw uses these values to
 * place and colour each dot: with showALL every step before curStep takes the select colour,
 * otherwise only the dot at curStep does. setStep and setStepSize change this state and trigger a
 * redraw.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zenralio.e_lap.R;

public class ClapStepsViewIndicator extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG
            | Paint.DITHER_FLAG);
    private int mNumOfStep = 2;
    int curStep = 1;
    boolean showALL = false;    //是否填充模式（已完成的步骤为选中色，未完成为线条色)
    float originPercent = 0.4f; //两端留白占每步宽度的比例
    int lineColor, selectColor;
    int startX;
    int startY;
    int lineWidth;
    int circleRadius;
    int paddingLeft, paddingTop, paddingBottom, paddingRight;
    float stepWidth; //每步的宽度
    float xmlStepWidth; //xml 给的每步宽度，0 时按宽度计算
    Rect drawRect = new Rect();

    public ClapStepsViewIndicator(Context context) {
        this(context, null);
    }

    public ClapStepsViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClapStepsViewIndicator(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by position in the styleable: step count (default 2), line colour
        // (gray), select colour (red), line width (4 px), step width (0, meaning computed from the
        // width) and circle radius (8 px).
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.StepsViewIndicator);
        mNumOfStep = typedArray.getInt(0, 2);
        lineColor = typedArray.getColor(1,
                Color.GRAY);
        selectColor = typedArray.getColor(2,
                Color.RED);
        lineWidth = typedArray.getDimensionPixelOffset(3, 4);
        circleRadius = typedArray.getDimensionPixelOffset(5, 8);
        stepWidth = xmlStepWidth = typedArray.getDimensionPixelOffset(4, 0);
        typedArray.recycle();
    }

    public void setShowALL(boolean showALL) {
        this.showALL = showALL;
    }

    /**
     * A new layout pass is needed because the computed spacing depends on the step count.
     */
    public void setStepSize(int stepSize) {
        this.mNumOfStep = stepSize;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Without an exact height, the view is just tall enough for one dot plus the vertical
        // padding.
        final int height =
                heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                        : circleRadius * 2 + getPaddingTop() + getPaddingBottom();
        if (stepWidth > 0) {
        }
        setMeasuredDimension(width, height);
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingRight = getPaddingRight();
        if (xmlStepWidth == 0) {
            int showStep = mNumOfStep - 1;
            // Leaves originPercent of a step at each end. A width of 300 with no padding and 3
            // steps gives 300 / (2 + 0.8) ≈ 107. It is recomputed on each pass, for the current
            // width and step count.
            stepWidth = (getMeasuredWidth() - paddingLeft - paddingRight) / (showStep + originPercent * 2);
        }

        drawRect.set(paddingLeft, paddingTop, paddingRight, height - paddingBottom);
        // startY is the vertical middle of the area between the top and bottom padding, where
        // every dot is centred.
        startY = drawRect.height() / 2 + drawRect.top;

    }

    public void reset() {
        // Step 0 highlights the first dot in the default mode. With showALL it highlights no dot,
        // since curStep > i is false for every i.
        setStep(0);
    }

    public void setStep(int currentStep) {
        this.curStep = currentStep;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int showStep = mNumOfStep - 1;
        // Centres the row. With width 300, stepWidth 107, 3 steps and radius 8, startX is (300 -
        // 214 - 48) / 2 = 19. That gives dot centres at 27, 150 and 273, each outer one 27 from
        // its edge.
        startX = (int) ((getMeasuredWidth() - stepWidth * showStep - circleRadius * 2 * mNumOfStep) / 2.0F);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        float cX, cY, cR;
        for (int i = 0; i < mNumOfStep; i++) {
            if (showALL)
                if (curStep > i) {
                    paint.setColor(selectColor);
                } else {
                    paint.setColor(lineColor);
                }
            else {
                if (curStep == i) {
                    paint.setColor(selectColor);
                } else {
                    paint.setColor(lineColor);
                }
            }

            //绘制圆点
            cX = startX + (circleRadius * 2 + stepWidth) * i + circleRadius;
            cY = startY;
            cR = circleRadius;
            canvas.drawCircle(cX, cY, cR, paint);
        }
    }
}
