/*
 * Draws one month on a 7×7 grid: row 0 holds the weekday names and rows 1 to 6 hold the days, with
 * day 1 in its weekday's column. The month Calendar stays on day 1 and is the state that drawing,
 * hit-testing and dayOf read. setMonthOffset and the left/right methods move it and redraw. An
 * ACTION_UP is mapped back to a day. onDayClick then updates the selection, redraws with every
 * selected day circled, and calls the listener.
 */
package com.zenralio.e_lap.clap.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenralio.e_lap.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One month as a grid: a row of weekday names (Sunday first), then up to six weeks. Tapping a day
 * selects it and reports it through OnClickDate; with setSelectMore(true) two taps select a range.
 */
public class QWCalendarView extends View {

    public interface OnClickDate {
        /** isSelectFirst is true for the first tap of a range (start and end are then the same day). */
        void onClick(Date selectedStartDate, Date selectedEndDate, boolean isSelectFirst);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar month = Calendar.getInstance();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean selectMore;
    /**
     * True only between the first and second tap of a range in select-more mode.
     */
    private boolean waitingForEnd;
    /**
     * Both are null until the first tap; after it, selectedStart is never after selectedEnd.
     */
    private Date selectedStart, selectedEnd;
    private OnClickDate onClickDate;

    public QWCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMonthOffset(0);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the month offset months away from the current one. */
    void setMonthOffset(int offset) {
        Calendar now = Calendar.getInstance();
        // clear() leaves the time fields at zero, so every Date built from month falls at midnight
        // and selection comparisons work by day.
        month.clear();
        month.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        month.add(Calendar.MONTH, offset);
        invalidate();
    }

    /** The shown month, e.g. "2017年03月". */
    public String getYearAndmonth() {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(month.getTime());
    }

    public String clickLeftMonth() {
        month.add(Calendar.MONTH, -1);
        invalidate();
        return getYearAndmonth();
    }

    public String clickRightMonth() {
        month.add(Calendar.MONTH, 1);
        invalidate();
        return getYearAndmonth();
    }

    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
        waitingForEnd = false;
    }

    public boolean isSelectMore() {
        return selectMore;
    }

    public void setOnClickDate(OnClickDate onClickDate) {
        this.onClickDate = onClickDate;
    }

    /**
     * Gives 0 for Sunday up to 6 for Saturday, which is valid because month stays on day 1.
     */
    private int firstColumn() {
        return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private Date dayOf(int day) {
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.getTime();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height follows the width unless the parent fixes or caps it, which gives square
        // cells.
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        paint.setTextSize(Math.min(cellW, cellH) / 2.5f);
        // Shifts the text so its middle sits on the given y. For example, ascent -30 and descent 8
        // give +11.
        float textDy = -(paint.ascent() + paint.descent()) / 2;
        int textColor = getResources().getColor(R.color.text_color);
        int selectColor = getResources().getColor(R.color.blue_1);
        paint.setColor(textColor);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * i + cellW / 2, cellH / 2 + textDy, paint);
        }
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            // If day 1 is a Wednesday (column 3), day 10 gets index 12, which is column 5 of the
            // second day row.
            int index = firstColumn() + day - 1;
            float cx = cellW * (index % 7) + cellW / 2;
            float cy = cellH * (1 + index / 7) + cellH / 2;
            Date date = dayOf(day);
            boolean selected = selectedStart != null && !date.before(selectedStart) && !date.after(selectedEnd);
            if (selected) {
                paint.setColor(selectColor);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) / 2.2f, paint);
            }
            paint.setColor(selected ? Color.WHITE : textColor);
            canvas.drawText(String.valueOf(day), cx, cy + textDy, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int col = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / 7f));
            // This is the inverse of the drawing formula. With firstColumn 3, row 2 and column 5
            // give (2-1)*7+5-3+1 = 10.
            int day = (row - 1) * 7 + col - firstColumn() + 1;
            // Taps on the weekday row and on blank cells are dropped, and col < 7 catches a touch
            // exactly at the right edge.
            if (row >= 1 && col < 7 && day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                onDayClick(dayOf(day));
            }
        }
        // Consuming ACTION_DOWN is what lets the ACTION_UP of the same gesture arrive here.
        return true;
    }

    private void onDayClick(Date date) {
        boolean first = !waitingForEnd;
        if (first) {
            selectedStart = selectedEnd = date;
        } else if (date.before(selectedStart)) {
            selectedEnd = selectedStart;
            selectedStart = date;
        } else {
            selectedEnd = date;
        }
        // A tap that closes a range resets this flag, so the next tap starts a new range.
        waitingForEnd = selectMore && first;
        invalidate();
        if (onClickDate != null) {
            onClickDate.onClick(selectedStart, selectedEnd, first);
        }
    }
}
