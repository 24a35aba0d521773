// Stand-in for jzxiang pickerview's TimePickerDialog (not served by Maven Central): a dialog built in code from a toolbar (cancel, title, sure) and android's DatePicker, bounded by the min/max times; sure reports the chosen date in milliseconds.
package com.jzxiang.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Builder builder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.themeColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, builder.cancelText, 0);
        TextView title = barText(context, builder.titleText, 1);
        title.setGravity(Gravity.CENTER);
        TextView sure = barText(context, builder.sureText, 0);
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(sure);
        root.addView(bar);

        final DatePicker picker = new DatePicker(context);
        picker.setMinDate(builder.minMillseconds);
        picker.setMaxDate(builder.maxMillseconds);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(builder.currentMillseconds);
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        root.addView(picker);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the date is read back from the DatePicker, so the hour, minute, second and
                // millisecond stay those of currentMillseconds. For example, a start of 14:30
                // reports the chosen day at 14:30. The library instead builds the time from the
                // values of its wheels.
                calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                if (builder.callBack != null) {
                    builder.callBack.onDateSet(TimePickerDialog.this, calendar.getTimeInMillis());
                }
                dismiss();
            }
        });
        return root;
    }

    private static TextView barText(Context context, String text, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelText;
        private String sureText;
        private String titleText;
        private long minMillseconds;
        private long maxMillseconds;
        private long currentMillseconds;
        private int themeColor;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            titleText = text;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        /** YEAR_MONTH_DAY is the one type: the dialog picks a date. */
        public Builder setType(Type type) {
            // The argument is ignored here. In the library, the other Type values change which
            // wheel columns it shows, such as hours and minutes.
            return this;
        }

        // Unit labels, wheel looping and wheel colours/size style the wheel columns; the platform
        // DatePicker draws its own, so these only take the call.
        public Builder setYearText(String text) {
            return this;
        }

        public Builder setMonthText(String text) {
            return this;
        }

        public Builder setDayText(String text) {
            return this;
        }

        public Builder setHourText(String text) {
            return this;
        }

        public Builder setMinuteText(String text) {
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
