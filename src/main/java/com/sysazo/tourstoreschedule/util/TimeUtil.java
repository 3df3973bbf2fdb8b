/*
 * Converts times and dates between the dash form of SimpleDateFormat patterns yyyy-MM-dd and
 * yyyy-MM-dd HH:mm and a display form using 年, 月 and 日. Each method returns its input unchanged
 * when parsing fails, printing the stack trace instead of throwing.
 */
package com.sysazo.tourstoreschedule.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间的转换
 */
public class TimeUtil {

    public static String getShowTime(String time) {
        // Starts as the input so that a ParseException leaves the original string as the result; a
        // null time is not caught, since parse throws NullPointerException.
        String showTime = time;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            // parse reads from the start and ignores leftover text, so an input with seconds
            // appended still converts; SimpleDateFormat is lenient by default, so an out-of-range
            // month rolls into the next year.
            date = df.parse(time);

            DateFormat df2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            showTime = df2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return showTime;
    }

    public static String getFormatTime(String time) {
        String formatTime = time;
        DateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = null;
        try {
            date = df.parse(time);

            DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            formatTime = df2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatTime;
    }

    public static String getShowBirthday(String birthday) {
        String showBirthday = birthday;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = df.parse(birthday);
            DateFormat df2 = new SimpleDateFormat("yyyy年MM月dd日");
            showBirthday = df2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return showBirthday;
    }

    public static String getFormatBirthday(String birthday) {
        String formatBirthday = birthday;
        DateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        Date date;
        try {
            date = df.parse(birthday);
            DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
            formatBirthday = df2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatBirthday;
    }
}
