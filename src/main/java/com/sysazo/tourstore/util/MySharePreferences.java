package com.sysazo.tourstore.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称存取字符串配置
 */
public class MySharePreferences {
	private SharedPreferences sp;

	public MySharePreferences(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void put(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public String get(String key, String defValue) {
		return sp.getString(key, defValue);
	}
}
