/*
 * Application subclass that, when the platform runs onCreate, saves itself and its application
 * context in static fields for code that has no Context of its own.
 */
package com.sysazo.tourstoreschedule.util;

import android.app.Application;
import android.content.Context;

public class TJApplication extends Application {
	public static boolean isLoading = false;
	private static Context gContext;
	private static TJApplication singleton;
	private static final String TAG = "TJApplication";

    public Context applicationContext() {
        return gContext;
    }

	@Override
	public void onCreate() {
        super.onCreate();
        gContext = getApplicationContext();
        singleton = this;
    }
		
    /**
     * Returns null until onCreate has run.
     */
    public static TJApplication getInstance(){  
        return singleton;  
    }

}
