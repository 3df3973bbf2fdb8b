package com.sysazo.tourstore.util;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志工具类，tag 可以是字符串、类或任意对象
 */
public class Loger {
	/** 日志开关 */
	public static boolean DEBUG = true;

	private static String tag(Object tag) {
		if (tag instanceof String) {
			return (String) tag;
		}
		if (tag instanceof Class) {
			return ((Class<?>) tag).getSimpleName();
		}
		return tag == null ? "null" : tag.getClass().getSimpleName();
	}

	public static void e(Object tag, String msg) {
		if (DEBUG) {
			Log.e(tag(tag), String.valueOf(msg));
		}
	}

	public static void d(Object tag, String msg) {
		if (DEBUG) {
			Log.d(tag(tag), String.valueOf(msg));
		}
	}

	public static void i(Object tag, String msg) {
		if (DEBUG) {
			Log.i(tag(tag), String.valueOf(msg));
		}
	}

	/**
	 * 把日志写入文件，clear 为 true 时先清空文件，否则追加
	 */
	public static void toFile(String path, String msg, boolean clear) {
		if (!DEBUG) {
			return;
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(path, !clear);
			writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + msg + "\n");
		} catch (IOException e) {
			Log.e("Loger", e.toString());
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
