/*
 * Keeps one boolean upload switch in the private "upload_setting" preferences, reached through an
 * application context held in a static field. Reads return false when the switch was never stored
 * or has been cleared.
 */
package com.sysazo.tourstore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysazo.tourstore.DemoApplication;

public class SettingsUtils {
	/**
	 * Captured when the class is first loaded, so DemoApplication.getInstance must already return
	 * the app at that point.
	 */
	private static final Context context = DemoApplication.getInstance();

	public static String UPLOAD_SETTING = "upload_setting";

	public static String UPLOAD_SWITCH = "upload_switch";

	/**
	 * Stores the upload switch.
	 * 
	 * @param uploadSwitch
	 */
	public static void editUploadSettings(boolean uploadSwitch) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(UPLOAD_SETTING,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(UPLOAD_SWITCH, uploadSwitch);
		editor.commit();
	}

	/**
	 * Removes every key in the file, so the next read falls back to false.
	 */
	public static void clearUploadSettings() {
		context.getSharedPreferences(UPLOAD_SETTING,
				Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static boolean getUploadSettings() {
		return context.getSharedPreferences(UPLOAD_SETTING,
				Context.MODE_PRIVATE).getBoolean(UPLOAD_SWITCH, false);
	}
}
