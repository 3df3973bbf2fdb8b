// Stand-in for the wheel time picker's ScreenInfo (com.widget.time): the screen's height.
package com.widget.time;

import android.app.Activity;

public class ScreenInfo {
	private final Activity activity;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
	}

	public int getHeight() {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
