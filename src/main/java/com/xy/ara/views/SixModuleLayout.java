/*
 * Lays out a center child and six module children on a ring, plus optional status badges, and
 * paints the ring and progress wedges behind them. onMeasure derives every radius from the width
 * and fixes the center; onLayout places the children with those values, and dispatchDraw paints
 * the ring before the children so they sit on top. Progress lives in finishStep and pauseStep:
 * refreshStep sets them and requests layout, which reassigns each badge's picture, visibility and
 * click handler, while drawCircle reads the same pair to fill wedges. Angles are canvas degrees
 * growing clockwise from the right, so -90 is straight up.
 */
package com.xy.ara.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.xy.ara.R;

/**
 * Children are read in a fixed order: index 0 is the center, 1 to 6 are the modules clockwise from
 * the upper right, and index 7 onward are status badges, badge i sharing the angle of module i +
 * 1.
 */
public class SixModuleLayout extends ViewGroup {
    /**
     * 将圆环分为6角
     */
    public SixModuleLayout(Context context) {
        this(context, null);
    }

    public SixModuleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SixModuleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //构造方法中获得我们自定义属性
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SixModuleLayout, defStyleAttr, 0);
        // 获得属性
        line_width = ta.getDimensionPixelOffset(R.styleable.SixModuleLayout_line_width, 2);
        // A missing attribute yields the default written in the call as raw pixels, for example a
        // 5 px clearing gap around each module.
        circle_arc_divider = ta.getDimensionPixelOffset(R.styleable.SixModuleLayout_circle_arc_divider, 5);
        status_text_size = ta.getDimensionPixelOffset(R.styleable.SixModuleLayout_status_text_size, 10);
        status_text_below_height = ta.getDimensionPixelOffset(R.styleable.SixModuleLayout_status_text_below_height, 5);
        circleColor = ta.getColor(R.styleable.SixModuleLayout_circle_color, Color.RED);
        arc_finish_color = ta.getColor(R.styleable.SixModuleLayout_arc_finish_color, Color.BLUE);
        arc_donging_color = ta.getColor(R.styleable.SixModuleLayout_arc_donging_color, Color.YELLOW);
        //获得属性后回收该实例。
        ta.recycle();
        // This is the only stroke width the paint gets, so the white separator lines and the ring
        // arcs all use line_width.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStrokeWidth(line_width);
    }

    int maxPadding;
    int paddingRight;
    int paddingTop;
    int paddingLeft;
    int paddingBottom;

    int centerX, centerY, statusImgaeWidth;
    /**
     * finishStep counts completed modules clockwise from the top; pauseStep is the 1-based index
     * of the module in progress, and 0 or less means none.
     */
    int finishStep = 0;
    int pauseStep = 0;
    //三个圆
    int center_radius;//中心圆
    int circleRadius;//功能块围成圆
    int module_radius;//功能快圆半径

    /**
     * Fractions of the measured width that size the module circles, center circle, ring radius and
     * status badges.
     */
    float modulePercent = 0.06537f;
    float centerPercent = 0.09258f;
    float circleRadiusPercent = 0.3715f;
    float statusViewPercent = 0.0865f;
    //两条白色线及弧长宽度
    int line_width;
    int circle_arc_divider;//三段圆弧间隔
    /**
     * Filled at the end of onMeasure with the angle, seen from the center, between a module's
     * center and the point where its white clearing circle crosses the ring.
     */
    float halfIntersectDegree;//两圆弧间空挡的角度的一半
    //状态文本大小
    int status_text_size;
    //文本距离圆的距离
    int status_text_below_height;

    int circleColor;//圆颜色,画笔颜色
    int arc_finish_color;//完成颜色
    int arc_donging_color;//进行中颜色
    Paint mPaint;
    RectF oval = new RectF();

    /**
     * Shared by all badges but attached only to the paused one, so tapping it asks the listener,
     * if one is set, to continue.
     */
    OnClickListener click = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mContinuePlayInterface != null) {
                mContinuePlayInterface.continuePlay();
            }
        }
    };

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        // Index 0 is centered as a square of side 2 × center_radius; indexes 1 to 6 go on the
        // ring.
        for (int i = 0; i < 7; i++) {
            View child = getChildAt(i);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            switch (i) {
                case 0:
                    child.layout(centerX - center_radius, centerY - center_radius,
                            centerX + center_radius, centerY + center_radius);
                    break;
                default:
                    // Index 1 gets -60, index 2 gets 0, up to index 6 at 240, so modules sit every
                    // 60 degrees starting 30 degrees clockwise of the top; the ring gaps and wedge
                    // centers use the same angles.
                    int lastAngle = (i - 1) * 60 - 60;
                    // The offsets are truncated to int, so a module center can sit up to a pixel
                    // off the exact ring point.
                    int cXL = (int) (circleRadius * Math.cos(Math.toRadians(lastAngle)));
                    int cYL = (int) (circleRadius * Math.sin(Math.toRadians(lastAngle)));
                    int newCenterX = centerX + cXL;
                    int newCenterY = centerY + cYL;
                    child.layout(newCenterX - module_radius, newCenterY - module_radius
                            , (newCenterX + module_radius), (newCenterY + module_radius));
                    break;
            }
        }
        // Badges are placed after the modules with the same center and radii, and their state is
        // reapplied on every layout pass, which is how refreshStep's values reach them.
        layoutProcessingViews();
    }

    /**
     * 布局出状态view
     */
    void layoutProcessingViews() {
        int count = getChildCount() - 7;
        for (int i = 0; i < count; i++) {
            int angle = i * 60 - 60;
            View v = getChildAt(i + 7);
            layoutProcessView(v, angle);
            // Finished wins over paused: with finishStep 2 and pauseStep 3, badges 0 and 1 show
            // the finish picture, badge 2 the play picture with the click handler, and the rest
            // are hidden; a pauseStep at or below finishStep shows no play badge.
            if (i < finishStep) {
                v.setBackgroundResource(R.mipmap.ic_module_finish);
                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(null);
            } else if (i == (pauseStep - 1)) {
                v.setBackgroundResource(R.mipmap.ic_module_play);
                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(click);
            } else {
                v.setVisibility(View.INVISIBLE);
                v.setOnClickListener(null);
            }
        }
    }

    void layoutProcessView(View v, int angle) {
        double radians = Math.toRadians(angle);
        // Badges sit halfway between the center circle's edge and the modules' inner edge; a width
        // of 1000 gives (371 - 92 - 65) / 2 + 92 = 199 px from the center, in an 86 px square.
        int curRadius = (circleRadius - center_radius - module_radius) / 2 + center_radius;
        int x = (int) (curRadius * Math.cos(radians) + centerX);
        int y = (int) (curRadius * Math.sin(radians) + centerY);
        int halfwidth = statusImgaeWidth / 2;
        v.layout(x - halfwidth, y - halfwidth, x + halfwidth, y + halfwidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes below come from the width given by this pass's width spec. A width of 1000
        // gives module 65, center 92, ring 371 and badge 86.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        //控件当前设定好的宽高值
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        //按一定比例给出尺寸，是代码中不出现几个怪异数和它们的运算过程
        module_radius = (int) (widthSize * modulePercent);
        center_radius = (int) (widthSize * centerPercent);
        circleRadius = (int) (widthSize * circleRadiusPercent);
        statusImgaeWidth = (int) (widthSize * statusViewPercent);

        //控件当前设定好的模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        /**
         * 若xml中设定宽高为具体数值，我们所要做的是直接使用用户设定的数值
         * 若xml中设定的高为wrap_content：取圆环直径与宽度的较小值
         */
        int width;
        int height;
        //if male in xml as matach or固定尺寸。in xml may set in match or DIP value numbers
        if (widthMode == MeasureSpec.EXACTLY) {
            // Both width modes take the spec's size, so the view is as wide as it is offered.
            width = widthSize;
        } else {
            width = widthSize;
        }

        // With a non-exact height, the height fits the ring plus one module radius on each side
        // but never exceeds the width: a width of 1000 gives (371 + 65) × 2 = 872.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            //if wrap_content in xml
            heightSize = (circleRadius + module_radius) * 2;
            height = Math.min(width, heightSize);
        }

        setMeasuredDimension(width, height);

        // onLayout and drawCircle both use this center, so the ring is centered in whatever height
        // results.
        centerX = width / 2;
        centerY = height / 2;

        // 布局该viewgroup各边边距
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        maxPadding = Math.max(Math.max(paddingLeft, paddingRight), Math.max(paddingTop, paddingBottom));

        // The clearing circle of radius r = module_radius + divider, centered on the ring of
        // radius R, crosses it where the chord from the module center equals r, which subtends 2 ×
        // asin(r / 2R); width 1000 and a 5 px divider give r = 70, R = 371 and about 10.8 degrees.
        halfIntersectDegree = (float) Math.toDegrees(Math.asin((module_radius + (float) circle_arc_divider) / (circleRadius * 2)));
        halfIntersectDegree *= 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 先绘制圆环，再绘制子view
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The ring and wedges go first because super.dispatchDraw paints the children over them.
        drawCircle(canvas);
        super.dispatchDraw(canvas);
    }

    void drawCircle(Canvas canvas) {
        //保存画布的当前状态，然后平移到中心
        canvas.save();
        // Everything below is drawn around the origin; restore at the end undoes this translation
        // together with the rotations of the two loops.
        canvas.translate(centerX, centerY);
        //绘制完成的扇形
        if (finishStep > 0) {
            mPaint.setColor(arc_finish_color);
            mPaint.setStyle(Paint.Style.FILL);//画实心
            //确定扇形的宽和高
            oval.set(-circleRadius, -circleRadius, circleRadius, circleRadius);

            //--绘制完成扇形
            canvas.drawArc(oval, -90, finishStep * 60, true, mPaint);
        }

        //绘制正在运动扇形
        if (pauseStep > 0) {
            //扇形半径
            oval.set(-circleRadius, -circleRadius, circleRadius, circleRadius);
            mPaint.setColor(arc_donging_color);
            mPaint.setStyle(Paint.Style.FILL);//画实心圆
            // The in-progress wedge is the pauseStep-th 60 degree slice from the top: pauseStep 3
            // covers 30 to 90, behind the module at 60.
            canvas.drawArc(oval, (pauseStep - 1) * 60 - 90, 60, true, mPaint);
        }
        //画完成任务扇形间隔
        if (finishStep > 0) {
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.FILL);//画实心圆
            // Each finished wedge gets a white line on its clockwise edge at i × 60 - 30, for
            // example -30 and 30 when finishStep is 2; the top edge at -90 gets none here.
            for (int i = 0; i < finishStep; i++) {
                double angrad = Math.toRadians(i * 60 - 30);
                float cosValue = (float) Math.cos(angrad);
                float x = cosValue * circleRadius;
                float sinValue = (float) Math.sin(angrad);
                float y = sinValue * circleRadius;
                canvas.drawLine(0, 0, x, y, mPaint);
            }
        }
        //画完成任务扇形间隔
        if (pauseStep == 6) {
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.FILL);//画实心圆
            double angrad = Math.toRadians(-90);
            float cosValue = (float) Math.cos(angrad);
            float x = cosValue * circleRadius;
            float sinValue = (float) Math.sin(angrad);
            float y = sinValue * circleRadius;
            canvas.drawLine(0, 0, x, y, mPaint);
        }

        //6个圆弧线
        mPaint.setColor(circleColor);
        mPaint.setStyle(Paint.Style.STROKE);
        //确定扇形的宽和高
        oval.set(-circleRadius, -circleRadius, circleRadius, circleRadius);
        // Each pass draws the ring only between two neighboring clearing circles, from
        // halfIntersectDegree to 60 minus it, then turns the canvas 60 degrees; six passes make a
        // full turn.
        for (int i = 0; (i < 6); i++) {
            canvas.drawArc(oval, halfIntersectDegree, (60 - 2 * halfIntersectDegree), false, mPaint);
            canvas.rotate(60);
        }
        //6个圆弧一小段 圆弧旋角度矩
        oval.set(circleRadius - module_radius - circle_arc_divider, -module_radius - circle_arc_divider
                , circleRadius + module_radius + circle_arc_divider, module_radius + circle_arc_divider);
        for (int i = 0; i < 6; i++) {
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.FILL);//画实心圆
            //移动到指定位置，画圆
            canvas.drawCircle(circleRadius, 0, module_radius + circle_arc_divider, mPaint);

            mPaint.setColor(circleColor);
            mPaint.setStyle(Paint.Style.STROKE);
            // Seen from the module center, the clearing circle meets the ring at 90 + h/2 and 270
            // - h/2 degrees (h = halfIntersectDegree), so this arc outlines only the half of the
            // clearing circle lying inside the ring.
            canvas.drawArc(oval, halfIntersectDegree / 2 + 90, 180 - halfIntersectDegree, false, mPaint);
            canvas.rotate(60);
        }
        canvas.restore();
    }

    /**
     * @param finishStep 已完成步骤运动，从0开始
     * @param pauseStep  暂定,及第几次运动，从1开始
     */
    public void refreshStep(int finishStep, int pauseStep) {
        // Negative finished counts become 0; pauseStep is stored as given, and 0 or less draws no
        // in-progress wedge and shows no play badge.
        if (finishStep > 0) {
            this.finishStep = finishStep;
        } else {
            this.finishStep = 0;
        }
        this.pauseStep = pauseStep;
        requestLayout();// 重新布局，会重新走onlayout方法
    }

    ContinuePlayInterface mContinuePlayInterface;

    public void setmContinuePlayInterface(ContinuePlayInterface mContinuePlayInterface) {
        this.mContinuePlayInterface = mContinuePlayInterface;
    }

    /**
     * Called back when the user taps the play badge.
     */
    public interface ContinuePlayInterface {
        public void continuePlay();
    }
}
