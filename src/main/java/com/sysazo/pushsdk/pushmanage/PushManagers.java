/*
 * Starts and stops the cloud push service, with a custom notification builder and the API key from
 * string resources, and exposes its connection and enabled checks. Constructed with a non-empty
 * message, it posts to its Handler. The handler parses the payload with both org.json and Gson,
 * looks up a package and activity name through PushMessageBean, and starts the screen for modules
 * 1 to 5. isPushBinding is static state shared with the receiver, whose unbind callback sets it
 * false.
 */
package com.sysazo.pushsdk.pushmanage;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushNotificationBuilder;
import com.google.gson.Gson;
import com.sysazo.tourstore2.R;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送相关功能类
 * 
 * 包含两部分 一是开启百度推送能力，二是处理自己的业务推送
 */
@Deprecated
public class PushManagers {

	/** 标识当前是否已绑定 */
	public static boolean isPushBinding = true;

	/**
	 * Every launch and SDK call here uses this context.
	 */
	private Context context = null;// Context

	/**
	 * Read by the handler, so it is assigned before the message is posted.
	 */
	private String pushMsg = null;

	/**
	 * 构造函数
	 */
	public PushManagers(Context con) {
		this.context = con;
	}

	public PushManagers(Context con, String message) {
		this.context = con;
		this.pushMsg = message;

		// A null or empty message posts nothing, so the instance only serves the start and stop
		// calls.
		if (this.pushMsg != null && !this.pushMsg.equals("")) {
			// The handler field is initialized before this constructor body runs, so it is ready
			// here. The handling runs later on the handler's looper, not inside this call.
			Message msg = Message.obtain(handler);
			handler.sendMessage(msg);
		}

	}

	/**
	 * 启动百度云推送功能
	 */
	public void startPushWork() {
		Resources resource = context.getResources();
		// 获取api-key
		String apikey = resource.getString(R.string.apikey);
		// Notifications built here auto-cancel on tap and use the default sound, vibration and
		// lights.
		PushNotificationBuilder builder = new PushNotificationBuilder(context) {
			@Override
			public Notification construct(Context builderContext) {
				return new Notification.Builder(builderContext).setSmallIcon(R.drawable.ic_launcher)
						.setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true).build();
			}
		};
		// 设置推送通知
		builder.setNotificationDefaults(Notification.DEFAULT_ALL);
		builder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		builder.setStatusbarIcon(R.drawable.ic_launcher);

		// The builder must be registered before startWork so that pushes shown after binding use
		// it.
		PushManager.setDefaultNotificationBuilder(context, builder);

		// 启动推送
		PushManager.startWork(context, 0, apikey);

	}

	/**
	 * 关闭百度云推送功能
	 */
	public void stopPushWork() {
		PushManager.stopWork(context);
	}

	/**
	 * 检测穿透链接是否建立
	 */
	public boolean isConnected() {
		return PushManager.isConnected(context);
	}

	/**
	 * 检测PUSH开关状态
	 */
	public boolean isPushEnabled() {
		return PushManager.isPushEnabled(context);
	}

	/**
	 * Created with the no-argument Handler constructor, which binds to the looper of the thread
	 * that constructs this object.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				PushMessageBean pm = new PushMessageBean();
				// org.json supplies otherParameter as raw text, while Gson fills the integer
				// fields pushApp and module.
				JSONObject object = new JSONObject(pushMsg);
				pm = new Gson().fromJson(pushMsg, PushMessageBean.class);
				int pushApp = pm.pushApp;// 消息来源
				int pushMedule = pm.module;// 消息分类

				// otherParameter arrives URL-encoded and must be decoded before it can be parsed
				// as JSON.
				String otherParameter = URLDecoder.decode(object
						.getString("otherParameter"));// 解码
				// The numbers index the resource arrays; an out-of-range value yields empty names,
				// which cannot resolve to an activity.
				String packageName = pm.getPackageName(pushApp);
				String activityName = pm.getAppActivityName(pushMedule);
				// 根据模块选择跳转
				switch (pushMedule) {
				case 1:
					openSchedule(otherParameter, packageName, activityName);
					break;
				case 2:
					openTerminalResearch(otherParameter, packageName,
							activityName);
					break;
				case 3:
					openSchedule(otherParameter, packageName, activityName);
					break;
				case 4:// 资讯
					openAdvisoryDetail(otherParameter, packageName,
							activityName);
					break;
				case 5:// 通知
					openNotify(otherParameter, packageName, activityName);
					break;

				default:
					break;
				}
			} catch (Exception e) {
				// Any parse or launch failure in this message is logged and dropped.
				Log.e("error", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd: " + e.getLocalizedMessage());
			}
		}

	};

	/**
	 * 打开巡店
	 */
	private void openPatrolShop(String otherParameter, String packageName,
			String className) {
		Gson gson = new Gson();
		PushMessageBean.PatrolShop ps = gson.fromJson(otherParameter,
				PushMessageBean.PatrolShop.class);
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName(packageName, className);
		context.startActivity(intent);
	}

	/**
	 * 打开终端研究详情
	 */
	private void openTerminalResearch(String otherParameter, String packageName,
			String className) {
		Gson gson = new Gson();
		PushMessageBean.CompetitiveAnalysis ts = gson.fromJson(otherParameter,
				PushMessageBean.CompetitiveAnalysis.class);
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName(packageName, className);
		context.startActivity(intent);
	}

	/**
	 * 打开日程
	 */
	private void openSchedule(String otherParameter, String packageName,
			String className) throws JSONException {

		// Only the schedule id is taken from the payload. The screen receives it as not editable
		// ("0"), with delStatus "0" and empty time extras.
		JSONObject jsonJ = new JSONObject(otherParameter);

		String schedule_id = jsonJ.getString("id");

		Intent intent = new Intent();

		intent.putExtra("schedule_id_key", schedule_id);
		intent.putExtra("schedule_canedit_key", "0");
		intent.putExtra("delStatus", "0");
		intent.putExtra("startTime", "");
		intent.putExtra("endTime", "");
		intent.putExtra("time", "");

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName(packageName, className);
		context.startActivity(intent);

	}

	/**
	 * 打开资讯
	 */
	public void openAdvisoryDetail(String otherParameter, String packageName,
			String className) {
		// Gson maps id into a one-element list. For example, {"id":12} gives ["12"], and a missing
		// id gives ["0"].
		Gson gson = new Gson();
		PushMessageBean.Information ts = gson.fromJson(otherParameter,
				PushMessageBean.Information.class);
		ArrayList<String> udidArray = new ArrayList<String>();
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		udidArray.add(String.valueOf(ts.id));
		intent.putStringArrayListExtra("udid_array", udidArray);
		intent.setClassName(packageName, className);
		context.startActivity(intent);
	}

	/**
	 * 通知详情
	 */
	public void openNotify(String otherParameter, String packageName,
			String className) {
		// Same shape as the advisory launch, using the notify id under the same "udid_array" key.
		Gson gson = new Gson();
		PushMessageBean.Notify ts = gson.fromJson(otherParameter,
				PushMessageBean.Notify.class);
		ArrayList<String> udidArray = new ArrayList<String>();
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		udidArray.add(String.valueOf(ts.id));
		intent.putStringArrayListExtra("udid_array", udidArray);
		intent.setClassName(packageName, className);
		context.startActivity(intent);
	}
}
