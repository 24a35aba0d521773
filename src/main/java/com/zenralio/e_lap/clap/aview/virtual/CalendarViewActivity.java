/*
 * Shows a calendar screen with two calendar widgets and returns a picked day to the caller. The
 * header arrows page the month view, and the centre label shows the widget's current year and
 * month. A single-date pick in either widget is formatted as "yyyy-MM-dd", returned under extra
 * "data" with RESULT_OK, and the screen closes. In multi-select mode the range is shown as a toast
 * instead. All fields are assigned in onCreate before any listener can use them.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.widget.calendar.QWCalendarPager;
import com.zenralio.e_lap.clap.widget.calendar.QWCalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;

import tormevex.utils.ToastUtil;

public class CalendarViewActivity extends Activity {

	private Context context;
	/**
	 * 时间格式化
	 */
	private SimpleDateFormat format;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.a_calendarview);
		// Shared by both date listeners, so it must exist before either listener fires.
		format = new SimpleDateFormat("yyyy-MM-dd");
		rl_navi_left_back = (LinearLayout) findViewById(R.id.rl_navi_left_back);
		rl_navi_left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		calendar2 = (QWCalendarView) findViewById(R.id.calendar2);
		calendar = (QWCalendarPager) findViewById(R.id.calendar);
		calendarLeft = (ImageButton) findViewById(R.id.calendarLeft);
		calendarCenter = (TextView) findViewById(R.id.calendarCenter);
		((TextView) findViewById(R.id.tv_title)).setText("日历");
		calendarRight = (ImageButton) findViewById(R.id.calendarRight);
		// Sets the label once before any click so it matches the month the widget starts on.
		calendarCenter.setText(calendar2.getYearAndmonth());

		calendarLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The widget changes its own month and returns the new header text, which replaces
				// the label.
				calendarCenter.setText(calendar2.clickLeftMonth());
			}
		});

		calendarRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendarCenter.setText(calendar2.clickRightMonth());
			}
		});
		// With multi-select off, a click on this pager always takes the else branch below and
		// closes the screen; calendar2's mode is left as the widget sets it.
		calendar.setSelectMore(false);
		calendar.setOnClickDate(new QWCalendarView.OnClickDate() {
			@Override
			public void onClick(Date selectedStartDate, Date selectedEndDate,
								boolean isSelectFirst) {
				// The branch is chosen by the mode at click time, not by whether start and end
				// differ.
				if (calendar.isSelectMore()) {
					ToastUtil.showToast(context,format.format(selectedStartDate) + "到"+ format.format(selectedEndDate));
				} else {
					String data = format.format(selectedStartDate);
					Intent intent = new Intent();
					intent.putExtra("data", data);
					// The caller reads the picked day from extra "data" only when the result code
					// is RESULT_OK.
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		calendar2.setOnClickDate(new QWCalendarView.OnClickDate() {
			@Override
			public void onClick(Date selectedStartDate, Date selectedEndDate,
								boolean isSelectFirst) {
				if (calendar2.isSelectMore()) {
					ToastUtil.showToast(context,format.format(selectedStartDate) + "到"+ format.format(selectedEndDate));
				} else {
					String data = format.format(selectedStartDate);
					Intent intent = new Intent();
					intent.putExtra("data", data);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

	}

	// 要使用的自定义日历控件
	private QWCalendarPager calendar;
	private TextView calendarCenter;
	private ImageButton calendarLeft;
	private ImageButton calendarRight;

	private QWCalendarView calendar2;

	private LinearLayout rl_navi_left_back;// 回退按钮

}
