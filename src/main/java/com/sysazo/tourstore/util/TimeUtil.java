/*
 * Converts date strings between dash-separated and Chinese year-month-day forms, formats Dates and
 * Calendars with given patterns, and names months in Chinese. Each call builds a fresh
 * SimpleDateFormat, so no formatter is shared between threads, and all of them use the device's
 * default time zone. On a parse failure several converters return the input unchanged.
 * getXListTime with an argument returns an empty string instead, getDateBySDF returns null, and
 * strToDate returns the current time.
 */
package com.sysazo.tourstore.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	public static String getShowTime(String time) {
		// Parsing is lenient by default, so an out-of-range field such as minute 75 carries into
		// the next hour instead of failing.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date date = dateFormat.parse(time);
			dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			time = dateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Reverses getShowTime, turning the yyyy年MM月dd日 HH:mm form back into yyyy-MM-dd HH:mm.
	 */
	public static String getFormatTime(String time) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		try {
			Date date = dateFormat.parse(time);
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			time = dateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Parses within leap year 2000 so that 02-29 is kept as 02月29日.
	 */
	public static String getShowBirthday(String time) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// parse reads only a leading match, so any text after the day is dropped from the
			// result.
			Date date = dateFormat.parse("2000-" + time);
			dateFormat = new SimpleDateFormat("MM月dd日");
			time = dateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	public static String getFormatBirthday(String time) {
		DateFormat dateFormat = new SimpleDateFormat("MM月dd日");
		try {
			// With no year in the pattern, parsing uses the formatter's default year, which is not
			// a leap year, so 02月29日 rolls over to 03-01.
			Date date = dateFormat.parse(time);
			dateFormat = new SimpleDateFormat("MM-dd");
			time = dateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	public static String getXListTime() {
		// Current device time as MM-dd HH:mm; Locale.CHINA fixes the digits and symbols whatever
		// the device language is.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		Date curTime = new Date();
		String time = format.format(curTime);
		return time;
	}

	public static String getXListTime(String dateString) {
		String time = "";
		// Needs the full yyyy-MM-dd HH:mm:ss form; the year and seconds are then dropped, and an
		// unparsable input gives an empty string.
		Date curTime = getDateBySDF(dateString);
		if (curTime != null) {
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
					Locale.CHINA);
			time = format.format(curTime);
		}
		return time;
	}

	/**
	 * string转date，格式为（“yyyy-MM-dd HH:mm:ss”）
	 * 
	 * <p>
	 * yyyy:MM:dd HH:mm:ss 中不能包含其他字符
	 * </p>
	 * 
	 * @param dateString
	 */
	public static Date getDateBySDF(String dateString) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = formatter.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * date转string，格式为（“yyyy年MM月dd日”）
	 * 
	 * @param date
	 */
	public static String date2String(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		return formatter.format(date);
	}

	/**
	 * date转string，格式为（“yyyy-MM-dd HH:mm:ss”）
	 * 
	 * @param date
	 */
	public static String date2SDFString(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}

	/**
	 * 将整数代表的月份转化成string，如传入0表示一月返回一月
	 * 
	 * @param intMonth
	 * @return
	 */
	public static String intMonth2StringMonth(int intMonth) {
		String strMonth = "";
		// Zero-based: 0 gives 一月 and 11 gives 十二月. Any value outside 0 to 11 matches no case and
		// returns the empty string.
		switch (intMonth) {
		case 0:
			strMonth = "一月";
			break;
		case 1:
			strMonth = "二月";
			break;
		case 2:
			strMonth = "三月";
			break;
		case 3:
			strMonth = "四月";
			break;
		case 4:
			strMonth = "五月";
			break;
		case 5:
			strMonth = "六月";
			break;
		case 6:
			strMonth = "七月";
			break;
		case 7:
			strMonth = "八月";
			break;
		case 8:
			strMonth = "九月";
			break;
		case 9:
			strMonth = "十月";
			break;
		case 10:
			strMonth = "十一月";
			break;
		case 11:
			strMonth = "十二月";
			break;
		}
		return strMonth;
	}

	/**
	 * 
	 * @param dateString
	 *            time that match the format yyyy-MM-dd HH:mm:ss
	 */
	public static String dateStr2SometimeBefore(String dateString) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = getDateBySDF(dateString);
		// Parses and re-formats with the same pattern, so lenient overflow is normalized; for
		// example, second 61 becomes one minute and one second. Unparsable input comes back as it
		// is.
		return date == null ? dateString : formatter.format(date);
	}

	/**
	 * 日期串转成Date，解析失败时返回当前时间
	 * 
	 * @param sDateType
	 *            日期格式 如"yyyy-MM-dd HH:mm"
	 * @param sDate
	 *            日期字符串
	 * @return java.util.Date
	 * 
	 */
	public static Date strToDate(String sDateType, String sDate) {

		Date date = null;

		// A malformed pattern makes this constructor throw IllegalArgumentException, which the
		// catch below does not handle.
		SimpleDateFormat formatter = new SimpleDateFormat(sDateType);

		try {
			date = formatter.parse(sDate);
		} catch (ParseException e) {
			e.printStackTrace();
			date = new Date();
		}

		return date;

	}

	/**
	 * Calendar转成string
	 * 
	 * @param sDateType
	 *            日期格式 如"yyyy-MM-dd HH:mm"
	 * @param clander
	 *            日期
	 * @return String
	 * 
	 */
	public static String clanderTodatetime(Calendar clander, String sDateType) {
		// Only the calendar's instant is kept, so it is formatted in the default time zone, not
		// the calendar's own.
		Date sDate = clander.getTime();
		return dateToStr(sDateType, sDate);
	}

	/**
	 * Date转成string
	 * 
	 * @param sDateType
	 *            日期格式 如"yyyy-MM-dd HH:mm"
	 * @param sDate
	 *            日期
	 * @return String
	 * 
	 */
	public static String dateToStr(String sDateType, Date sDate) {

		SimpleDateFormat formatter = new SimpleDateFormat(sDateType);
		return formatter.format(sDate);
	}

}
