package com.sysazo.tourstoreschedule.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * [通知管理器]
 */
public final class NotifyManager {
	/**
	 * Each method sets this again from the passed context before using it, so a value from an
	 * earlier call is never relied on.
	 */
	private static NotificationManager notifiManager;

	/**
	 * 通知状态flags标识
	 */
	// 把闪光灯设置成开
	public static final int FLAG_SHOW_LIGHTS = Notification.FLAG_SHOW_LIGHTS;
	// 持续事件
	public static final int FLAG_ONGOING_EVENT = Notification.FLAG_ONGOING_EVENT;
	// quick panel 多次发出notification，重复地响铃、振动
	public static final int FLAG_INSISTENT = Notification.FLAG_INSISTENT;
	// 仅仅第一次播放sound和vibrate
	public static final int FLAG_ONLY_ALERT_ONCE = Notification.FLAG_ONLY_ALERT_ONCE;
	// 当被选择后立即自动取消
	public static final int FLAG_AUTO_CANCEL = Notification.FLAG_AUTO_CANCEL;
	// 当通过Clear按钮清除所有Events时，不能被清除
	public static final int FLAG_NO_CLEAR = Notification.FLAG_NO_CLEAR;

	/**
	 * 私有的空构造函数
	 */
	private NotifyManager() {
	}

	/**
	 * [显示通知] 
	 * @param cxt 
	 *            上下文环境
	 * @param cls
	 *            点击通知后打开的Activity，为null时不设置目标
	 * @param flag
	 *            通知flag，请使用FLAG_SHOW_LIGHTS等flags标识
	 * @param iconRes
	 *            通知icon id 资源
	 * @param notifyId
	 *            通知id，可以写在res/values/ids.xml中
	 * @param tickerText
	 *            通知栏跑马灯效果
	 * @param heading
	 *            通知标题
	 * @param desc
	 *            通知描述
	 */
	public static void showNotify(Context cxt, Class<?> cls, int flag,
			int iconRes, int notifyId, String tickerText, String heading,
			String desc) {
		notifiManager = (NotificationManager) cxt
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent();
		if (cls != null) {
			intent.setClass(cxt, cls);
		}

		// NEW_TASK lets the activity start from a context that is not an activity. CLEAR_TOP
		// finishes any activities above an existing instance of the target.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT means intents differing only in extras share one
		// PendingIntent. The newest extras then also reach earlier notifications that are still
		// shown.
		PendingIntent contentIntent = PendingIntent.getActivity(cxt, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification myNoti = new Notification();

		// This assignment replaces all default flags rather than adding to them. Combine constants
		// with | before passing, e.g. FLAG_AUTO_CANCEL | FLAG_ONLY_ALERT_ONCE.
		myNoti.flags = flag;
		// 设置通知的icon
		myNoti.icon = iconRes;
		myNoti.tickerText = tickerText;
		myNoti.setLatestEventInfo(cxt, heading, desc, contentIntent);

		// Posting with an id that is already shown replaces that notification. cancelNotify
		// removes it by the same id.
		notifiManager.notify(notifyId, myNoti);
	}

	/**
	 * [显示通知] 
	 * @param cxt 
	 *            上下文环境
	 * @param intent
	 *            intent
	 * @param flag
	 *            通知flag，请使用FLAG_SHOW_LIGHTS等flags标识
	 * @param iconRes
	 *            通知icon id 资源
	 * @param notifyId
	 *            通知id，可以写在res/values/ids.xml中
	 * @param tickerText
	 *            通知栏跑马灯效果
	 * @param heading
	 *            通知标题
	 * @param desc
	 *            通知描述
	 */
	public static void showNotify(Context cxt, Intent intent, int flag,
			int iconRes, int notifyId, String tickerText, String heading,
			String desc) {
		notifiManager = (NotificationManager) cxt
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The caller's intent is wrapped as given; no activity flags are added here, unlike the
		// Class overload.
		PendingIntent contentIntent = PendingIntent.getActivity(cxt, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification myNoti = new Notification();

		myNoti.flags = flag;
		// 设置通知的icon
		myNoti.icon = iconRes;
		myNoti.tickerText = tickerText;
		myNoti.setLatestEventInfo(cxt, heading, desc, contentIntent);

		notifiManager.notify(notifyId, myNoti);
	}

	/**
	 * [显示通知] 
	 * @param cxt 
	 *            上下文环境
	 * @param remoteView
	 *            RemoteViews 视图对象
	 * @param cls
	 *            点击通知后打开的Activity，为null时不设置目标
	 * @param flag
	 *            通知flag，请使用FLAG_SHOW_LIGHTS等flags标识
	 * @param iconRes
	 *            通知icon id 资源
	 * @param notifyId
	 *            通知id，可以写在res/values/ids.xml中
	 * @param title
	 *            消息提示title
	 * @param desc
	 *            信息描述
	 */
	public static void showNotify(Context cxt, RemoteViews remoteView,
			Class<?> cls, int flag, int iconRes, int notifyId, String title,
			String desc) {
		notifiManager = (NotificationManager) cxt
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent();
		if (cls != null) {
			intent.setClass(cxt, cls);
		}

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(cxt, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification myNoti = new Notification();

		myNoti.flags = flag;
		// 设置通知的icon
		myNoti.icon = iconRes;
		myNoti.setLatestEventInfo(cxt, title, desc, contentIntent);
		myNoti.contentView = remoteView;

		notifiManager.notify(notifyId, myNoti);
	}

	/**
	 * [清除通知]
	 * @param cxt
	 *            context
	 * @param notifyId
	 *            通知id
	 */
	public static void cancelNotify(Context cxt, int notifyId) {
		notifiManager = (NotificationManager) cxt
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notifiManager.cancel(notifyId);
	}

	/**
	 * 清除所有通知
	 * 
	 * @param cxt
	 *            context
	 */
	public static void cancelAllNotify(Context cxt) {
		notifiManager = (NotificationManager) cxt
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notifiManager.cancelAll();
	}
}
