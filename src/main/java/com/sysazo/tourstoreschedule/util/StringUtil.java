package com.sysazo.tourstoreschedule.util;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 输入框为空时沿用原值：newStr 有内容取 newStr，否则取 oldStr
	 */
	public static String getNewString(String newStr, String oldStr) {
		return isEmpty(newStr) ? oldStr : newStr;
	}
}
