/*
 * Fetches the day's schedule list in the background and turns it into reminder alarms. When the
 * service starts, it builds a runnable and posts it five seconds later. The runnable marks
 * requests as coming from a service, sends an AllSchedulelistRequest with the stored court id and
 * uid, and then reposts itself every two hours. On success the raw JSON is saved to shared
 * preferences, and each schedule's plans and birthdays are passed to RemindCommon to set alarms.
 * The static context, request and runnable are shared by onStartCommand and the static methods, so
 * SetIsStart and SetHttpRequest rely on onStartCommand having assigned them first.
 */
package com.sysazo.tourstoreschedule.remind;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.model.ScheduleTodayModel;
import com.sysazo.tourstoreschedule.request.AllSchedulelistRequest;
import com.sysazo.tourstoreschedule.request.BaseRequest;

import org.apache.http.Header;
import org.json.JSONObject;

public class AutoGetTodaySchedule extends Service {
	
	static final Handler handler = new Handler();  
	static AllSchedulelistRequest request = null;
	public static Context context = null;
	public static Runnable runnable = null;
	/**
	 * 2 * 60 * 60 * 1000 = 7,200,000 ms, the two-hour gap between fetches.
	 */
	final long TIMESPAN = 2 * 60 * 60 * 1000;
	
	/**
	 * Posts the shared runnable five seconds later only when true; false does nothing and does not
	 * remove a post that is already pending.
	 */
	public static void SetIsStart(boolean isStart)
	{
		if(isStart)
		{
			//五秒钟之后开始第一次获取
			handler.postDelayed(runnable, 5000);
		}
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		Log.e("service", "服务已经开启了");
		
		// The application context is kept statically because the static request code and its
		// callback use it after this call returns.
		context = this.getApplicationContext();
		
		runnable = new Runnable(){
		    @Override
		    public void run() {
		    	Log.e("service", "我在运行一次");
		    	// Set before the request object is built, so the request is made as a background
		    	// one.
		    	BaseRequest.IsFromService = true;
		    	SetHttpRequest();
		    	Log.e("service", request.requestAbsoluteUrl());
		        // Reposting itself keeps the fetch repeating every TIMESPAN for as long as the
		        // handler's thread runs.
		        handler.postDelayed(this, TIMESPAN);
		    }
		};
		//五秒钟之后开始第一次获取
		handler.postDelayed(runnable, 5000);
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Deprecated
    @Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	static void SetHttpRequest()
	{
		request = new AllSchedulelistRequest(context);
		request.courtId = AppSharedPreferences.getCourtId(context);
		request.uid = AppSharedPreferences.getUid(context);
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				String json = conJsonObject.toString();
				Log.e("service", json);
				// The raw JSON is stored before parsing because RemindReceive reloads it to look
				// up item details when an alarm fires.
				AppSharedPreferences.SetRemindTypeJson(context, json);
				
				ScheduleTodayModel todayModel = (ScheduleTodayModel) ScheduleTodayModel.newObjectFromJson(json, ScheduleTodayModel.class);
				// A null model means the JSON did not parse, so no alarms are set, but the stored
				// JSON stays replaced.
				if(todayModel == null)
					return;
				
				RemindCommon remindCommon = new RemindCommon(context);
				if(todayModel.schedules != null &&todayModel.schedules.size() > 0)
					for(ScheduleTodayModel.ScheduleModel model : todayModel.schedules)
					{
						if(model != null)
						{
							if(model.schedulePlans != null && model.schedulePlans.size() > 0)
								remindCommon.SetRemind(model.schedulePlans);
							if(model.birthdays != null && model.birthdays.size() > 0)
								remindCommon.SetBirthdayRemind(model.birthdays);
						}
					}
			}
			
			@Override
			public void onFailure(Header[] headers, byte[] responseBody,
					Throwable error) {
				// Failure is only logged; the next attempt comes with the runnable's next
				// two-hourly run.
				Log.e("service", "网络异常，后台获取不到数据");
			}
		});
		request.startRequest();
	}
}
