/*
 * Counts time elapsed since the service started, as seconds, minutes, hours and days. A runnable
 * reposts itself every second on a Handler, and each tick copies the counters into static
 * TrajectoryFlag fields for other code to read. The handler and the runnable are published there
 * too. Each start call creates and runs another runnable without removing an earlier one.
 */
package com.sysazo.tourstore.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.sysazo.tourstore.bean.TrajectoryFlag;

public class TimingService extends Service {
	/**秒**/
	private int recLen = 0;
	/**分**/
	private int minute = 0;
	/**时**/
	private int hour = 0;
	/**天**/
	private int day = 0;
	/**Handle**/
	private Handler handler = new Handler();

	@Override
	public void onCreate() {
		super.onCreate();
		TrajectoryFlag.handler = handler;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		//------------计时器----------------
		
		Runnable runnable = new Runnable() {
			/**定时器执行**/
			@Override
			public void run() {
				
					recLen++;
					// Seconds roll into minutes at 60. Minute, hour and day are copied to
					// TrajectoryFlag only when they change, and seconds are copied on every tick.
					if (recLen == 60) {
						recLen = 0;
						minute++;
						TrajectoryFlag.minute = minute;
					}

					if (minute == 60) {
						minute = 0;
						hour++;
						TrajectoryFlag.hour = hour;
					}
					

					if (hour == 24) {
						hour = 0;
						day++;
						TrajectoryFlag.day = day;
					}
					
					
					TrajectoryFlag.recLen = recLen;
					handler.postDelayed(this, 1000);
				}
			
		};
		//全局变量存储
		runnable.run();
		TrajectoryFlag.runnable = runnable;
		
		return START_STICKY;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("TimingService", "onDestroy");
	}


}
