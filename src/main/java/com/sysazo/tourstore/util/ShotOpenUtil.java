/*
 * Stores four on/off flags in the private "shot" preferences. Each flag has a save method that
 * returns commit's success and a getter that returns true when nothing was saved. The preferences
 * object is fetched once and cached in a static field.
 */
package com.sysazo.tourstore.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShotOpenUtil {
	/**
	 * Filled from the first caller's context; later context arguments are ignored once this is
	 * set.
	 */
	private static SharedPreferences sp;

	private static SharedPreferences getSharedPreferences(Context context) {
		if (sp == null) {
			sp = context
					.getSharedPreferences("shot", Context.MODE_PRIVATE);
			return sp;
		}
		return sp;
	}

	public static boolean saveIsOpen(Context context, boolean isOpen) {
		// commit writes synchronously and returns false when the write fails.
		return getSharedPreferences(context).edit()
				.putBoolean("isOpen", isOpen).commit();
	}

	public static boolean getIsOpen(Context context) {
		return getSharedPreferences(context).getBoolean("isOpen", true);
	}
	
	public static boolean saveIsOpen1(Context context, boolean isOpen) {
		return getSharedPreferences(context).edit()
				.putBoolean("isOpen1", isOpen).commit();
	}

	public static boolean getIsOpen1(Context context) {
		return getSharedPreferences(context).getBoolean("isOpen1", true);
	}
	
	public static boolean saveIsOpenMusic(Context context, boolean isOpen) {
		return getSharedPreferences(context).edit()
				.putBoolean("isOpenMusic", isOpen).commit();
	}

	public static boolean getIsOpenMusic(Context context) {
		return getSharedPreferences(context).getBoolean("isOpenMusic", true);
	}
	
	public static boolean saveIsOpenNotice(Context context, boolean isOpen) {
		return getSharedPreferences(context).edit()
				.putBoolean("isOpenNotice", isOpen).commit();
	}

	public static boolean getIsOpenNotice(Context context) {
		return getSharedPreferences(context).getBoolean("isOpenNotice", true);
	}
}
