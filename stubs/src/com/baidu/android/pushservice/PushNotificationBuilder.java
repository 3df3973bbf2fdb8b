/*
 * Stand-in for the Baidu push SDK's PushNotificationBuilder: how pushed notifications look.
 */
package com.baidu.android.pushservice;

import android.app.Notification;
import android.content.Context;

public abstract class PushNotificationBuilder {
	int defaults, flags, statusbarIcon;

	public PushNotificationBuilder(Context context) {
	}

	public abstract Notification construct(Context context);

	public void setNotificationDefaults(int defaults) {
		this.defaults = defaults;
	}

	public void setNotificationFlags(int flags) {
		this.flags = flags;
	}

	public void setStatusbarIcon(int icon) {
		this.statusbarIcon = icon;
	}
}
