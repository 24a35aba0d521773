/*
 * A single day cell for the week calendar. It inflates a small layout with a text label, a
 * container whose background shows the cell's state, and two marker images at the bottom. Each
 * setter changes one of these parts, and the calendar view calls them as data loads or the chosen
 * day changes.
 */
package com.zenralio.e_lap.clap.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;

public class ClapCalendarDate extends RelativeLayout {
    private TextView tv_text;
    private ImageView iv_bottom_left, iv_bottom_right;
    private Context mContext;
    private RelativeLayout rl_item;

    public ClapCalendarDate(Context context) {
        super(context);
        initData(context);
    }

    public ClapCalendarDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public ClapCalendarDate(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    /**
     * All three constructors call this, so the layout is inflated whether the cell is created in
     * code or from XML.
     */
    private void initData(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(
                R.layout.clap_virtual_view_calendar_date, this);
        iv_bottom_left = (ImageView) findViewById(R.id.iv_bottom_left);
        iv_bottom_right = (ImageView) findViewById(R.id.iv_bottom_right);
        rl_item = (RelativeLayout) findViewById(R.id.rl_item);
        tv_text = (TextView) findViewById(R.id.tv_text);
    }

    public void setText(String str) {
        tv_text.setText(str);
    }

    /**
     * Uses a grey circle when true and the plain white rectangle when false.
     */
    public void setBackgroundToday(boolean bt) {
        if (bt) {
            rl_item.setBackgroundResource(R.drawable.clap_circle_bg_gray);
        } else {
            rl_item.setBackgroundResource(R.drawable.clap_corner_rectangle_white);
        }
    }

    /**
     * When false it uses the same white rectangle as setBackgroundToday, so either call with false
     * returns the cell to its plain look.
     */
    public void setBackground(boolean bt) {
        if (bt) {
            rl_item.setBackgroundResource(R.drawable.clap_point_calendar_date_bg);
        } else {
            rl_item.setBackgroundResource(R.drawable.clap_corner_rectangle_white);
        }
    }

    /**
     * Hidden markers are set to GONE rather than INVISIBLE, so they take up no space in the
     * layout.
     */
    public void setBottomBackLeft(boolean bt) {
        if (bt) {
            iv_bottom_left.setVisibility(VISIBLE);
        } else {
            iv_bottom_left.setVisibility(GONE);
        }
    }

    public void setBottomBackRight(boolean bt) {
        if (bt) {
            iv_bottom_right.setVisibility(VISIBLE);
        } else {
            iv_bottom_right.setVisibility(GONE);
        }
    }
}
