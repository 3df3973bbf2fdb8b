/*
 * Stand-in for com.approve.widget.time.JudgeDate: tells whether a text is a date in a pattern.
 */
package com.approve.widget.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class JudgeDate {

	/** True when date parses, strictly, with the SimpleDateFormat pattern. */
	public static boolean isDate(String date, String pattern) {
		if (date == null || date.isEmpty()) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			format.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
