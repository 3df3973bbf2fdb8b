package com.sysazo.approve.util;

import android.content.Context;

/**
 * 图片工具, 图片列表适配器持有它
 */
public class BitmapUtil {
	private Context context;

	public BitmapUtil(Context context) {
		this.context = context;
	}
}
