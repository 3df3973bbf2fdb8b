package com.sysazo.approve.util;

import android.util.Log;

/**
 * 日志工具, DEBUG 为 false 时不输出
 */
public class Loger {
	public static boolean DEBUG = true;

	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
