/*
 * Runs the reminder chain for clock-in and the daily work report. Each broadcast, with action
 * "workReport" or "signIn", checks the stored sign times and done-flags, may pop up AlermActivity,
 * and schedules the next alarm of its kind. Work-report alarms use request code 0 and sign-in
 * alarms use code 1, so each new set() replaces the pending alarm of the same kind. The two
 * setSecond helpers move the next alarm to the following workday and reset the matching
 * done-flags.
 */
package com.sysazo.tourstore.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysazo.tourstore.activity.homepageactivity.AlermActivity;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.ShotOpenUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * Assigned at the start of every onReceive; the helper methods read it, so they only work when
	 * called from there.
	 */
	private AlarmManager alarm;

	@Override
	public void onReceive(Context context, Intent intent) {

		alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// While notices are off, a broadcast sets no follow-up alarm, so the chain ends here.
		if (ShotOpenUtil.getIsOpenNotice(context)) {

			Calendar ca = Calendar.getInstance();
			ca.setTime(new Date());

			long signInTimePm = 0;

			try {
				if (!StringUtil.isEmpty(UserInfoUtils.getSignTimePm())) {
					signInTimePm = DataUtils.getStringToDate(UserInfoUtils
							.getSignTimePm());
				}

				SimpleDateFormat simpledateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// Today's 18:30 cutoff in epoch ms; DataUtils.getMonth() must give a yyyy-MM-dd
				// date, or the parse throws and the catch ends handling.
				long lastTime = simpledateFormat.parse(
						DataUtils.getMonth() + " 18:30:00").getTime();

				// 星期六，星期日不响
				if (ca.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
						|| ca.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
					// Returns before any rescheduling, so a weekend broadcast sets no follow-up.
					return;
				}

				// Combined case: a PM time is stored, it is afternoon, and neither the PM clock-in
				// nor the work report is done; every other case falls to the action-based
				// handling.
				if (signInTimePm != 0 && ca.get(Calendar.AM_PM) == Calendar.PM && UserInfoUtils.getIsSignPm()==0&&UserInfoUtils.getIsUploadWork()==0){
				
					 if (UserInfoUtils.getSignTimePm().contains("17:30")
							|| UserInfoUtils.getSignTimePm().contains("18:00")
							|| UserInfoUtils.getSignTimePm().contains("18:30")) {
						// Matches only within the stored PM minute; a stored time containing 18:00
						// matches from 18:00:00 to 18:00:59.
						if (UserInfoUtils.getSignTimePm().contains(
										new SimpleDateFormat("HH:mm")
												.format(System
														.currentTimeMillis()))) {
							

							// Before 18:30 the work-report alarm repeats in 30 minutes; after that
							// it moves to the next workday at 17:30. Either way, a fresh Calendar
							// then goes to setSecondSignNotice, because setSecondWorkNotice moves
							// ca forward and would skew its Friday test.
							if (System.currentTimeMillis() < lastTime) {// 当前时间
								
								// 半小时后在次打开定时器
								intent = new Intent(context, AlarmReceiver.class);
								intent.setAction("workReport");
								PendingIntent sender = PendingIntent
										.getBroadcast(context, 0, intent, 0);	
								alarm.set(AlarmManager.RTC_WAKEUP, System
										.currentTimeMillis() + 30 * 60 * 1000,
										sender);

							} else {
								// 过了下班打卡时间
								
								// 设置下次工作汇报提醒
								setSecondWorkNotice(ca, intent, context);
							}

							// 设置下次签到提醒
							setSecondSignNotice(Calendar.getInstance(), intent, context);
							
							// 弹出提醒框
							if(System.currentTimeMillis()+100>=signInTimePm){
								// The 100 ms slack lets a slightly early alarm still show the
								// popup.
								Intent intent1 = new Intent(context,
										AlermActivity.class);
								// NEW_TASK is needed because a receiver's context is not an
								// Activity.
								intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent1.putExtra("msg",
										"您的下班时间已经到了，并且您今日的工作汇报还未填写，请千万不要忘记打卡和填写工作汇报哟！");
								intent1.putExtra("sign", "MAIN");
								context.startActivity(intent1);
								
							}

						}
					}

				}
				else {
					// 判断是工作汇报、还是上班签到


					if (intent.getAction().equals("workReport")) {// 工作汇报
				
						// While the report is outstanding, the popup repeats every 30 minutes
						// until 18:30; past that, one last popup is shown and the alarm moves to
						// the next workday. Once the report is uploaded, only the next-workday
						// alarm is set, and that also clears the flag.
						if (UserInfoUtils.getIsUploadWork()==0) {
							
							if(System.currentTimeMillis()-100<lastTime){//当前时间
								Intent intent1 = new Intent(context, AlarmReceiver.class);
								intent1.setAction("workReport");
								PendingIntent sender = PendingIntent.getBroadcast(
										context, 0, intent1, 0);
								// 半小时后在次打开定时器
								alarm.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+30*60*1000,sender);
								
								intentWorkReport(context, intent1);
								
							}else{
								
								//过了下班打卡时间
								intentWorkReport(context, intent);
								setSecondWorkNotice(ca, intent, context);
							}							
							
						} else {
							// 设置下次工作汇报提醒
							setSecondWorkNotice(ca, intent, context);
						}
					} else if (intent.getAction().equals("signIn")) {

						//上班、下班签到
										GregorianCalendar gca = new GregorianCalendar();
										// In the morning, with no clock-in yet, the next signIn
										// alarm is moved to the PM sign time, and the popup
										// depends on how close the AM time is.
										if(gca.get(Calendar.AM_PM) == Calendar.AM){
										    
										    	if (UserInfoUtils.getIsSignAm()==0) {
												
												//设置下次提醒 下班时间
												Intent intent1 = new Intent(context,AlarmReceiver.class);
													intent1.setAction("signIn");
													PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent1, 0);
													alarm.set(AlarmManager.RTC_WAKEUP,DataUtils.getStringToDate(UserInfoUtils.getSignTimePm()), sender);
													
												// With an AM time of 09:00, now at 08:50 gives the
												// early warning, 08:57 gives none, and 09:02 gives
												// the late notice.
												if(System.currentTimeMillis()-100<=(DataUtils.getStringToDate(UserInfoUtils.getSignTimeAm())-300*1000)){	
												    
													//上班前5分钟提醒
													intentSignIn( context,
															intent1,
															"您上班的时间马上就要到了，请千万不要忘记打卡哟！");
												}else if(System.currentTimeMillis()-100>=DataUtils.getStringToDate(UserInfoUtils.getSignTimeAm())){
												    
												    //已经上班时间了
													 intentSignIn(
																context,
																intent1,
																"您的上班时间已经过了，但是您还未打卡，请尽快打卡哟！");
												}
										    	}
										    	
										}else if(gca.get(Calendar.AM_PM) == Calendar.PM){
										    //下班打卡
											if(System.currentTimeMillis()-100<=signInTimePm){
												
												  // Up to the PM time, only a missed morning clock-in
												  // brings a popup, and it re-arms the signIn alarm
												  // for the PM time.
												  if (UserInfoUtils.getIsSignAm()==0) {
													  
													  intentSignIn(
																context,
																intent,
															    "您的上班时间已经过了，但是您还未打卡，请尽快打卡哟！");
													  
													  //设置下次提醒 下班时间
													  Intent intent1 = new Intent(context,AlarmReceiver.class);
														intent1.setAction("signIn");
														PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent1, 0);
														alarm.set(AlarmManager.RTC_WAKEUP,DataUtils.getStringToDate(UserInfoUtils.getSignTimePm()), sender);
												  }
												
									
											}else{
											    // Past the PM time, the next workday's alarm, 5
											    // minutes before the AM time, is set before any
											    // popup.
											    setSecondSignNotice(gca, intent, context);
											    if(System.currentTimeMillis()-100>signInTimePm){//已经下班时间了  还未打卡
												
												if(UserInfoUtils.getIsSignPm()==0){
												    intentSignIn(
															context,
															intent,
														    "您的下班时间已经到了，请千万不要忘记打卡哟！");
												}
											    }
											}
										}		

					}
				}

			} catch (Exception e) {
				// Catches parse failures and a broadcast without an action; alarms set before the
				// throw stay set.
				e.printStackTrace();
			}

		}
	}

	/**
	 * 设置下次工作汇报提醒
	 * 
	 * @param ca
	 * @param intent
	 * @param context
	 * @throws ParseException
	 */
	private void setSecondWorkNotice(Calendar ca, Intent intent, Context context)
			throws ParseException {
		// Only the passed calendar's weekday is read; ca is then reset to now and advanced, so
		// Friday goes to Monday and any other day to tomorrow. The caller's Calendar is left
		// changed.
		if (ca.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			ca.setTime(new Date());
			ca.add(Calendar.DAY_OF_MONTH, 3);
		} else {
			ca.setTime(new Date());
			ca.add(Calendar.DAY_OF_MONTH, 1);
		}

		// 处理时间
		Date lastMonth = ca.getTime();
		String defaultStartDate = new SimpleDateFormat("yyyy-MM-dd")
				.format(lastMonth);

		SimpleDateFormat simpledateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		long alermTime = simpledateFormat.parse(
				defaultStartDate + " " + "17:30:00").getTime();

		Intent intent1 = new Intent(context, AlarmReceiver.class);
		intent1.setAction("workReport");
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent1,
				0);
		// Same request code and action as the other work-report alarms, so this replaces any
		// pending one. For example, on a Friday it fires on Monday at 17:30.
		alarm.set(AlarmManager.RTC_WAKEUP, alermTime, sender);
		
		//设置重置工作汇报上传状态
		UserInfoUtils.setIsUploadWork("0");
	}

	/**
	 * 设置下次签到提醒
	 * 
	 * @param ca
	 * @param intent
	 * @param context
	 * @throws ParseException
	 */
	private void setSecondSignNotice(Calendar ca, Intent intent, Context context)
			throws ParseException {
		if (ca.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			ca.setTime(new Date());
			ca.add(Calendar.DAY_OF_MONTH, 3);
		} else {
			ca.setTime(new Date());
			ca.add(Calendar.DAY_OF_MONTH, 1);
		}

		// 处理时间
		Date lastMonth = ca.getTime();
		String defaultStartDate = new SimpleDateFormat("yyyy-MM-dd")
				.format(lastMonth);
		SimpleDateFormat simpledateFormat;
		long alermTime;

			simpledateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// Appends the stored AM sign time from its first space onward, its time of day, to the
			// target date.
			alermTime = simpledateFormat.parse(
					defaultStartDate + " "
							+ UserInfoUtils.getSignTimeAm().substring(UserInfoUtils.getSignTimeAm().indexOf(" "))).getTime();
		Intent intent1 = new Intent(context, AlarmReceiver.class);
		intent1.setAction("signIn");
		PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent1,
				0);
		// Fires 5 minutes (300,000 ms) early; an AM time of 09:00:00 on a Thursday gives Friday
		// 08:55.
		alarm.set(AlarmManager.RTC_WAKEUP, alermTime-(300*1000), sender);
		
		//设置相对应的签到是否上传变成未上传状态
		UserInfoUtils.setIsSignAm("0");
		UserInfoUtils.setIsSignPm("0");

	}

	/**
	 * Launches the work-report popup as a new task with a fixed message and the GZHB tag.
	 */
	private void intentWorkReport(Context context, Intent intent) {

		Intent intent1 = new Intent(context, AlermActivity.class);
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent1.putExtra("msg", "您今天的工作汇报还未填写，请千万不要忘记哟！");
		intent1.putExtra("sign", "GZHB");
		context.startActivity(intent1);
	}

	/**
	 * Same launcher for clock-in reminders, carrying the caller's message and the DK tag.
	 */
	private void intentSignIn(Context context, Intent intent, String msg) {
		Intent intent1 = new Intent(context, AlermActivity.class);
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent1.putExtra("msg", msg);
		intent1.putExtra("sign", "DK");
		context.startActivity(intent1);
	}
}
