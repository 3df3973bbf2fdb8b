package com.sysazo.tourstoreschedule.util;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * 公共方法
 */
public class Common {

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftInput(IBinder token, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && token != null) {
			imm.hideSoftInputFromWindow(token, 0);
		}
	}
}
