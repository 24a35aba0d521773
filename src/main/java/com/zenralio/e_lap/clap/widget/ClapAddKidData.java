/*
 * Lets the user pick a date from three tappable fields for year, month and day, each opening a
 * SpinerPopWindow drop-down anchored to the tapped field. It starts on today's date and offers the
 * current year and the six before it, months 1 to 12, and only the days that exist in the chosen
 * month. A tap records which field was opened in type, and the item click then reads the position
 * from the matching list. The item click also updates the label and, for year or month, rebuilds
 * the day list. getText reads the result back from the three labels.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ClapAddKidData extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivLeft;
    private RelativeLayout rlYear;
    private TextView tvYear;
    private RelativeLayout rlMonth;
    private TextView tvMonth;
    private RelativeLayout rlDay;
    private TextView tvDay;
    private EditText etText;
    private View viewLine;
    private TextView tvPrompt;
    // Which list the open drop-down shows: 1 years, 2 months, 3 days. onClick sets it before
    // showPop, and onItemClick relies on it still matching, so that position indexes the same list
    // that was shown.
    private int type;
    private int year;
    private int month;
    private int day;
    // Choices backing the drop-downs; days is refilled in place by initDay whenever the year or
    // month changes.
    private ArrayList<Integer> years = new ArrayList<Integer>();
    private ArrayList<Integer> months = new ArrayList<Integer>();
    private ArrayList<Integer> days = new ArrayList<Integer>();
    // Number of days in the current year and month, as last computed by initDay.
    private int daysLendt;
    private Context mContext;
    SpinerPopWindow pop;

    public ClapAddKidData(Context context) {
        super(context);
        initData(context);
    }

    public ClapAddKidData(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public ClapAddKidData(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }


    private void initData(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.clap_view_kid_age, this);

        ivLeft = (ImageView) findViewById(R.id.iv_left);
        rlYear = (RelativeLayout) findViewById(R.id.rl_year);
        rlYear.setOnClickListener(this);
        tvYear = (TextView) findViewById(R.id.tv_year);

        rlMonth = (RelativeLayout) findViewById(R.id.rl_month);
        rlMonth.setOnClickListener(this);
        tvMonth = (TextView) findViewById(R.id.tv_month);

        rlDay = (RelativeLayout) findViewById(R.id.rl_day);
        rlDay.setOnClickListener(this);
        tvDay = (TextView) findViewById(R.id.tv_day);
        etText = (EditText) findViewById(R.id.et_text);
        viewLine = (View) findViewById(R.id.view_line);
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // 月份按 1~12 保存，与选择列表一致
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        tvYear.setText(year + "");
        tvMonth.setText(month + "");
        tvDay.setText(day + "");
        // Adds the current year Y and the six before it, oldest first; the reverse then puts the
        // newest first: Y, Y-1, ..., Y-6.
        for (int i = 6; i >= 0; i--) {
            years.add(year - i);
        }
        Collections.reverse(years);
        for (int i = 1; i <= 12; i++) {
            months.add(i);
        }

        // Fills days for today's month. Today's day always fits in it, so the clamp in initDay
        // does not fire on this first call.
        initDay(year, month);
    }

    // Joins the labels without zero padding, so year Y, month 3 and day 7 give "Y.3.7". Every
    // selection path keeps the labels in step with the fields.
    public String getText() {
        return tvYear.getText().toString() + "." + tvMonth.getText().toString() + "." + tvDay.getText().toString();
    }

    // A null or empty prompt hides the message and gives the underline the accent colour.
    // INVISIBLE keeps the message's space, so the layout does not shift. Any other text shows the
    // message with a red underline.
    public void setPrompt(String prompt) {
        if (TextUtils.isEmpty(prompt)) {
            tvPrompt.setVisibility(View.INVISIBLE);
            viewLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));

        } else {
            tvPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText(prompt);
            viewLine.setBackgroundColor(getResources().getColor(R.color.red));
        }
    }


    // Gregorian rule: a year divisible by 4 is a leap year unless it is divisible by 100 and not
    // by 400, and only then does February get 29 days. The rule depends on && binding tighter than
    // ||.
    public void initDay(int year, int month) {
        if (month == 2) {
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                daysLendt = 29;
            } else {
                daysLendt = 28;
            }
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            daysLendt = 30;
        } else {
            daysLendt = 31;
        }
        days.clear();
        for (int i = 1; i <= daysLendt; i++) {
            days.add(i);
        }
        // A day picked for a longer month becomes the last day of the new one.
        if (day > daysLendt) {
            // For example, day 31 followed by a switch to month 4 leaves day 30, and a switch to
            // February of a non-leap year leaves 28.
            day = daysLendt;
            tvDay.setText(day + "");
        }
    }

    @Override
    public void onClick(View v) {
        // A tap only records which field was opened; showPop then chooses the list from that.
        switch (v.getId()) {
            case R.id.rl_year:
                type = 1;
                showPop(v);
                break;

            case R.id.rl_month:
                type = 2;
                showPop(v);
                break;
            case R.id.rl_day:
                type = 3;
                showPop(v);
                break;
        }
    }

    // Builds a new pop-up on each call with this view as its item-click listener and keeps it in
    // pop, so onItemClick can dismiss it. An unknown type shows nothing.
    public void showPop(View v) {
        switch (type) {
            case 1:
                pop = new SpinerPopWindow(mContext, years, this, v);
                pop.showAsDropDown(v);
                break;
            case 2:
                pop = new SpinerPopWindow(mContext, months, this, v);
                pop.showAsDropDown(v);
                break;
            case 3:
                pop = new SpinerPopWindow(mContext, days, this, v);
                pop.showAsDropDown(v);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (type) {
            case 1:
                year = years.get(position);
                tvYear.setText(year + "");
                // A new year can change February's length, so the day list and a day that no
                // longer fits are brought in line.
                initDay(year, month);
                pop.dismiss();
                break;
            case 2:
                month = months.get(position);
                tvMonth.setText(month + "");
                initDay(year, month);
                pop.dismiss();
                break;
            case 3:
                // A day pick cannot change the month's length, so no rebuild is needed.
                day = days.get(position);
                tvDay.setText(day + "");
                pop.dismiss();
                break;
        }
    }
}
