/*
 * An EditText that works as a year-and-month picker. It cannot take focus, and a touch-down opens
 * a MyDatePickerDialog set to the stored year and month, with optional min/max bounds. A picked
 * date updates year and month and is passed on to OnDateSetListener_1. updateText formats the
 * value as "<year>年<month>月" into a separate TextView supplied through setDatacontent, not into
 * this field.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.sysazo.tourstore.views.MyDatePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 日期选择期
 *
 */
public class DatePicker_Month extends EditText implements DatePickerDialog.OnDateSetListener {

	protected MyDatePickerDialog datePickerDialog;
	protected int year;
	protected int month;
	protected int day;
	private TextView datacontent;
	/**
	 * -1 means no bound; showDatePicker applies a bound only when it differs from -1.
	 */
	protected long maxDate = -1;
	protected long minDate = -1;

	public DatePicker_Month(Context context, AttributeSet attr) {
		super(context, attr);

		// The dateFormat field initializer has already run, so the formatter exists here and
		// renders in GMT+08:00.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		
		setInputType(16);
		// Not focusable, so no keyboard appears; touches go to onTouchEvent, which opens the
		// dialog.
		setFocusable(false);

		// datacontent is still null here, so updateText shows nothing until a TextView is attached
		// and another setter runs.
		setToday();

	}

	public interface OnDateSetListener_1 {
		void onDateSet_1(com.sysazo.tourstore.picker.DatePicker view, int year, int month, int day);

	}
	
    protected OnDateSetListener_1 onDateSetListener_1 = null;

	public OnDateSetListener_1 getOnDateSetListener() {
		return onDateSetListener_1;
	}

	public void setOnDateSetListener(OnDateSetListener_1 onDateSetListener_1) {
		this.onDateSetListener_1 = onDateSetListener_1;
	}
	
	/**
	 * 当前年
	 * 
	 * @return
	 */
	public int getYear() {
		return this.year;
	}

	/**
	 * 当前年
	 * 
	 * @param year
	 */
	public void setYear(int year) {

		this.year = year;

		updateText();
	}

	/**
	 * 当前月
	 * 
	 * @return
	 */
	public int getMonth() {
		return month;
	}

	/**
	 * 当前月
	 * 
	 * @param month
	 */
	public void setMonth(int month) {

		this.month = month;

		updateText();
	}

	/**
	 * 当前日
	 * 
	 * @return
	 */
	public int getDay() {
		return day;
	}

	/**
	 * 当前日
	 * 
	 * @param day
	 */
	public void setDay(int day) {

		this.day = day;

		updateText();
	}

	/**
	 * 当前年月
	 * 
	 * @param year
	 * @param month
	 */
	public void setDate(int year,int month) {
		this.year = year;
		this.month = month;
		updateText();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Every ACTION_DOWN builds and shows a new dialog.
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			showDatePicker();
		}

		return super.onTouchEvent(event);
	}

	protected DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * 日期格式化
	 * 
	 * @return
	 */
	public DateFormat getDateFormat() {
		return dateFormat;
	}

	/**
	 * 日期格式化
	 * 
	 * @param dateFormat
	 */
	public void setDateFormat(DateFormat dateFormat) {
		this.dateFormat = dateFormat;

		updateText();
	}

	/**
	 * 日期控件最大日期
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	public void setMaxDate(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// Calendar months are 0-based here; the upper bound is the end of that day, 23:59:59.
		c.set(year, month, day, 23, 59, 59);
		maxDate = c.getTimeInMillis();
	}

	/**
	 * 日期控件最小日期
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	public void setMinDate(int  year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// The lower bound is the start of that day; set() leaves the millisecond field at the
		// current instant's value.
		c.set(year, month, day, 0, 0, 0);
		minDate = c.getTimeInMillis();
	}

	public void setToday() {
		Calendar c = Calendar.getInstance();
		setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH));

	}

	/**
	 * 显示日期控件
	 */
	public void showDatePicker() {
		datePickerDialog = new MyDatePickerDialog(getContext(), this, getYear(), getMonth());

		if (maxDate != -1)
			datePickerDialog.getDatePicker().setMaxDate(maxDate);

		if (minDate != -1)
			datePickerDialog.getDatePicker().setMinDate(minDate);

		datePickerDialog.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		setDate(year, month);
		this.clearFocus();
		// Only year and month are stored, but the listener receives the picked day and a null
		// view.
		if (onDateSetListener_1 != null)
			onDateSetListener_1.onDateSet_1(null, year, month, day);
	}

	public void updateText() {

		int month = getMonth();
		// When day is 0 (never set), month is bumped first, because GregorianCalendar rolls day 0
		// back to the previous month's last day. E.g. month index 4 with day 0 becomes month 5,
		// day 0, which lands on the last day of month index 4.
		if (getDay() == 0) month++;
		Calendar cal = new GregorianCalendar(getYear(), month, getDay());
		if (datacontent != null) {
			// With the default "yyyy-MM-dd-HH-mm-ss" pattern, splitting on "-" gives year and
			// month as pieces 0 and 1. A custom format without "-" shows the text before "月", or
			// else the whole formatted string.
			String[] data = dateFormat.format(cal.getTime()).split("-");
			if (data.length > 1) {
				datacontent.setText(data[0] + "年" + data[1] + "月");
			} else {
				String[] else_data = dateFormat.format(cal.getTime()).split("月");
				if (else_data.length > 1) {
					datacontent.setText(else_data[0]);
				} else {
					datacontent.setText(dateFormat.format(cal.getTime()));
				}
			}
		}
	}

	public TextView getDatacontent() {
		return datacontent;
	}

	public void setDatacontent(TextView datacontent) {
		this.datacontent = datacontent;
	}
}
