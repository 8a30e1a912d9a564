/*
 * Stand-in for jzxiang TimePickerDialog 1.0.1 (not served by any registry): a dialog fragment with
 * year, month, day (and for Type.ALL hour and minute) wheels that starts at the current time, keeps
 * the choice between the minimum and the maximum, and reports it to the OnDateSetListener on "sure".
 */
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setYearText(String text) {
            dialog.units[0] = text;
            return this;
        }

        public Builder setMonthText(String text) {
            dialog.units[1] = text;
            return this;
        }

        public Builder setDayText(String text) {
            dialog.units[2] = text;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        /** The wheels keep the platform's colour for the items not chosen. */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            dialog.selectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            dialog.textSize = size;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] TAGS = {"year", "month", "day", "hour", "minute"};

    private OnDateSetListener callBack;
    private boolean cyclic = true;
    private long minMillseconds;
    private long maxMillseconds = Long.MAX_VALUE;
    private Type type = Type.ALL;
    private final String[] units = {"年", "月", "日", "时", "分"};
    private int themeColor = 0xFFE60012;
    private String title = "";
    private int selectorColor = Color.BLACK;
    private int textSize = 12;
    private final NumberPicker[] wheels = new NumberPicker[5];

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getActivity());
        bar.setBackgroundColor(themeColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", Color.WHITE, "cancel");
        TextView titleView = text(title, Color.WHITE, "title");
        TextView sure = text("确定", Color.WHITE, "sure");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(Math.max(minMillseconds, Math.min(maxMillseconds, System.currentTimeMillis())));
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minMillseconds);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxMillseconds);
        // Months here always run 0 to 11 and days 1 to 31, so 31 can be picked in any month and is
        // only cut to the month's last day when read (31 February 2023 gives 28 February), unlike
        // the library, which narrows the month and day wheels to the real month and to the minimum
        // and maximum.
        int[][] ranges = {{min.get(Calendar.YEAR), max.get(Calendar.YEAR)}, {0, 11}, {1, 31}, {0, 23}, {0, 59}};

        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Any type other than Type.ALL gets the year, month and day wheels here, unlike the
        // library, which shows the wheels its type names, such as hours and minutes alone.
        int count = type == Type.ALL ? 5 : 3;
        for (int i = 0; i < count; i++) {
            NumberPicker wheel = new NumberPicker(getActivity());
            wheel.setTag(TAGS[i]);
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            if (i == 1) {
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return String.valueOf(value + 1);
                    }
                });
            }
            wheel.setValue(now.get(FIELDS[i]));
            wheel.setWrapSelectorWheel(cyclic);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    showMoment(getCurrentMillSeconds());
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // The selector colour and text size go to the unit labels here while the wheels keep
            // the platform's look, unlike the library, which applies both to the wheel items.
            TextView unit = text(units[i], selectorColor, null);
            unit.setTextSize(textSize);
            row.addView(unit);
        }
        root.addView(row);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onDateSet(TimePickerDialog.this, getCurrentMillSeconds());
                }
                dismiss();
            }
        });
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(root);
        return dialog;
    }

    private TextView text(String text, int color, String tag) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(30, 20, 30, 20);
        view.setTag(tag);
        return view;
    }

    /** The moment the wheels show, the day kept within its month and the whole within min and max. */
    private long getCurrentMillSeconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wheels[0].getValue(), wheels[1].getValue(), 1);
        int day = Math.min(wheels[2].getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, day);
        if (wheels[3] != null) {
            calendar.set(Calendar.HOUR_OF_DAY, wheels[3].getValue());
            calendar.set(Calendar.MINUTE, wheels[4].getValue());
        }
        return Math.max(minMillseconds, Math.min(maxMillseconds, calendar.getTimeInMillis()));
    }

    private void showMoment(long millseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        for (int i = 0; i < wheels.length && wheels[i] != null; i++) {
            wheels[i].setValue(calendar.get(FIELDS[i]));
        }
    }
}
