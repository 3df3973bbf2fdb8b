package com.sysazo.tourstoreschedule.remind;

import static com.sysazo.tourstoreschedule.ScheduleTests.day;
import static com.sysazo.tourstoreschedule.ScheduleTests.login;
import static com.sysazo.tourstoreschedule.ScheduleTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.activity.MainActivity;
import com.sysazo.tourstoreschedule.activity.ScheduleDetailActivity;
import com.sysazo.tourstoreschedule.model.ScheduleTodayModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

/**
 * Reminders: the month view starts the auto service, which fetches the coming schedules and sets an alarm at each one's remind time; the alarm's
 * receiver has the notify service raise one notification a day for the schedule, which opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleRemindTest {

	@Test
	public void alarmAtRemindTimeRaisesOneNotification() throws Exception {
		Context app = login("1", "张经理");
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("uid", "1").putExtra("courtid", "1")
				.putExtra("name", "张经理")).setup();
		Robolectric.buildService(AutoGetTodaySchedule.class, started(app, AutoGetTodaySchedule.class)).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitUntil(() -> alarm(alarms, "1") != null);

		// 周例会 starts tomorrow 09:30 (read as GMT+8) and reminds 15 minutes before
		ShadowAlarmManager.ScheduledAlarm alarm = alarm(alarms, "1");
		SimpleDateFormat gmt8 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		gmt8.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		assertEquals(gmt8.parse(day(1, "yyyy-MM-dd") + " 09:15").getTime(), alarm.getTriggerAtMs());

		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 2; i++) {
			new RemindReceive().onReceive(app, fired);
			Robolectric.buildService(NotifyService.class, started(app, NotifyService.class)).create().startCommand(0, i);
		}
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		Notification n = shadowOf(notifications).getNotification(1);
		assertNotNull(n);
		assertEquals("周例会", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ScheduleDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra(ScheduleDetailActivity.SCHEDULE_ID_KEY));
	}

	@Test
	public void aBirthdayAndAScheduleWithTheSameIdEachRemind() throws Exception {
		Context app = login("1", "张经理");
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		String start = day(1, "yyyy-MM-dd") + " 09:30";
		// the coming day as AutoGetTodaySchedule saves and registers it: schedule 7 and birthday 7
		String json = "{\"schedules\":[{\"schedulePlans\":[{\"id\":\"7\",\"remindCode\":15,\"title\":\"周例会\",\"startTime\":\"" + start
				+ "\"}],\"birthdays\":[{\"id\":\"7\",\"remindCode\":0,\"birthdayName\":\"李业务\",\"startTime\":\"" + start + "\"}]}]}";
		AppSharedPreferences.SetRemindTypeJson(app, json);
		ScheduleTodayModel.ScheduleModel coming = ((ScheduleTodayModel) ScheduleTodayModel.newObjectFromJson(json, ScheduleTodayModel.class)).schedules.get(0);
		new RemindCommon(app).SetRemind(coming.schedulePlans);
		new RemindCommon(app).SetBirthdayRemind(coming.birthdays);

		List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
		assertEquals(2, set.size());
		for (int i = 0; i < set.size(); i++) {
			new RemindReceive().onReceive(app, shadowOf(set.get(i).operation).getSavedIntent());
			Robolectric.buildService(NotifyService.class, started(app, NotifyService.class)).create().startCommand(0, i);
		}
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(2, shadowOf(notifications).getAllNotifications().size());
	}

	/** The next service the app started of the given class. */
	private static Intent started(Context app, Class<?> service) {
		Intent intent = shadowOf((Application) app).getNextStartedService();
		while (!service.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf((Application) app).getNextStartedService();
		}
		return intent;
	}

	private static ShadowAlarmManager.ScheduledAlarm alarm(AlarmManager alarms, String id) {
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
			Intent i = shadowOf(a.operation).getSavedIntent();
			if ("1".equals(i.getStringExtra("flag")) && id.equals(i.getStringExtra("id"))) {
				return a;
			}
		}
		return null;
	}
}
