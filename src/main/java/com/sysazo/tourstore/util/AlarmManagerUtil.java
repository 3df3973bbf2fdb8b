/*
 * Schedules workday reminder alarms with the system AlarmManager, each delivered as a broadcast to
 * AlarmReceiver under the action "workReport" or "signIn". init stores the context and alarm
 * service in static fields, then schedules only when ShotOpenUtil reports notices enabled.
 * Saturdays and Sundays schedule nothing, and each reminder is set only when
 * NavigationActivity.signs contains its code: "GZHB" for reports, "DK" for sign-in.
 */
package com.sysazo.tourstore.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore.receiver.AlarmReceiver;

import java.util.Calendar;
import java.util.Date;

public class AlarmManagerUtil {
    private static Context mContext;
    private static AlarmManager alarm;
    /**
     * Must stay in ascending order, since the loop sets the first time still ahead: at 17:45 it
     * picks 18:00, and after 18:30 no report alarm is set.
     */
    private static String[] times = { "17:30", "18:00", "18:30" };

    public static void init(Context context) {
        mContext = context;
        alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (ShotOpenUtil.getIsOpenNotice(mContext)) {
            initAlarmManger();
        }

    }

    private static void initAlarmManger() {
        try {
            Calendar ca = Calendar.getInstance();
            ca.setTime(new Date());
            // no reminders at weekends
            if (ca.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                    || ca.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                return;
            }
            if (NavigationActivity.signs.contains("GZHB")) {
                Intent report_intent = new Intent(mContext, AlarmReceiver.class);
                report_intent.setAction("workReport");
                // Getting this same pending intent on a later init makes AlarmManager replace the
                // earlier report alarm rather than add another; request code 1 below keeps the
                // sign-in alarm separate.
                PendingIntent report_sender = PendingIntent.getBroadcast(mContext, 0,
                        report_intent, 0);
                // schedule the next report reminder still ahead today
                for (String time : times) {
                    if (System.currentTimeMillis() < DataUtils.getTime(time)) {
                        alarm.set(AlarmManager.RTC_WAKEUP, DataUtils.getTime(time), report_sender);
                        break;
                    }
                }
            }
            if (NavigationActivity.signs.contains("DK")) {
                Intent sign_intent = new Intent(mContext, AlarmReceiver.class);
                sign_intent.setAction("signIn");
                PendingIntent sign_sender = PendingIntent.getBroadcast(mContext, 1, sign_intent, 0);

                if (StringUtil.isEmpty(UserInfoUtils.getSignTimeAm())) {
                    // With no morning sign-in time there is no sign-in alarm at all, not even at
                    // sign-out time.
                    return;
                }
                // remind 5 minutes before sign-in if still more than 7 minutes away, otherwise at sign-out time
                if (DataUtils.getStringToDate(UserInfoUtils.getSignTimeAm()) - 7 * 60 * 1000 > System
                        .currentTimeMillis()) {
                    // Example: sign-in at 09:00 and now 08:50 gives 08:53 > 08:50, so the alarm
                    // fires at 08:55; at 08:54 the check fails and the sign-out time is used
                    // instead.
                    alarm.set(AlarmManager.RTC_WAKEUP,
                            DataUtils.getStringToDate(UserInfoUtils.getSignTimeAm())
                                    - 5 * 60 * 1000L, sign_sender);
                } else {
                    alarm.set(AlarmManager.RTC_WAKEUP, DataUtils.getStringToDate(UserInfoUtils.getSignTimePm()),
                            sign_sender);
                }
            }
        } catch (Exception e) {
            // Any exception while scheduling is printed and the remaining steps are skipped.
            e.printStackTrace();
        }

    }

}
