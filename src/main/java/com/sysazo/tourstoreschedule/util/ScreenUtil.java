package com.sysazo.tourstoreschedule.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

	private Context context;

	public ScreenUtil(Context context) {
		this.context = context;
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
