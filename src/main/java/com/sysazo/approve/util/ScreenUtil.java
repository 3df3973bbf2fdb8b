package com.sysazo.approve.util;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {
	private float density;

	public ScreenUtil(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * dp 转 px, 四舍五入
	 */
	public int dpTopx(float dp) {
		return (int) (dp * density + 0.5f);
	}
}
