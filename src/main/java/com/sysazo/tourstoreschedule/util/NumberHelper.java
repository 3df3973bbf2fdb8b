/*
 * Zero-pads an int to two digits, so 7 becomes "07".
 */
package com.sysazo.tourstoreschedule.util;

import java.text.DecimalFormat;

public class NumberHelper {
	/**
	 * 返回两位占位数-左零填充
	 *@param prefix
	 *@return
	 */
	public static String LeftPad_Tow_Zero(int prefix){
		// Pattern "00" sets a minimum only: 123 stays "123".
		DecimalFormat df = new DecimalFormat("00");
		return df.format(prefix);
	}
	
}
