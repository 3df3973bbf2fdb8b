package com.sysazo.tourstoreschedule.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.model.MainModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 一个月的月历：从该月 1 日所在周的周一起共 42 天（6 周）。每格是 id 为 5000+位置、
 * tag 为当天 Date 的 LinearLayout，有日程的日子显示图标和摘要（mainModelCounts）
 */
public class CalendarGridViewAdapter extends BaseAdapter {

	/** 各日的日程摘要，按 date（yyyy-MM-dd）对应 */
	public static List<MainModel.MainModelCount> mainModelCounts = new ArrayList<MainModel.MainModelCount>();

	private Activity activity;
	private List<Date> dates = new ArrayList<Date>();
	private int currentMonth;
	private Calendar calSelected = null;
	private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

	public CalendarGridViewAdapter(Activity activity, Calendar cal) {
		this.activity = activity;
		Calendar start = Calendar.getInstance();
		start.setTime(cal.getTime());
		start.set(Calendar.DAY_OF_MONTH, 1);
		currentMonth = start.get(Calendar.MONTH);
		// 退到周一
		int iDay = start.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		if (iDay < 0) {
			iDay = 6;
		}
		start.add(Calendar.DAY_OF_MONTH, -iDay);
		for (int i = 0; i < 42; i++) {
			dates.add(start.getTime());
			start.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	public void setSelectedDate(Calendar cal) {
		calSelected = cal;
	}

	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Date date = dates.get(position);
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		String dayString = dayFormat.format(date);

		LinearLayout cell = new LinearLayout(activity);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		cell.setId(position + 5000);
		cell.setTag(date);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
				activity.getResources().getDisplayMetrics());
		cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

		boolean isSelected = calSelected != null && dayString.equals(dayFormat.format(calSelected.getTime()));
		boolean isToday = dayString.equals(dayFormat.format(new Date()));
		cell.setBackgroundColor(isSelected ? Color.rgb(0xFF, 0xE0, 0xCC) : Color.WHITE);

		TextView dayText = new TextView(activity);
		dayText.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
		dayText.setGravity(Gravity.CENTER);
		// 非本月的日子为灰色，今天为橙色
		if (isToday) {
			dayText.setTextColor(Color.rgb(0xE9, 0x59, 0x03));
		} else if (day.get(Calendar.MONTH) != currentMonth) {
			dayText.setTextColor(Color.LTGRAY);
		} else {
			dayText.setTextColor(activity.getResources().getColor(R.color.font_color));
		}
		cell.addView(dayText);

		if (mainModelCounts != null) {
			for (MainModel.MainModelCount count : mainModelCounts) {
				if (dayString.equals(count.date) && !"0".equals(count.count)) {
					if (count.getIcon() != -1) {
						ImageView icon = new ImageView(activity);
						icon.setImageResource(count.getIcon());
						int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
								activity.getResources().getDisplayMetrics());
						cell.addView(icon, new LinearLayout.LayoutParams(size, size)); // leaves room for the name below
					}
					TextView name = new TextView(activity);
					name.setText(count.uName);
					name.setSingleLine(true);
					name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
					name.setTextColor(Color.GRAY);
					cell.addView(name);
					break;
				}
			}
		}
		return cell;
	}
}
