/*
 * Draws one coloured bar per evaluation result in six category slots. It adds a grey base axis, a
 * second line marking the current month, a month label above that line, and category names in a
 * band below. setData stores the month and list and invalidates the view. onDraw draws only when
 * the month is positive and the list is non-empty, then drawView lays everything out from the
 * measured width alone. onMeasure derives the height from the width, so the proportions follow the
 * width whatever height spec is given. Colours, sizes and ratios are read once from XML attributes
 * in the constructor.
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

import com.dalmeto.common.utils.CommonUtil;
import com.xy.ara.R;
import com.xy.ara.data.bean.EvaluateResultBean;

import java.util.LinkedList;

public class HistogramResultView extends View {
    int curMonth = 0;//当前年月 如果不大于0，则无测评结果
    /**
     * setData stores the caller's list by reference, so later changes to that list appear on the
     * next redraw.
     */
    LinkedList<EvaluateResultBean> list = null;
    int width = 0;//宽度
    int height = 0;//高度
    int color_good;//耦合颜色
    int color_warning;//预警颜色
    int color_err;//错误颜色
    int basic_line_color;//基准线颜色

    int category_text_color;//类目文字颜色
    int basic_line_width;//基准线宽度

    int basic_text_size;//基准文字大小
    int category_text_size;//类目文字大小

    float histogram_height_ratio;//柱状图区域高度比率 width乘以此值为柱状图最大高度，即中间画粗基准线的高度
    float category_text_height_ratio;//类目文字区域高度比率 width乘以此值为文字区域高度
    /**
     * drawView recomputes this as width * category_text_height_ratio before use, replacing the
     * attribute value.
     */
    int category_text_height;//类目文字区域高度 由category_text_height_ratio转换而来
    float histogram_width_ratio;//柱状图宽度比率

    Paint mPaint;

    public HistogramResultView(Context context) {
        this(context, null);
    }

    public HistogramResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HistogramResultView);
        color_good = ta.getColor(R.styleable.HistogramResultView_color_good, Color.GREEN);
        color_warning = ta.getColor(R.styleable.HistogramResultView_color_warning, Color.YELLOW);
        color_err = ta.getColor(R.styleable.HistogramResultView_color_err, Color.RED);
        basic_line_color = ta.getColor(R.styleable.HistogramResultView_basic_line_color, Color.GRAY);
        category_text_color = ta.getColor(R.styleable.HistogramResultView_category_text_color, Color.BLACK);
        basic_line_width = ta.getDimensionPixelOffset(R.styleable.HistogramResultView_basic_line_width, 1);
        basic_text_size = ta.getDimensionPixelOffset(R.styleable.HistogramResultView_basic_text_size, 20);
        category_text_size = ta.getDimensionPixelOffset(R.styleable.HistogramResultView_category_text_size, 20);
        histogram_height_ratio = ta.getFloat(R.styleable.HistogramResultView_histogram_height_ratio,0.4f);
        category_text_height_ratio = ta.getFloat(R.styleable.HistogramResultView_category_text_height_ratio, 0.1f);
        category_text_height = ta.getDimensionPixelOffset(R.styleable.HistogramResultView_category_text_height, 80);
        histogram_width_ratio = ta.getFloat(R.styleable.HistogramResultView_histogram_width_ratio,0.06f);
        // The TypedArray must be recycled after its values are copied into the fields.
        ta.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureW = getMeasuredWidth();
        // The height ignores heightMeasureSpec. With width 1000 and the default ratios 0.4 and 0.1
        // plus a line width of 1, the height is 501.
        int measureH = (int) (measureW * (histogram_height_ratio + category_text_height_ratio) + basic_line_width);
        setMeasuredDimension(measureW, measureH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setData supplies a month greater than 0 and a non-empty list.
        if (curMonth > 0 && list != null && list.size() > 0) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            drawView(canvas);
        }
    }

    public void setData(int curMonth, LinkedList<EvaluateResultBean> list) {
        this.curMonth = curMonth;
        this.list = list;
        invalidate();
    }

    void drawView(Canvas canvas) {
        int histogram_height = (int) (width * histogram_height_ratio);
        // The bar area spans curMonth + 3 month steps, leaving three steps above the current-month
        // line. With width 1000 and ratio 0.4, the bar area is 400; for month 5, each step is 400
        // / 8 = 50 px (integer division).
        int stepMoonHeight = histogram_height / (curMonth + 3);//每个月格所占像素
        int histogram_width = (int)(width * histogram_width_ratio);
        // Six bars and seven equal gaps share the width. With width 1000 and bar width 60, the gap
        // is (1000 - 360) / 7, which truncates to 91.
        int empty_width = (int) ((width - histogram_width * 6) / 7f);
        Rect rect = new Rect();
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        for (EvaluateResultBean item : list) {
            // A null item ends the loop, so no later bars are drawn.
            if (item == null) break;
            // A level other than 1, 2 or 3 keeps whatever colour the paint last had.
            switch (item.level) {
                case 1:
                    mPaint.setColor(color_good);
                    break;
                case 2:
                    mPaint.setColor(color_warning);
                    break;
                case 3:
                    mPaint.setColor(color_err);
                    break;
            }
            //item.categoryNum从1开始 所以需要减去1
            int categoryNum = item.categoryNum;
            int evaluationAge = item.evaluationAge;
            // Each slot starts after categoryNum gaps and categoryNum - 1 bars. For categoryNum 2
            // with bar 60 and gap 91, the bar runs from 242 to 302.
            int realLeft = (categoryNum - 1) * histogram_width + categoryNum * empty_width;
            int realRight = realLeft + histogram_width;
            // The bar grows up from the base by evaluationAge steps; with step 50 and age 4, the
            // top is 400 - 200 = 200.
            int realTop = histogram_height - stepMoonHeight * evaluationAge;
            int realBottom = histogram_height;
            rect.set(realLeft, realTop, realRight, realBottom);
            canvas.drawRect(rect, mPaint);
        }
        mPaint.setStrokeWidth(basic_line_width);
        mPaint.setColor(basic_line_color);
        canvas.drawLine(0, histogram_height, width, histogram_height, mPaint);
        // The current-month line sits curMonth steps above the base; for month 5 with step 50, it
        // is at y = 150.
        int basePointY = histogram_height - curMonth * stepMoonHeight;
        canvas.drawLine(0, basePointY, width, basePointY, mPaint);

        String monthText = curMonth + "月龄";
        mPaint.setTextSize(basic_text_size);
        mPaint.getTextBounds(monthText, 0, monthText.length(), rect);
        // The label baseline sits 5 dp above the month line, at the left edge.
        int monthTextTop = basePointY - CommonUtil.dip2px(getContext(),5f);//5为margin_bottom
        canvas.drawText(monthText, 0, monthTextTop, mPaint);

        mPaint.setTextSize(category_text_size);
        mPaint.setColor(category_text_color);
        String[] arr_moudlue_name = getContext().getResources().getStringArray(R.array.arr_moudlue_name);
        category_text_height = (int) (width * category_text_height_ratio);
        for (int i = 0, size = arr_moudlue_name.length; i < size; i++) {
            String text = arr_moudlue_name[i];
            mPaint.getTextBounds(text, 0, text.length(), rect);
            // The name is centred horizontally over its bar slot. Array index i matches
            // categoryNum i + 1.
            int x = (i + 1) * empty_width + i * histogram_width + (histogram_width - rect.width()) / 2;
            // The baseline sits half the spare height above the bottom of the text band, which is
            // category_text_height tall and ends at the view's bottom.
            canvas.drawText(text, x, height - (category_text_height - rect.height()) / 2, mPaint);
        }
    }
}
