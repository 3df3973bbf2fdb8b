/*
 * Stand-in for com.approve.widget.time.ScreenInfo: the screen size of an activity's display.
 */
package com.approve.widget.time;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenInfo {
	private final DisplayMetrics metrics = new DisplayMetrics();

	public ScreenInfo(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public int getHeight() {
		return metrics.heightPixels;
	}
}
