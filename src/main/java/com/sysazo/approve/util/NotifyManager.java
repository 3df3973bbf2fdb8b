/*
 * Posts and cancels status-bar notifications through the system NotificationManager. Three
 * showNotify overloads build a PendingIntent, fill a Notification and post it under a
 * caller-chosen id. One targets an activity class, one takes a ready Intent and adds default
 * sound, vibration and lights, and one swaps in a custom RemoteViews layout. Each method fetches
 * the manager from its context first, so no setup call is needed.
 */
package com.sysazo.approve.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

// 描述：Notification.flags属性可以组合下面的一个或多个值：
//FLAG_AUTO_CANCEL 该通知能被状态栏的清除按钮给清除掉
//FLAG_NO_CLEAR    该通知不能被状态栏的清除按钮给清除掉
//FLAG_ONGOING_EVENT 通知放置在正在运行
//FLAG_INSISTENT  是否一直进行，比如音乐一直播放，知道用户响应

public final class NotifyManager {

    /**
     * These bit values match Notification's FLAG_ fields, so a mix such as FLAG_AUTO_CANCEL |
     * FLAG_ONLY_ALERT_ONCE = 0x18 is stored in Notification.flags unchanged.
     */
    public static final int FLAG_SHOW_LIGHTS = 0x00000001;

    public static final int FLAG_ONGOING_EVENT = 0x00000002;

    public static final int FLAG_INSISTENT = 0x00000004;

    public static final int FLAG_ONLY_ALERT_ONCE = 0x00000008;

    public static final int FLAG_AUTO_CANCEL = 0x00000010;

    public static final int FLAG_NO_CLEAR = 0x00000020;

    private static NotificationManager notifiManager;

    private NotifyManager() {
    }

    /**
     * 显示Notify
     *
     * @param context
     * @param targetActivity 点击Notify, 跳转的目标Activity
     * @param flags          Notify模式标志
     * @param ico            Notify小图标
     * @param id             该Notify的唯一ID
     * @param tiker          Notify到达状态栏时, 显示的文字
     * @param title          Notify的标题文本
     * @param text           Notify的内文本
     */
    public static void showNotify(Context context, Class<?> targetActivity, int flags, int ico, int id, String tiker, String title, String text) {
        notifiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notifyIntent = new Intent();
        if (targetActivity != null) {
            notifyIntent.setClass(context, targetActivity);
        }
        // CLEAR_TOP finishes activities above an existing instance of the target so that instance
        // is reused; NEW_TASK allows the launch from a notification outside any task.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means any call whose intent matches an earlier
        // one by filterEquals (extras ignored) reuses that PendingIntent and overwrites its
        // extras.
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification myNoti = new Notification();
        myNoti.flags = flags;
        myNoti.icon = ico;
        myNoti.tickerText = tiker;
        myNoti.setLatestEventInfo(context, title, text, appIntent);

        // Posting again with the same id replaces the shown notification instead of adding one;
        // cancelNotify takes that id to remove it.
        notifiManager.notify(id, myNoti);
    }
    public static void showNotify(Context context, Intent notifyIntent, int flags, int ico, int id, String tiker, String title, String text) {
        notifiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The caller's intent is used as given, so its launch flags are the caller's to set. With
        // request code 0, a later intent equal apart from extras replaces the extras that earlier
        // notifications deliver.
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification myNoti = new Notification();
        myNoti.flags = flags;
        myNoti.defaults=Notification.DEFAULT_ALL;
        myNoti.icon = ico;
        myNoti.tickerText = tiker;
        myNoti.setLatestEventInfo(context, title, text, appIntent);

        notifiManager.notify(id, myNoti);
    }

    /**
     * 显示Notify
     *
     * @param context
     * @param nView
     * @param targetActivity 点击Notify, 跳转的目标Activity
     * @param flags          Notify模式标志
     * @param ico            Notify小图标
     * @param id             该Notify的唯一ID
     * @param title          Notify的标题文本
     * @param text           Notify的内文本
     */
    public static void showNotify(Context context, RemoteViews nView, Class<?> targetActivity, int flags, int ico, int id, String title, String text) {
        notifiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notifyIntent = new Intent();
        if (targetActivity != null) {
            notifyIntent.setClass(context, targetActivity);
        }
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification myNoti = new Notification();
        myNoti.flags = flags;
        myNoti.icon = ico;
        myNoti.setLatestEventInfo(context, title, text, appIntent);
        // Set after setLatestEventInfo because that call fills contentView with the standard
        // layout; assigning nView afterwards replaces it, while contentIntent stays.
        myNoti.contentView = nView;

        notifiManager.notify(id, myNoti);
    }

    /**
     * 取消显示某个Notify
     *
     * @param context
     * @param id
     */
    public static void cancelNotify(Context context, int id) {
        notifiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifiManager.cancel(id);
    }

    /**
     * 取消显示所有本程序的Notify
     *
     * @param context
     */
    public static void cancelAllNotify(Context context) {
        notifiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, whatever its id.
        notifiManager.cancelAll();
    }

}
