/*
 * Stand-in for the approvals module's wheel date-time picker (com.approve.widget.time), which no
 * registry serves. It drives the NumberPickers of R.layout.approve_timepicker (ids year, month,
 * day, hour, min) and returns what the user picked.
 */
package com.approve.widget.time;

import android.view.View;
import android.widget.NumberPicker;

import com.sysazo.tourstore2.R;

import java.util.Calendar;

public class WheelMain {
	public int screenheight;
	private final boolean hasTime;
	private final boolean hasDate;
	private final NumberPicker year, month, day, hour, min;

	/** hasSelectTime: false shows year, month and day only. */
	public WheelMain(View view, boolean hasSelectTime) {
		this(view, hasSelectTime, true, true, true);
	}

	/** hasTime shows hour and minute; the three others show year, month and day. */
	public WheelMain(View view, boolean hasTime, boolean hasYear, boolean hasMonth, boolean hasDay) {
		this.hasTime = hasTime;
		this.hasDate = hasYear && hasMonth && hasDay;
		year = (NumberPicker) view.findViewById(R.id.year);
		month = (NumberPicker) view.findViewById(R.id.month);
		day = (NumberPicker) view.findViewById(R.id.day);
		hour = (NumberPicker) view.findViewById(R.id.hour);
		min = (NumberPicker) view.findViewById(R.id.min);
		year.setVisibility(hasYear ? View.VISIBLE : View.GONE);
		month.setVisibility(hasMonth ? View.VISIBLE : View.GONE);
		day.setVisibility(hasDay ? View.VISIBLE : View.GONE);
		hour.setVisibility(hasTime ? View.VISIBLE : View.GONE);
		min.setVisibility(hasTime ? View.VISIBLE : View.GONE);
		set(year, 1900, 2100, 1900);
		set(month, 1, 12, 1);
		set(day, 1, 31, 1);
		set(hour, 0, 23, 0);
		set(min, 0, 59, 0);
		NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		year.setOnValueChangedListener(fixDays);
		month.setOnValueChangedListener(fixDays);
	}

	private static void set(NumberPicker picker, int minValue, int maxValue, int value) {
		picker.setMinValue(minValue);
		picker.setMaxValue(maxValue);
		picker.setValue(value);
	}

	/** Keeps the day wheel within the picked month's length. */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.set(year.getValue(), month.getValue() - 1, 1);
		day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** month is 0-based, as Calendar gives it. */
	public void initDateTimePicker(int y, int m, int d) {
		initDateTimePicker(y, m, d, 0, 0);
	}

	public void initDateTimePicker(int y, int m, int d, int h, int minute) {
		year.setValue(y);
		month.setValue(m + 1);
		updateDays();
		day.setValue(d);
		hour.setValue(h);
		min.setValue(minute);
	}

	/** The picked day as yyyy-MM-dd. */
	public String getDate() {
		return String.format("%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
	}

	/** The picked day as yyyy年M月d日. */
	public String getTheDate() {
		return year.getValue() + "年" + month.getValue() + "月" + day.getValue() + "日";
	}

	/** The picked date and time as yyyy-MM-dd HH:mm, or HH:mm when no date wheels are shown. */
	public String getTheTime() {
		String time = String.format("%02d:%02d", hour.getValue(), min.getValue());
		if (!hasTime) {
			return getDate();
		}
		return hasDate ? getDate() + " " + time : time;
	}
}
