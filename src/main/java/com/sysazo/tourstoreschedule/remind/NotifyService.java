/*
 * Shows one system notification for a schedule or birthday reminder passed in as intent extras, at
 * most once per item per day. onStartCommand stamps today's date, copies the extras into fields,
 * and asks IsNotifyed whether that id was already shown today under its flag. Only if it was not
 * does it call setNotification. IsNotifyed keeps two JSON maps in shared preferences, one for flag
 * "1" and one for every other flag, each keyed by a "yyyy-MM-dd" date with a list of ids, and it
 * records the id as part of the check. SetRemind separately sends a RemindRequest and only logs
 * the reply.
 */
package com.sysazo.tourstoreschedule.remind;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.activity.BirthDayDetailActivity;
import com.sysazo.tourstoreschedule.activity.ScheduleDetailActivity;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.RemindRequest;
import com.sysazo.tourstoreschedule.util.Loger;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class NotifyService extends Service {
	static String uid;
	static String url;
	/**
	 * Overwritten on every start with the id extra, defaulting to 0.
	 */
	static int id = 0;

	private Context context;
	/**
	 * "1" selects the schedule path; any other value is handled as a birthday.
	 */
	String flag = "";
	private HashMap<String, List<String>> notifyIDList = null;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		context = this.getApplicationContext();
		// Recomputed on each start, so the per-day dedupe bucket follows the day the reminder
		// actually arrives.
		date = simpleDateFormat.format(Calendar.getInstance().getTime());

		// With a null intent no notification is built.
		if (intent != null) {
			id = intent.getIntExtra("id", 0);
			int editStatus = intent.getIntExtra("editStatus", 0);
			String title = intent.getStringExtra("title");
			String content = intent.getStringExtra("content");
			startTime = intent.getStringExtra("startTime");
			flag = intent.getStringExtra("flag");
			endTime = intent.getStringExtra("endTime");
			tempScheduleTime = intent.getStringExtra("tempScheduleTime");

			// Because IsNotifyed also records the id, a second start for the same id and flag on
			// the same day returns here.
			if (IsNotifyed(String.valueOf(id), flag))
				return super.onStartCommand(intent, flags, startId);

			// The body is the start time, then the content on a new line.
			String msg = startTime + "\n" + content;
			setNotification(id, editStatus, title, msg);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void setNotification(int id, int editStatus, String title,
			String msg) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		CharSequence tickerText = "日程";
		Notification notification = new Notification(
				R.drawable.schedule_notification, tickerText,
				System.currentTimeMillis());

		Intent _intent = new Intent();
		String _id = String.valueOf(id);
		try {
			// Schedules open the detail screen read-only with delete status "0" and both times;
			// birthdays only get the id and the read-only marker.
			if (flag.equals("1")) {
				_intent.putExtra(ScheduleDetailActivity.SCHEDULE_ID_KEY,
						String.valueOf(id));
				_intent.putExtra(
						ScheduleDetailActivity.SCHEDULE_CANEDIT_KEY, "0");
				_intent.putExtra("delStatus", "0");
				_intent.putExtra("startTime", startTime);
				_intent.putExtra("endTime", endTime);
				// RemindReceive fills tempScheduleTime with the item's end time, so "time" carries
				// that end time.
				_intent.putExtra("time", tempScheduleTime);
				_intent.setClass(getApplicationContext(),
						ScheduleDetailActivity.class);
			} else {
				_intent.putExtra(BirthDayDetailActivity.BIRTH_ID_KEY, _id);
				_intent.putExtra(BirthDayDetailActivity.BIRTH_CANEDIT_KEY,
						"0");
				_intent.setClass(getApplicationContext(),
						BirthDayDetailActivity.class);
			}

			// The item id is the request code, so with FLAG_UPDATE_CURRENT a later notification
			// for the same id and activity reuses the PendingIntent with refreshed extras.
			PendingIntent contentIntent = PendingIntent.getActivity(this, id,
					_intent, PendingIntent.FLAG_UPDATE_CURRENT);

			// Auto-cancel removes the notification when tapped; DEFAULT_ALL adds the default
			// sound, vibration and lights.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_ALL;
			notification.contentIntent = contentIntent;
			notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
			notification.extras.putCharSequence(Notification.EXTRA_TEXT, msg);

			// Notifying with the same id replaces that item's earlier notification. Birthdays are
			// tagged with their flag, so a birthday and a schedule with equal ids keep one each.
			notificationManager.notify(flag.equals("1") ? null : flag, id, notification);
			Log.e("notifyCode",String.valueOf(id));
		} catch (Exception e) {
			// Any failure while building is only logged; the id is already recorded for today, so
			// that reminder is not shown again that day.
			Loger.e("bug", e.getMessage());
		}

	}

	/**
	 * Marks the request as coming from a service, fills uid, id and url, and starts it; the
	 * outcome is only logged.
	 */
	public void SetRemind(String uid, String id, String url) {

		BaseRequest.IsFromService = true;

		RemindRequest request = new RemindRequest(getApplicationContext());

		request.uid = uid;
		request.id = id;
		request.url = url;
		Log.e("SetRemindResult", uid + " " + id + " " + url);
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {

				Log.e("SetRemindResult", conJsonObject.toString());
			}

			@Override
			public void onFailure(Header[] headers, byte[] responseBody,
					Throwable error) {
				Log.e("SetRemindResult", responseBody.toString());
			}
		});
		request.startRequest();
	}

	public void clearNotifyIds() {
	}

	/**
	 * One Gson instance both reads and writes the stored id maps.
	 */
	Gson gson = new Gson();
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	private String date = null;
	private String startTime = "";
	private String endTime = "";
	private String tempScheduleTime = "";

	/**
	 * Returns true only if id is already in today's list for its type; otherwise it appends id,
	 * saves the map and returns false. Example: today's list ["5"] with id "5" gives true; with id
	 * "7" it becomes ["5","7"], is saved, and false is returned.
	 */
	public boolean IsNotifyed(String id, String type) {

		if (type.equals("1")) {
			String jsonString = AppSharedPreferences
					.GetNotifyScheduleIDList(getApplicationContext());
			// The empty map only supplies its class; Gson then parses into a plain HashMap.
			notifyIDList = new HashMap<String, List<String>>();
			notifyIDList = (HashMap<String, List<String>>) newObjectFromJson(jsonString,
					notifyIDList.getClass());
			// Missing or unparsable JSON gives null, so counting starts over from an empty map.
			if (notifyIDList == null) {
				notifyIDList = new HashMap<String, List<String>>();
			}

			// Only today's key is consulted; lists for earlier dates stay in the stored map.
			List<String> idList = notifyIDList.get(date);

			if (idList == null) {
				idList = new ArrayList<String>();
				idList.add(id);
				notifyIDList.put(date, idList);

				String ids = gson.toJson(notifyIDList);

				AppSharedPreferences.SetNotifyScheduleIDList(
						getApplicationContext(), ids);

				return false;
			} else {
				if (idList.contains(id))
					return true;
				else {
					idList.add(id);
					notifyIDList.put(date, idList);
					String ids = gson.toJson(notifyIDList);
					AppSharedPreferences.SetNotifyScheduleIDList(
							getApplicationContext(), ids);
					return false;
				}
			}
		} else {

			// Same steps as the schedule branch, but on the birthday list in its own preference.
			String jsonString = AppSharedPreferences
					.GetNotifyBirthdayIDList(getApplicationContext());
			notifyIDList = new HashMap<String, List<String>>();
			notifyIDList = (HashMap<String, List<String>>) newObjectFromJson(jsonString,
					notifyIDList.getClass());
			if (notifyIDList == null) {
				notifyIDList = new HashMap<String, List<String>>();
			}

			List<String> idList = notifyIDList.get(date);

			if (idList == null) {
				idList = new ArrayList<String>();
				idList.add(id);
				notifyIDList.put(date, idList);

				String ids = gson.toJson(notifyIDList);

				AppSharedPreferences.SetNotifyBirthdayIDList(
						getApplicationContext(), ids);

				return false;
			} else {
				if (idList.contains(id))
					return true;
				else {
					idList.add(id);
					notifyIDList.put(date, idList);
					String ids = gson.toJson(notifyIDList);
					AppSharedPreferences.SetNotifyBirthdayIDList(
							getApplicationContext(), ids);
					return false;
				}
			}
		}
	}

	/**
	 * Returns null instead of throwing when Gson fails, and logs the error under the target type's
	 * name.
	 */
	public <T> T newObjectFromJson(String json, Type cls) {
		T object = null;
		try {
			object = (T) gson.fromJson(json, cls);
		} catch (Exception e) {
			Loger.e(cls.toString(), e.getMessage());
		}

		return object;
	}
}
