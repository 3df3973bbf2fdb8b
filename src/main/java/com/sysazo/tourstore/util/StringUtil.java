package com.sysazo.tourstore.util;

import android.content.Context;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * null、空串和"null"都算空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	public static String getResourceString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * 取格式字符串，再用第二个字符串资源填入，如 "请输入%s名称" + "门店"
	 */
	public static String getResourceString(Context context, int formatResId, int argResId) {
		return context.getResources().getString(formatResId, context.getResources().getString(argResId));
	}
}
