package com.sysazo.approve.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * null 或 "" 为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
