package com.sysazo.tourstore.util;

import java.text.DecimalFormat;

/**
 * @Description 操作数字格式的帮助类
 * 
 */
public class NumberHelper {

	/**
	 * int 类型 值 padLeft 个  0 return
	 * @param number
	 * @return
	 */
	public static String LeftPad_Tow_Zero(int number) {
		// Pads to at least two digits: 5 gives "05", 123 stays "123".
		DecimalFormat format = new DecimalFormat("00");
		return format.format(number);
	}
}
