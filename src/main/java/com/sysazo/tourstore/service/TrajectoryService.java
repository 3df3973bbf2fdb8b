package com.sysazo.tourstore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.sysazo.tourstore.bean.LatLngInfo;
import com.sysazo.tourstore.models.TrajectoryModel;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.IsStopService;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.UserInfoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 按后台设定的轨迹任务收集位置：SaveInfoService 在开始时间用闹钟启动它，每个上传周期（分钟）把收集到的点存成
 * 缓存文件 seller_id.member_id.track_id.time.txt 并交给 SendOldDataService 上传，到结束时间或 isStop 时停止。
 */
public class TrajectoryService extends Service {
	private final static String TAG = "TrajectoryService";
	private LocationUtil locationUtil;
	private final List<TrajectoryModel> list = new ArrayList<TrajectoryModel>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		locationUtil = new LocationUtil();
		locationUtil.setLocationListener(new LocationUtil.MyBaiDuLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (LocationUtil.isValid(location.getLatitude(), location.getLongitude()) && !IsStopService.isStop) {
					TrajectoryModel model = new TrajectoryModel();
					model.setLat(String.valueOf(location.getLatitude()));
					model.setLongitude(String.valueOf(location.getLongitude()));
					model.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					synchronized (list) {
						list.add(model);
					}
				}
			}
		});
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (IsStopService.thread == null || !IsStopService.thread.isAlive()) {
			locationUtil.startLocation();
			IsStopService.thread = new Thread() {
				@Override
				public void run() {
					try {
						while (!IsStopService.isStop && !isOver()) {
							Thread.sleep(uploadRateMinutes() * 60 * 1000L);
							saveAndUpload();
						}
					} catch (InterruptedException e) {
						Log.e(TAG, e.toString());
					}
					saveAndUpload();
					stopSelf();
				}
			};
			IsStopService.thread.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		locationUtil.stopLocation();
		if (IsStopService.thread != null) {
			IsStopService.thread.interrupt();
		}
		super.onDestroy();
	}

	private static long uploadRateMinutes() {
		try {
			return Math.max(1, Long.parseLong(UserInfoUtils.getTrajectoryUploadRate()));
		} catch (NumberFormatException e) {
			return 5;
		}
	}

	/**
	 * 过了任务当天的结束时间
	 */
	private static boolean isOver() {
		long end = DataUtils.getStringToDate(UserInfoUtils.getTrajectoryDate() + " "
				+ UserInfoUtils.getTrajectoryEndTime() + ":00");
		return end > 0 && System.currentTimeMillis() > end;
	}

	private void saveAndUpload() {
		String data;
		synchronized (list) {
			if (list.isEmpty()) {
				return;
			}
			data = new Gson().toJson(list);
			list.clear();
		}
		try {
			FileUtils.writeSDFile(getFilesDir().getAbsolutePath() + "/trajectory/cache", UserInfoUtils.getSeller_id()
					+ "." + UserInfoUtils.getUser_id() + "." + LatLngInfo.track_id + "."
					+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".txt", data);
			startService(new Intent(this, SendOldDataService.class));
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
}
