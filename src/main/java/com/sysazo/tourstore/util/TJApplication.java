/*
 * An Application subclass that stores itself and its application context in static fields during
 * onCreate, so other code can reach them later.
 */
package com.sysazo.tourstore.util;

import android.app.Application;
import android.content.Context;

public class TJApplication extends Application {

	/** 是否正在加载 */
	public static boolean isLoading = false;

	public Context applicationContext() {
		return gContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		gContext = getApplicationContext();
		singleton = this;

	}

	private static Context gContext;

	/**
	 * Returns null until onCreate has run.
	 */
	public static TJApplication getInstance() {
		return singleton;
	}

	private static TJApplication singleton;

}
