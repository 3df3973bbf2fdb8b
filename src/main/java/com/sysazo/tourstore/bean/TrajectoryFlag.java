/*
 * Process-wide mutable static state: an end flag, a Handler/Runnable pair, and integer time fields
 * that any code can read or overwrite.
 */
package com.sysazo.tourstore.bean;

import android.os.Handler;

public class TrajectoryFlag {

	/**
	 * Starts false when the class loads and is never reset by this class.
	 */
	public static boolean isEnd = false;
	public static Handler handler;
	public static Runnable runnable;

	public static int hour;
	public static int minute;
	public static int day;
	public static int recLen;
}
