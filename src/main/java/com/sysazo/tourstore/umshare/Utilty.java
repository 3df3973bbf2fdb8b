/*
 * Reads string values from this app's manifest meta-data through PackageManager, for the share
 * setup's WeChat credentials.
 */
package com.sysazo.tourstore.umshare;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utilty {

	private Context context = null;
	private ApplicationInfo applicationInfo = null;
	private PackageManager packageManager = null;

	public Utilty(Context context) {
		this.context = context;
		packageManager = context.getPackageManager();
	}

	/**
	 * 从清单文件获取 meta-data 值
	 * 
	 * @param key
	 * @return
	 */
	public String getMetalValue(String key) {

		String value = "";
		// Any exception, such as a missing meta-data bundle, leaves the empty string. A missing
		// key yields getString's null.
		try {

			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			value = applicationInfo.metaData.getString(key);
		} catch (Exception e) {

		}
		return value;
	}
}
