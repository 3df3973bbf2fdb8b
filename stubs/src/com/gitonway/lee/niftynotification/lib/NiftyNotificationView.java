// Stand-in for NiftyNotification's NiftyNotificationView (com.gitonway.lee.niftynotification):
// shows a message as a bar at the top of the given container of an activity, fades it in, and
// takes it away after the display time. Only the members the app calls.
package com.gitonway.lee.niftynotification.lib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

public class NiftyNotificationView {
	private final Activity activity;
	private final CharSequence msg;
	private final int viewGroupResId;
	private final Configuration cfg;

	private NiftyNotificationView(Activity activity, CharSequence msg, int viewGroupResId, Configuration cfg) {
		this.activity = activity;
		this.msg = msg;
		this.viewGroupResId = viewGroupResId;
		this.cfg = cfg;
	}

	public static NiftyNotificationView build(Activity activity, CharSequence msg, Effects effects,
			int viewGroupResId, Configuration cfg) {
		return new NiftyNotificationView(activity, msg, viewGroupResId, cfg);
	}

	public void show() {
		View group = activity.findViewById(viewGroupResId);
		if (!(group instanceof ViewGroup)) {
			return;
		}
		final ViewGroup container = (ViewGroup) group;
		final TextView bar = new TextView(activity);
		bar.setText(msg);
		bar.setTextColor(cfg.textColor);
		bar.setBackgroundColor(cfg.backgroundColor);
		bar.setGravity(cfg.textGravity);
		bar.setPadding(cfg.textPadding, cfg.textPadding, cfg.textPadding, cfg.textPadding);
		container.addView(bar, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cfg.viewHeight));
		AlphaAnimation in = new AlphaAnimation(0f, 1f);
		in.setDuration(cfg.animDuration);
		bar.startAnimation(in);
		bar.postDelayed(new Runnable() {
			@Override
			public void run() {
				container.removeView(bar);
			}
		}, cfg.animDuration + cfg.displayDuration);
	}
}
