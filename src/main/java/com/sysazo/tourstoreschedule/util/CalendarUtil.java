package com.sysazo.tourstoreschedule.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历相关的转换
 */
public class CalendarUtil {

	private static final String[] NUMBERS = { "一", "二", "三", "四", "五", "六",
			"七", "八", "九", "十", "十一", "十二" };

	/**
	 * 月份（1-12）转为中文，如 5 为"五月"
	 */
	public static String ConvertToMonth(int month) {
		return NUMBERS[month - 1] + "月";
	}

	/**
	 * Calendar.DAY_OF_WEEK 转为星期几的中文，如 Calendar.SUNDAY 为"日"
	 */
	public static String ConvertToWeek(int dayOfWeek) {
		return dayOfWeek == Calendar.SUNDAY ? "日" : NUMBERS[dayOfWeek - 2];
	}

	/**
	 * 日期，格式 yyyy-MM-dd
	 */
	public static String getDay(Calendar calendar) {
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/**
	 * 星期标题，周一开始，与月历的排列一致
	 */
	public static List<String> getListDate() {
		List<String> list = new ArrayList<String>();
		for (int day = Calendar.MONDAY; day <= Calendar.SATURDAY; day++) {
			list.add(ConvertToWeek(day));
		}
		list.add(ConvertToWeek(Calendar.SUNDAY));
		return list;
	}
}
