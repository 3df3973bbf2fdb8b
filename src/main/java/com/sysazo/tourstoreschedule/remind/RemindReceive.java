/*
 * Receives alarm broadcasts from RemindCommon and starts NotifyService for the matching item. It
 * reloads the schedule JSON saved by AutoGetTodaySchedule. For each schedule model it searches
 * schedulePlans when the flag is "1", and birthdays for any other flag, for the id the alarm
 * carries. The match's title, content, times and edit status go to NotifyService as extras,
 * flagged "1" for schedules and "2" for birthdays. Nothing happens if no JSON is stored, it does
 * not parse, or it holds no schedules.
 */
package com.sysazo.tourstoreschedule.remind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.model.ScheduleTodayModel;
import com.sysazo.tourstoreschedule.util.Loger;

import java.text.SimpleDateFormat;
import java.util.List;

public class RemindReceive extends BroadcastReceiver {
	
	private Context context;
	final int timespan = 10000;

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		
		String json = AppSharedPreferences.GetRemindTypeJson(context);
		
		if(json ==null)
			return;
		
		// The stored JSON comes from the latest successful fetch, so an alarm whose item was
		// dropped since then finds no match.
		ScheduleTodayModel todayModel = (ScheduleTodayModel) ScheduleTodayModel.newObjectFromJson(json, ScheduleTodayModel.class);
		if(todayModel == null)
			return;
		
		List<ScheduleTodayModel.ScheduleModel> schedules = todayModel.schedules;
		if(schedules == null || schedules.size() <= 0)
			return;
		
		String id = intent.getStringExtra("id");
		String flag = intent.getStringExtra("flag");

		for (ScheduleTodayModel.ScheduleModel schedule : schedules) {
			// Birthday alarms carry "4", so they take the else branch.
			if(flag.equals("1"))
				SetScheduleNotifaction(context,intent,id, schedule);
			else {
				SetBirthdayNotifaction(context, intent, id, schedule);
			}
		}
	}
	
	private void SetScheduleNotifaction(Context context,Intent intent,String id,ScheduleTodayModel.ScheduleModel model)
	{

		for (ScheduleTodayModel.ScheduleItem item : model.schedulePlans) {
			if(item.remindCode == -1)
				continue;
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Items with level 4 never produce a notification, even when the id matches.
				if(item.id.equals(id) && item.level != 4)
				{
				    Loger.e("notify", "开始通知了");
					Intent _intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_intent.setClass(context, NotifyService.class);
					
					_intent.putExtra("flag", "1");
					// Sent as an int because NotifyService reads it with getIntExtra.
					_intent.putExtra("id", Integer.parseInt(item.id));
					_intent.putExtra("title", item.title);
					_intent.putExtra("content", item.context);
					_intent.putExtra("startTime", item.startTime);
					_intent.putExtra("endTime", item.endTime);
					// The end time is sent as tempScheduleTime; NotifyService passes it to the
					// detail screen as "time".
					_intent.putExtra("tempScheduleTime", item.endTime);
					_intent.putExtra("editStatus", item.editStatus);
					
					context.startService(_intent);
					
					// Stops after the first match in this model; the caller's loop still searches
					// the remaining models.
					break;
				}
			} catch (Exception e) {
				Log.e("remindReceive", "时间转化出错了" + e.getMessage());
			}
		}
	}
	
	
	private void SetBirthdayNotifaction(Context context,Intent intent,String id,ScheduleTodayModel.ScheduleModel model)
	{

		for (ScheduleTodayModel.BirthDay item : model.birthdays) {
			try {
				if(item.remindCode == -1)
					continue;
				
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				if(item.id.equals(id))
				{
					Intent _intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_intent.setClass(context, NotifyService.class);
					
					// Any flag but "1" routes NotifyService to its birthday list and detail
					// screen.
					_intent.putExtra("flag", "2");
					_intent.putExtra("id", Integer.parseInt(item.id));
					_intent.putExtra("title", item.birthdayName);
					_intent.putExtra("content", "");
					// The birthday time goes in startTime, so it forms the first line of the
					// notification text.
					_intent.putExtra("startTime", item.birthdayTime);
					_intent.putExtra("editStatus", item.editStatus);
					
					// With no break, every matching birthday starts the service; NotifyService's
					// per-day check drops repeats.
					context.startService(_intent);
				}
			} catch (Exception e) {
				Log.e("remindReceive", "时间转化出错了" + e.getMessage());
			}
		}
	}
}
