/*
 * Reads this app's versionName from the package manager, either parsed as a float or as raw text.
 * The PackageManager is cached statically from the first instance's context.
 */
package com.sysazo.approve.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 
 * 类名称：VersionManager 类描述：版本管理器
 * 
 * 
 */

public class VersionManager {

	private static PackageManager packageManager = null;

	private Context context = null;

	public VersionManager(Context context) {
		this.context = context;
		initPackageManager();
	}

	private void initPackageManager() {
		if (packageManager == null) {
			packageManager = context.getPackageManager();
		}
	}

	public float getVersionFloat() {
		float versionCode = 1;
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// versionName must be a single decimal number, so "2.5" gives 2.5f. A name like
			// "1.2.3" throws NumberFormatException, which is not caught here. If the package
			// lookup fails, the result stays 1.
			versionCode = Float.parseFloat(packInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public String getVersionString() {
		String version = "";
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// If the package lookup fails, the empty string set above is returned.
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}
