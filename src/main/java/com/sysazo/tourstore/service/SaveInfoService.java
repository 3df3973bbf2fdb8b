/*
 * Keeps a list of tracking schedules in shared preferences and turns today's entries into alarms.
 * Each start runs one background thread. That thread sets an alarm that restarts this service at
 * the next midnight, loads the list with readOAuth, drops entries that ended before today,
 * replaces or adds the entry held as JSON by UserInfoUtils, and writes the list back with
 * saveOAuth. It then sets an alarm to start TrajectoryService at the start time of each entry that
 * covers today and belongs to the current user, unless that service is already running inside the
 * entry's time window. The thread stops the service when done.
 */
package com.sysazo.tourstore.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.sysazo.tourstore.bean.uploadLatLngBean;
import com.sysazo.tourstore.bean.uploadLatLngInfo;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.IsStopService;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

/**
 * Each start sets an alarm to restart this service at the next midnight, prunes the stored
 * schedule list, merges in the entry from UserInfoUtils, and sets alarms to start
 * TrajectoryService for today's entries of the current user.
 */
public class SaveInfoService extends Service {
	/** 定时广播 **/
	private AlarmManager manager;
	/**
	 * Reused for each trigger time: first the next midnight, then each matching entry's start time
	 * today.
	 */
	private long millionSeconds;
	/**
	 * Replaced as the run goes on: first the midnight restart of this service, then one for each
	 * TrajectoryService alarm.
	 */
	private PendingIntent pi;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.e(this.getClass().getSimpleName(), "onCreate");
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e(this.getClass().getSimpleName(), "onStartCommand");
		new Thread() {
			public void run() {
				Looper.prepare();
				/** 设置每天0点的广播功能 */
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				Calendar calendar = Calendar.getInstance();
				// One day is added and only the date is kept, so the alarm lands on the coming
				// midnight; started at 15:30, it fires at 00:00 the next day.
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				Intent intent = new Intent(getApplicationContext(),SaveInfoService.class);
				// Request code 99 keeps this PendingIntent apart from the TrajectoryService ones,
				// which start at 100.
				pi = PendingIntent.getService(SaveInfoService.this, 99, intent,
						0);
				String time = simpleDateFormat.format(calendar.getTime()) + " "
						+ "00:00";
				SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				// Holds today's date only; every date check below parses both sides with the same
				// day pattern, so whole calendar days are compared.
				String currenttime = simpleDateFormat.format(new Date());// 获取当前日期
				// 日志
				Log.e("SaveInfoService", "线程开始执行");
				try {
					Log.e("SaveInfoService", time);
					Date date2 = date.parse(time);
					millionSeconds = date2.getTime();
					// 设置需要发送广播的相关属性
					manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					/*
					 * 明天广播
					 */
					manager.set(AlarmManager.RTC_WAKEUP, millionSeconds, pi);

					/** 【1】获取本地数据,解析成实体列表 **/
					uploadLatLngBean bean = new uploadLatLngBean();
					// Raised once per matching entry, so each TrajectoryService alarm gets its own
					// PendingIntent; with one shared code, getService would return the same
					// PendingIntent and each set would replace the previous alarm.
					int requestcode = 100;
					try {

						// If nothing can be read, readOAuth returns null and the resulting
						// exception falls into the catch, which starts from an empty list.
						bean.setCustom_content(readOAuth().getCustom_content());
						Log.e("SaveInfoService", "获取存储数据成功");
					} catch (Exception e) {
						bean.setCustom_content(new ArrayList<uploadLatLngInfo>());
						Log.e("SaveInfoService", "获取存储数据错误");
					}
					/** 【2】遍历实体数据，删除掉日期小于当前时间的数据 **/
					for (int i = 0; i < bean.getCustom_content().size(); i++) {
						Log.e("SaveInfoService",
								"进入for循环，删除今天之前的数据");
						// An entry is dropped only when its end date is strictly before today, so
						// an entry ending today stays. After a removal, i is stepped back so the
						// element that moved into slot i is checked. For [expired, kept], removing
						// index 0 makes i equal -1, and the loop's increment revisits index 0.
						if (DataUtils.String2TimeMillis(simpleDateFormat,
								currenttime) > DataUtils.String2TimeMillis(
								simpleDateFormat, bean.getCustom_content()
										.get(i).getEnd_date())) {
							bean.getCustom_content().remove(i);
							i--;
						}
					}
					/** 【3】删除掉实体里面含有存入数据的重复ID数据，实现替换功能 **/
					try {
						// If this JSON is missing or lacks any key read below, the catch skips the
						// merge and the save, but scheduling still runs on the pruned list.
						JSONObject cunstom_content_json = new JSONObject(
								UserInfoUtils.getTrajectoryInfo());
						for (int i_1 = 0; i_1 < bean.getCustom_content().size(); i_1++) {
							Log.e("SaveInfoService", "进入for循环，删除重复数据");
							// Only the first entry with the incoming id is removed before the new
							// one is appended, so an update replaces the old schedule instead of
							// adding a second copy.
							if (bean.getCustom_content().get(i_1).getId()
									.equals(cunstom_content_json.getString("id"))) {
								bean.getCustom_content().remove(i_1);
								break;
							}
						}
						Log.e("SaveInfoService", "开始添加信息");
						/** 【4】将需要存入的数据放入实体中 **/
						uploadLatLngInfo bean_info = new uploadLatLngInfo();
						bean_info.setStart_date(cunstom_content_json
								.getString("start_date"));
						bean_info.setEnd_date(cunstom_content_json
								.getString("end_date"));
						bean_info.setId(cunstom_content_json.getString("id"));
						bean_info
								.setStart_time(cunstom_content_json
										.getString("start_time"));
						bean_info.setEnd_time(cunstom_content_json
								.getString("end_time"));
						bean_info
								.setUpload_rate(cunstom_content_json
										.getString("upload_rate"));
						bean_info.setMember_name(cunstom_content_json
								.getString("member_name"));
						bean_info.setMember_id(cunstom_content_json
								.getString("member_id"));
						bean_info.setSpeed(cunstom_content_json
								.getString("speed"));
						bean_info.setSeller_id(cunstom_content_json
								.getString("seller_id"));
						bean_info.setPushMsgId(cunstom_content_json
								.getString("pushMsgId"));
						bean.getCustom_content().add(bean_info);
						/** 【5】将更新后的上传数据进行本地存储 */
						saveOAuth(bean);
						IsStopService.serviceStart = false;
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("SaveInfoService", "添加信息异常");
					}
					/** 【6】遍历所有数据，查看有没有符合接收定时广播的数据 **/
					for (uploadLatLngInfo bean_1 : bean.getCustom_content()) {
						Log.e("SaveInfoService",
								"进入for循环，准备发送定时广播");
						// Both ends are inclusive: an entry applies on its start date, on its end
						// date and on every day between.
						if (DataUtils.String2TimeMillis(simpleDateFormat,

						currenttime) >= DataUtils.String2TimeMillis(
								simpleDateFormat, bean_1.getStart_date())
								&& DataUtils.String2TimeMillis(
										simpleDateFormat, currenttime) <= DataUtils
										.String2TimeMillis(simpleDateFormat,
												bean_1.getEnd_date())) {
							// 如果当前日期在开始与结束日期之间
							/** 【7】判断是不是自己,如果符合设置开启服务条件 **/						
							if (bean_1.getMember_id().equals(
									String.valueOf(UserInfoUtils.getUser_id()))) {
								Log.e("SaveInfoService",
										"设置开启定位服务属性");
								IsStopService.isStop = false;
								// 获取轨迹收集的周期，并且如相对应的存储
								Intent trajectoryIntent = new Intent(
										getApplicationContext(),
										TrajectoryService.class);
								// These settings are overwritten for each matching entry, so when
								// several entries match, the last one in the list wins.
								UserInfoUtils.setTrajectoryEndTime(bean_1
										.getEnd_time());
								UserInfoUtils.setTrajectoryUploadRate(bean_1
										.getUpload_rate());
								UserInfoUtils.setTrajectorySpeed(bean_1
										.getSpeed());
								UserInfoUtils.setTrajectoryDate(currenttime);
								pi = PendingIntent
										.getService(SaveInfoService.this,
												requestcode, trajectoryIntent, 0);
								// Parsed later with the yyyy-MM-dd HH:mm pattern, so start_time
								// must read like HH:mm; otherwise the ParseException is caught and
								// no alarm is set for this entry.
								String time2 = simpleDateFormat
										.format(new Date())
										+ " "
										+ bean_1.getStart_time();
								try {
									/**【8】存储的时候进行判断，如果已经开启定位，那么就不再重复开启**/
						            SimpleDateFormat simpleDateFormat_hh = new SimpleDateFormat("HH:mm");
									String hh_mm = simpleDateFormat_hh.format(new Date());
						            // Tracking counts as already started only when
						            // TrajectoryService is running and the current clock time lies
						            // between the entry's start and end times, both inclusive.
						            if (Utils.isServiceRunning(SaveInfoService.this, "com.sysazo.tourstore.service.TrajectoryService") && DataUtils.String2TimeMillis(simpleDateFormat_hh, hh_mm) >= DataUtils.String2TimeMillis(simpleDateFormat_hh, bean_1.getStart_time()) && DataUtils.String2TimeMillis(simpleDateFormat_hh, hh_mm) <= DataUtils.String2TimeMillis(simpleDateFormat_hh, bean_1.getEnd_time())) {

										Log.e("SaveInfoService", "已经开启定位，不再启动");
									}else{
										/** 【9】定位轨迹收集不存在，设置定时广播 **/		

										Log.e("SaveInfoService", "条件成立，开始定位");
										Log.e("saveinfo----", time2);
										Date date3 = date.parse(time2);
										// A start time that has already passed today still sets
										// the alarm, and an RTC alarm with a past trigger time is
										// delivered at once.
										millionSeconds = date3.getTime();
										manager.set(AlarmManager.RTC_WAKEUP,
												millionSeconds, pi);
									}
									
									
								} catch (ParseException e) {
									e.printStackTrace();
									Log.e("SaveInfoService", "准备异常");
								}

								requestcode++;
							}

						}

					}
					/** 【10】输出当前实体数据 **/
					Gson cc = new Gson();
					String readstring = cc.toJson(bean.getCustom_content());
					Log.e("SaveInfoService" + "读取", readstring);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("SaveInfoService", "线程异常结束");
				}

				// The service stops after each run; the midnight alarm set at the top starts it
				// again.
				stopSelf();

			}
		}.start();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 本地存储
	 * 
	 * @param oAuth
	 */

	public void saveOAuth(uploadLatLngBean oAuth) {
		SharedPreferences sp = getSharedPreferences("base64", 0);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(oAuth);
			// 将对象活动数据转换成字符串
			String oAuth_Base64 = new String(Base64.encodeBase64(baos
					.toByteArray()));
			SharedPreferences.Editor editor = sp.edit();
			// 保存该字符串
			editor.putString("oAuth_1", oAuth_Base64);
			// commit blocks until the write finishes; it runs here on the worker thread.
			editor.commit();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
				oos.flush();
				oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		Log.i("ok", "存储成功");
		stopSelf();
	}

	/**
	 * 从本地获得存储信息
	 */

	public uploadLatLngBean readOAuth() {

		// Returns null on any failure, including an empty or unreadable stored value, since every
		// exception is caught and bean keeps its initial null.
		SharedPreferences sp = getSharedPreferences("base64", 0);
		String productBase64 = sp.getString("oAuth_1", "");
		byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
		ByteArrayInputStream bais = null;
		uploadLatLngBean bean = null;
		ObjectInputStream ois = null;
		try {
			bais = new ByteArrayInputStream(base64);
			ois = new ObjectInputStream(bais);
			bean = (uploadLatLngBean) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bais.close();
				ois.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

}
