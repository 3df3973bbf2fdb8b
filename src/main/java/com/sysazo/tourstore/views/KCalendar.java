package com.sysazo.tourstore.views;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 月历: 6 行 7 列 (周日开始), 含上月末与下月初的灰色日期. 左右滑动或 lastMonth/nextMonth/toNow 翻月并
 * 通知 OnCalendarDateChangedListener (月份从 1 起). 点击日期以 "yyyy-MM-dd" 通知
 * OnCalendarClickListener; 今天以后的日期不可选, 点击时通知 onCalendarNorClick.
 * setChoice(true) 时先后点击本月两天选出一个时间段, 通知 onCalendarDatesClick.
 */
public class KCalendar extends LinearLayout {

	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);

		void onCalendarNorClick();

		void onCalendarDatesClick(String startDate, String endDate);
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	private static final int ROWS = 6;
	private static final int COLS = 7;
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int COLOR_RANGE = Color.parseColor("#A0D8F0");

	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	private final TextView[][] cells = new TextView[ROWS][COLS];
	private final String[][] cellDates = new String[ROWS][COLS];
	/** 日期 ("yyyy-MM-dd") 到其背景图 */
	private final Map<String, Integer> dayBgColors = new HashMap<String, Integer>();
	private int calendarYear;
	private int calendarMonth;
	private boolean choice;
	private String startDate;
	private String endDate;
	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;
	private GestureDetector gestureDetector;

	public KCalendar(Context context) {
		this(context, null);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int cellHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
		LinearLayout week = new LinearLayout(context);
		for (String day : WEEK) {
			week.addView(newCell(day), new LayoutParams(0, cellHeight, 1));
		}
		addView(week);
		for (int row = 0; row < ROWS; row++) {
			LinearLayout line = new LinearLayout(context);
			for (int col = 0; col < COLS; col++) {
				final int r = row, c = col;
				TextView cell = newCell(null);
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onCellClick(r, c);
					}
				});
				cells[row][col] = cell;
				line.addView(cell, new LayoutParams(0, cellHeight, 1));
			}
			addView(line);
		}
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
					return false;
				}
				if (e2.getX() - e1.getX() > getWidth() / 5) {
					lastMonth();
					return true;
				} else if (e1.getX() - e2.getX() > getWidth() / 5) {
					nextMonth();
					return true;
				}
				return false;
			}
		});
		Calendar now = Calendar.getInstance();
		showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
	}

	private TextView newCell(String text) {
		TextView cell = new TextView(getContext());
		cell.setGravity(Gravity.CENTER);
		cell.setText(text);
		return cell;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	public int getCalendarMonth() {
		return calendarMonth;
	}

	/**
	 * 显示某年某月, month 从 1 起
	 */
	public void showCalendar(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(year, month - 1, 1);
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				cellDates[row][col] = format.format(day.getTime());
				cells[row][col].setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		paintCells();
	}

	private void paintCells() {
		String today = format.format(Calendar.getInstance().getTime());
		String monthPrefix = String.format("%04d-%02d", calendarYear, calendarMonth);
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				String date = cellDates[row][col];
				TextView cell = cells[row][col];
				if (date.equals(today)) {
					cell.setTextColor(Color.RED);
				} else if (date.startsWith(monthPrefix)) {
					cell.setTextColor(Color.BLACK);
				} else {
					cell.setTextColor(Color.GRAY);
				}
				Integer bg = dayBgColors.get(date);
				if (bg != null) {
					cell.setBackgroundResource(bg);
				} else if (inRange(date)) {
					cell.setBackgroundColor(COLOR_RANGE);
				} else {
					cell.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		}
	}

	private boolean inRange(String date) {
		if (startDate == null) {
			return false;
		}
		String end = endDate == null ? startDate : endDate;
		return date.compareTo(startDate) >= 0 && date.compareTo(end) <= 0;
	}

	private void onCellClick(int row, int col) {
		String date = cellDates[row][col];
		if (date.compareTo(format.format(Calendar.getInstance().getTime())) > 0) {
			if (onCalendarClickListener != null) {
				onCalendarClickListener.onCalendarNorClick();
			}
			return;
		}
		if (choice && date.startsWith(String.format("%04d-%02d", calendarYear, calendarMonth))) {
			// 第一次点击定起点, 第二次定终点 (早的在前), 再点击重新开始
			if (startDate == null || endDate != null) {
				startDate = date;
				endDate = null;
			} else {
				endDate = date;
				if (endDate.compareTo(startDate) < 0) {
					endDate = startDate;
					startDate = date;
				}
				if (onCalendarClickListener != null) {
					onCalendarClickListener.onCalendarDatesClick(startDate, endDate);
				}
			}
			paintCells();
		}
		if (onCalendarClickListener != null) {
			onCalendarClickListener.onCalendarClick(row, col, date);
		}
	}

	public void lastMonth() {
		if (calendarMonth == 1) {
			changeMonth(calendarYear - 1, 12);
		} else {
			changeMonth(calendarYear, calendarMonth - 1);
		}
	}

	public void nextMonth() {
		if (calendarMonth == 12) {
			changeMonth(calendarYear + 1, 1);
		} else {
			changeMonth(calendarYear, calendarMonth + 1);
		}
	}

	public void toNow() {
		Calendar now = Calendar.getInstance();
		changeMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
	}

	private void changeMonth(int year, int month) {
		showCalendar(year, month);
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(year, month);
		}
	}

	/**
	 * 给某天 ("yyyy-MM-dd") 设背景图
	 */
	public void setCalendarDayBgColor(String date, int bgRes) {
		dayBgColors.put(date, bgRes);
		paintCells();
	}

	public void removeAllBgColor() {
		dayBgColors.clear();
		paintCells();
	}

	/**
	 * true: 可以选择时间段
	 */
	public void setChoice(boolean choice) {
		this.choice = choice;
	}

	public void setOnCalendarClickListener(OnCalendarClickListener l) {
		onCalendarClickListener = l;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener l) {
		onCalendarDateChangedListener = l;
	}
}
