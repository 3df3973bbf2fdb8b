package com.sysazo.tourstore.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DataUtils {
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE = "yyyy-MM-dd";
	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * "yyyy-MM-dd HH:mm:ss" 转毫秒，格式不对返回 0
	 */
	public static long getStringToDate(String time) {
		try {
			return new SimpleDateFormat(DATE_TIME).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 毫秒转 "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getDateToString(long time) {
		return new SimpleDateFormat(DATE_TIME).format(new Date(time));
	}

	/**
	 * 按给定格式把时间字符串转毫秒
	 */
	public static long String2TimeMillis(SimpleDateFormat format, String time) throws ParseException {
		return format.parse(time).getTime();
	}

	/**
	 * 今天的日期 "yyyy-MM-dd"
	 */
	public static String getMonth() {
		return new SimpleDateFormat(DATE).format(new Date());
	}

	/**
	 * 今天的日期 "yyyy-MM-dd"
	 */
	public static String getDate() {
		return new SimpleDateFormat(DATE).format(new Date());
	}

	/**
	 * 今天某时刻 "HH:mm" 的毫秒
	 */
	public static long getTime(String time) {
		return getStringToDate(getDate() + " " + time + ":00");
	}

	/**
	 * 日期（以 "yyyy-MM-dd" 开头）是星期几，格式不对返回空串
	 */
	public static String getWeek(String date) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat(DATE).parse(date));
		} catch (ParseException e) {
			return "";
		}
		return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 两个日期相差的天数（只比日期）
	 */
	public static int getGapCount(Date startDate, Date endDate) {
		return (int) ((dayStart(endDate) - dayStart(startDate)) / (24 * 60 * 60 * 1000L));
	}

	private static long dayStart(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
