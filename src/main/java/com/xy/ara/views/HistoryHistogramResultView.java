/*
 * Draws a compact history histogram: one coloured bar per evaluation result in six category slots,
 * with category names near the bottom and no axis lines or month label. setData stores the month
 * and list and invalidates the view. onDraw draws when the month is 0 or more and the list is
 * non-empty. The layout in drawView is computed from the measured width. onMeasure sizes the
 * height from the width, the text size and a vertical margin, and ignores the height spec.
 */
package com.xy.ara.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.xy.ara.R;
import com.xy.ara.data.bean.EvaluateResultBean;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class HistoryHistogramResultView extends View {
    int curMonth = 0;//当前年月
    LinkedList<EvaluateResultBean> list = null;
    int width = 0;//宽度
    int height = 0;//高度
    WeakReference<Bitmap>[] bmpArr = null;
    int[] bmpResIdArr = new int[6];
    int color_good;//耦合颜色
    int color_warning;//预警颜色
    int color_err;//错误颜色
    int category_text_color;//类目文字颜色
    int category_text_size;//类目文字大小
    float histogram_height_ratio;//柱状图区域高度比率 width乘以此值为柱状图最大高度
    /**
     * Used only in onMeasure, where it is added above and below the text height.
     */
    int category_text_divider;//类目文字的垂直边距
    float histogram_width_ratio;//柱状图宽度比率

    Paint mPaint;

    public HistoryHistogramResultView(Context context) {
        this(context, null);
    }

    public HistoryHistogramResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryHistogramResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HistoryHistogramResultView);
        color_good = ta.getColor(R.styleable.HistoryHistogramResultView_history_color_good, Color.GREEN);
        color_warning = ta.getColor(R.styleable.HistoryHistogramResultView_history_color_warning, Color.YELLOW);
        color_err = ta.getColor(R.styleable.HistoryHistogramResultView_history_color_err, Color.RED);
        category_text_color = ta.getColor(R.styleable.HistoryHistogramResultView_history_category_text_color, Color.BLACK);
        // The default of 12 sp is converted to pixels with the current display metrics.
        category_text_size = ta.getDimensionPixelOffset(R.styleable.HistoryHistogramResultView_history_category_text_size,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics()));//默认12sp
        histogram_height_ratio = ta.getFloat(R.styleable.HistoryHistogramResultView_history_histogram_height_ratio, 0.8f);
        category_text_divider = ta.getDimensionPixelOffset(R.styleable.HistoryHistogramResultView_history_category_text_divider, 10);//单位像素
        histogram_width_ratio = ta.getFloat(R.styleable.HistoryHistogramResultView_history_histogram_width_ratio, 0.1f);
        ta.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureW = getMeasuredWidth();
        // With width 1000, the ratios 0.8 and 0.1, a divider of 10 and a 36 px text size, the
        // height is 900 + 20 + 36 = 956.
        int measureH = (int) (measureW * (histogram_height_ratio + histogram_width_ratio) + category_text_divider * 2 + category_text_size);
        setMeasuredDimension(measureW, measureH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Unlike HistogramResultView, month 0 is accepted; each step is then the bar area divided
        // by 3.
        if (curMonth >= 0 && list != null && list.size() > 0) {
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
        if (canvas == null) return;
        int histogram_height = (int) (width * histogram_height_ratio);
        // The bar area spans curMonth + 3 steps. With width 1000 and ratio 0.8, the area is 800;
        // for month 5, each step is 800 / 8 = 100 px.
        int stepMoonHeight = histogram_height / (curMonth + 3);//每个月格所占像素
        int histogram_width =  (int)(width * histogram_width_ratio);
        // Six bars and seven gaps share the width. With bar width 100, the gap is (1000 - 600) /
        // 7, which truncates to 57.
        int empty_width = (int) ((width - histogram_width * 6) / 7f);
        Rect rect = new Rect();
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        for (EvaluateResultBean item : list) {
            // A level other than 1, 2 or 3 reuses the previous paint colour.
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
            int categoryNum = item.categoryNum;
            int evaluationAge = item.evaluationAge;
            // For categoryNum 1 with bar 100 and gap 57, the bar spans 57 to 157. An evaluationAge
            // of 5 with step 100 puts the top at 800 - 500 = 300.
            int realLeft = (categoryNum - 1) * histogram_width + categoryNum * empty_width;
            int realRight = realLeft + histogram_width;
            int realTop = histogram_height - stepMoonHeight * evaluationAge;
            int realBottom = histogram_height;
            rect.set(realLeft, realTop, realRight, realBottom);
            canvas.drawRect(rect, mPaint);
        }
        mPaint.setTextSize(category_text_size);
        mPaint.setColor(category_text_color);
        String[] arr_moudlue_name = getContext().getResources().getStringArray(R.array.arr_moudlue_name);
        for (int i = 0, size = arr_moudlue_name.length; i < size; i++) {
            String text = arr_moudlue_name[i];
            mPaint.getTextBounds(text, 0, text.length(), rect);
            // The name is centred over slot i, which matches categoryNum i + 1.
            int x = (i + 1) * empty_width + i * histogram_width + (histogram_width - rect.width()) / 2;
            // Every name's baseline is a fixed 70 px above the view's bottom, whatever the text
            // size or divider.
            canvas.drawText(text, x, height - 70, mPaint);
        }
    }
}
