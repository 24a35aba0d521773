/*
 * Draws a horizontal row of dots, filling the first curStep of them with the selected color and
 * the rest with the line color. onMeasure fixes the height, the dots' center line and, when XML
 * gives no gap, a gap derived from the width and step count; onDraw then centers the row using
 * that gap. setStepSize changes the count and measures again, while setStep and reset only
 * repaint.
 */
package com.xy.ara.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.xy.ara.R;

/**
 * 步骤指示器
 */
public class StepsViewIndicator extends View {

    int paddingLeft;
    int paddingTop;
    int paddingBottom;
    int paddingRight;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private int mNumOfStep = 2;
    int lineColor;
    int selectColor;
    int lineWidth;
    int circleRadius;//步骤类圆
    float stepWidth;//步骤间间距，可xml自定义
    /**
     * Kept apart from stepWidth so onMeasure can tell a gap from XML from one it computed on an
     * earlier pass.
     */
    float xmlStepWidth;//xml 给的间距，0 时按宽度计算
    int startX;//圆左边起始位置
    int startY;//圆心纵坐标
    int curStep = 1;
    float originPercent = 0.4f;
    Rect drawRect = new Rect();

    public StepsViewIndicator(Context context) {
        this(context, null);
    }

    public StepsViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsViewIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StepsViewIndicator);
        mNumOfStep = a.getInt(R.styleable.StepsViewIndicator_numOfSteps , 2);
        lineColor = a.getColor(R.styleable.StepsViewIndicator_lineColor , Color.GRAY);
        selectColor = a.getColor(R.styleable.StepsViewIndicator_selectColor ,Color.RED);

        lineWidth = a.getDimensionPixelOffset(R.styleable.StepsViewIndicator_lineWidth , 4);
        circleRadius = a.getDimensionPixelOffset(R.styleable.StepsViewIndicator_circleRadius , 8);
        // A missing stepWidth attribute yields 0, which makes onMeasure compute the gap.
        stepWidth = xmlStepWidth = a.getDimensionPixelOffset(R.styleable.StepsViewIndicator_stepWidth, 0);
        a.recycle();

    }
    public void setStepSize(int size) {
        mNumOfStep = size;
        // A new count changes the computed gap, so the view is measured again before it is
        // redrawn.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if(heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }else {
            // One dot's diameter plus this pass's vertical padding.
            height = circleRadius * 2 + getPaddingTop() + getPaddingBottom();
        }
        if (stepWidth > 0) {
            width = widthSize;
        } else {

        }
        // The measured width is always the spec's size, whatever its mode.
        setMeasuredDimension(widthSize, height);
        // 布局该view各边边距
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingRight = getPaddingRight();

        // The divisor counts n - 1 gaps plus 0.4 of a gap at each end, so a single step divides by
        // 0.8.
        if (xmlStepWidth == 0) {
            // Without a gap from XML, the gap follows the width and step count of each pass. With a
            // width of 500, no padding and 5 steps: 500 / (4 + 0.8) ≈ 104.
            stepWidth = (getMeasuredWidth() - paddingLeft - paddingRight) / (mNumOfStep - 1 + originPercent * 2);
        }
        drawRect.set(paddingLeft, paddingTop, paddingRight,height - paddingBottom);
        // Dot centers sit halfway between the top and bottom padding.
        startY = drawRect.height()/ 2 + drawRect.top;
    }

    public void reset(){
        // Step 0 leaves every dot in the line color.
        setStep(0);
    }

    /**
     * curStep is the number of filled dots counted from the left; the default 1 fills only the
     * first. Size is unaffected, so only a redraw is requested.
     */
    public void setStep(int curStep){
        this.curStep = curStep;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 所有圆及间距居中排列
        startX = (int)((getMeasuredWidth() - (mNumOfStep - 1) * stepWidth - mNumOfStep * 2 * circleRadius) / (2));
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mNumOfStep; i++) {
            // Dot i is filled when curStep > i, so curStep 3 fills dots 0 to 2.
            if(curStep > i) {
                paint.setColor(selectColor);
            } else {
                paint.setColor(lineColor);
            }
            // Each dot advances by one diameter plus the gap, and its center is startX plus the
            // radius.
            canvas.drawCircle(startX + (circleRadius * 2 + stepWidth) * i + circleRadius , startY,
                    circleRadius, paint);
        }
    }
}
