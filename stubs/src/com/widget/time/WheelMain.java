// Stand-in for the wheel time picker's WheelMain (com.widget.time): puts scrolling number wheels
// (the platform's NumberPicker) for year, month, day, hour and minute into the given view, as the
// flags ask, and returns what the user picked.
package com.widget.time;

import java.util.Calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class WheelMain {
	public int screenheight;
	private final View view;
	private final boolean hasSelectTime;
	private final boolean hasSelectDay;
	private final boolean hasSelectMonth;
	private NumberPicker wv_year, wv_month, wv_day, wv_hours, wv_mins;

	/** Year, month and day, with hour and minute when hasSelectTime. */
	public WheelMain(View view, boolean hasSelectTime) {
		this(view, hasSelectTime, true, hasSelectTime, true);
	}

	public WheelMain(View view, boolean hasSelectTime, boolean hasSelectDay, boolean hasSelectMinute,
			boolean hasSelectMonth) {
		this.view = view;
		this.hasSelectTime = hasSelectTime;
		this.hasSelectDay = hasSelectDay;
		this.hasSelectMonth = hasSelectMonth;
	}

	/** month counts from 0, as Calendar's does. */
	public void initDateTimePicker(int year, int month, int day, int h, int m) {
		ViewGroup group = (ViewGroup) view;
		LinearLayout wheels = new LinearLayout(view.getContext());
		group.addView(wheels);
		wv_year = wheel(wheels, 1900, 2100, year);
		((LinearLayout.LayoutParams) wv_year.getLayoutParams()).weight = 1.5f; // room for four digits
		if (hasSelectMonth) {
			wv_month = wheel(wheels, 1, 12, month + 1);
		}
		if (hasSelectDay) {
			wv_day = wheel(wheels, 1, 31, day);
			NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					fitDays();
				}
			};
			wv_year.setOnValueChangedListener(fitDays);
			wv_month.setOnValueChangedListener(fitDays);
			fitDays();
		}
		if (hasSelectTime) {
			wv_hours = wheel(wheels, 0, 23, h);
			wv_mins = wheel(wheels, 0, 59, m);
		}
	}

	private NumberPicker wheel(LinearLayout wheels, int min, int max, int value) {
		NumberPicker picker = new NumberPicker(view.getContext());
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	private void fitDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(wv_year.getValue(), wv_month.getValue() - 1, 1);
		wv_day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** yyyy-MM-dd HH:mm, shortened to the wheels shown: yyyy-MM-dd, yyyy-MM. */
	public String getTime() {
		StringBuilder time = new StringBuilder().append(wv_year.getValue());
		if (wv_month != null) {
			time.append('-').append(two(wv_month.getValue()));
		}
		if (wv_day != null) {
			time.append('-').append(two(wv_day.getValue()));
		}
		if (wv_hours != null) {
			time.append(' ').append(two(wv_hours.getValue())).append(':').append(two(wv_mins.getValue()));
		}
		return time.toString();
	}

	private static String two(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}
}
