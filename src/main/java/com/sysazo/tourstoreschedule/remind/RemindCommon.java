/*
 * Turns parsed schedule and birthday items into AlarmManager wake-up alarms that broadcast to
 * RemindReceive. Both methods parse each item's startTime by appending ":00" and reading it as
 * yyyy-MM-dd HH:mm:ss in GMT+8. They skip items with remindCode -1 or a start time already past,
 * and set the alarm remindCode minutes before the start. Each alarm carries only the id and a
 * flag, "1" for schedules and "4" for birthdays; the receiver looks up the rest from the stored
 * JSON.
 */
package com.sysazo.tourstoreschedule.remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sysazo.tourstoreschedule.model.ScheduleTodayModel;
import com.sysazo.tourstoreschedule.util.Loger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RemindCommon {
	
	private String Tag = "RemindCommon";
	private Context context;
	
	public RemindCommon(Context context)
	{
		this.context = context;
	}
	
	public void SetRemind(List<ScheduleTodayModel.ScheduleItem> schedules)
	{
		if(schedules != null)
		{
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Start times are read as GMT+8 whatever the device's own zone is.
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			Date curDate = null;
			for(ScheduleTodayModel.ScheduleItem item : schedules)
			{
				try
				{
					if(item.remindCode == -1)
						continue;
					curDate = formatter.parse(item.startTime + ":00");
					
					// The check uses the start time, not the reminder time. An item starting soon
					// whose reminder moment has passed still gets an alarm in the past, which
					// AlarmManager fires at once.
					if(curDate.getTime() < System.currentTimeMillis())
						continue;
					
					Intent intent = new Intent(context, RemindReceive.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("id", item.id);
					intent.putExtra("flag", "1");
					// The item id must be numeric, since it becomes the PendingIntent request
					// code.
					int id = Integer.parseInt(item.id);
					AlarmManager am= (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
					// Same id plus FLAG_UPDATE_CURRENT replaces the earlier alarm, so the
					// two-hourly refresh does not stack duplicates. Extras are not part of the
					// match; birthday alarms set their own action, so equal ids stay apart.
					PendingIntent sender = PendingIntent.getBroadcast(context, id, intent,PendingIntent.FLAG_UPDATE_CURRENT);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(curDate.getTime());
					Loger.e("service", "StartTime：" + formatter.format(curDate));
					// remindCode is minutes before the start: a 10:00 start with remindCode 15
					// adds -15 minutes and triggers at 09:45.
					int remindTime = 0 - item.remindCode;
					calendar.add(Calendar.MINUTE, remindTime);
					Loger.e("service", "RemindTime：" + formatter.format(curDate) + "  " + item.remindCode);
					am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
				}
				catch (ParseException e) {
					Log.e(Tag, "错误的时间格式："+ e.getMessage());
				}
			}
		}
	}
	
/**
 * Same steps as SetRemind, but with flag "4" and a birthday action. Its catch takes any exception,
 * so an item that fails to parse or register is only logged and the loop continues.
 */
public void SetBirthdayRemind(List<ScheduleTodayModel.BirthDay> schedules)
{
	if(schedules != null)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		Date curDate = null;
		for(ScheduleTodayModel.BirthDay item : schedules)
		{
			try
			{
				if(item.remindCode == -1)
					continue;
				curDate = formatter.parse(item.startTime + ":00");
				
				if(curDate.getTime() < System.currentTimeMillis())
					continue;
				
				Intent intent = new Intent(context, RemindReceive.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("id", item.id);
				intent.putExtra("flag", "4");
				intent.setAction("com.sysazo.tourstoreschedule.remind.BIRTHDAY");
				int id = Integer.parseInt(item.id);
				AlarmManager am= (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				PendingIntent sender = PendingIntent.getBroadcast(context, id, intent,PendingIntent.FLAG_UPDATE_CURRENT);
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(curDate.getTime());
				int remindTime = 0 - item.remindCode;
				calendar.add(Calendar.MINUTE, remindTime);
				am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
			}
			catch (Exception e) {
				Loger.e("birthday", "注册失败");
			}
		}
	}
}
}
