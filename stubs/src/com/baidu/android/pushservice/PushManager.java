/*
 * Stand-in for the Baidu push SDK's PushManager (a push service, not rebuilt). startWork binds
 * at once: it sends the app the bind result as the SDK's RECEIVE broadcast, with a channel id
 * made for this run; stopWork sends the unbind result. Pushed messages and notification clicks
 * reach the app as the broadcasts that FrontiaPushMessageReceiver reads.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.UUID;

public class PushManager {
	private static boolean working;
	private static final String channelId = UUID.randomUUID().toString().replace("-", "");

	public static void setDefaultNotificationBuilder(Context context, PushNotificationBuilder builder) {
	}

	public static void startWork(Context context, int loginType, String apiKey) {
		working = true;
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", "method_bind");
		intent.putExtra("error_msg", 0);
		intent.putExtra("appid", apiKey);
		intent.putExtra("user_id", channelId);
		intent.putExtra("channel_id", channelId);
		intent.putExtra("request_id", UUID.randomUUID().toString());
		context.sendBroadcast(intent);
	}

	public static void stopWork(Context context) {
		working = false;
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", "method_unbind");
		intent.putExtra("error_msg", 0);
		intent.putExtra("request_id", UUID.randomUUID().toString());
		context.sendBroadcast(intent);
	}

	public static boolean isConnected(Context context) {
		return working;
	}

	public static boolean isPushEnabled(Context context) {
		return working;
	}
}
