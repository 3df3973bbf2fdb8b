/*
 * Holds integer codes, named for kinds of form field: number or text lines, single choice, date,
 * time of day, multi-line text, and start and end times.
 */
package com.sysazo.approve.library;

import java.io.Serializable;

public class ShowTypeDictBean implements Serializable {
	public static final int SINGLE_LINE_NUMBER = 100;
	public static final int SINGLE_LINE_STRING = 101;
	public static final int SINGLE_CHECKED = 103;
	public static final int DATE = 107;
	public static final int DAY_TIME = 109;
	public static final int MULTIPLE_LINE = 110;
	public static final int START_TIME = 111;
	public static final int END_TIME = 112;
}
