package com.sysazo.tourstore.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 百度推送绑定状态
 */
public class BaiduPushUtils {
	private static final String PREFS = "baidu_push";
	private static final String KEY_BIND = "bind_flag";

	public static boolean hasBind(Context context) {
		return prefs(context).getBoolean(KEY_BIND, false);
	}

	public static void setBind(Context context, boolean flag) {
		prefs(context).edit().putBoolean(KEY_BIND, flag).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
