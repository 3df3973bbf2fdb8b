/*
 * Shows short banner notifications inside an activity through the NiftyNotification library. Two
 * methods build the styles: an error style with height 52 and a download style with height 66 and
 * a different background color. Both use the same 800 animation and 1500 display durations. Each
 * show method picks a message, an effect and a style, then attaches the banner to the view with id
 * myLyout, which the activity's layout must contain.
 */
package com.sysazo.tourstore.util;

import android.app.Activity;
import android.view.Gravity;

import com.gitonway.lee.niftynotification.lib.Configuration;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;
import com.sysazo.tourstore2.R;

public class NiftyDialogUtils {

	/**
	 * Error style, built fresh on each call because its padding and height are computed from the
	 * given activity through BitmapUtils.dip2px.
	 */
	public static Configuration getConfig(Activity mAct) {
		Configuration cfg = new Configuration.Builder()
				.setAnimDuration(800)
				.setDispalyDuration(1500)
				.setBackgroundColor("#FFF64F33")
				.setTextColor("#FFFFFFFF")
				.setIconBackgroundColor("#00000000")
				.setTextPadding(BitmapUtils.dip2px(mAct, 6))
				.setViewHeight(BitmapUtils.dip2px(mAct, 52))
				.setTextGravity(Gravity.CENTER)
				.build();
		return cfg;
	}

	/**
	 * 加载数据中的通知样式
	 * @param mAct
	 * @return
	 */
	public static Configuration getLoadingNotification(Activity mAct) {
		Configuration cfg = new Configuration.Builder().setAnimDuration(800)
				.setDispalyDuration(1500)
				.setBackgroundColor("#FFFAB146")
				.setTextColor("#FFFFFFFF")
				.setIconBackgroundColor("#00000000")
				.setTextPadding(BitmapUtils.dip2px(mAct, 6))
				.setViewHeight(BitmapUtils.dip2px(mAct, 66))
				.setTextGravity(Gravity.CENTER)
				.build();
		return cfg;
	}

	public static void showNoNetConnectionNotification(Activity mAct) {
		NiftyNotificationView.build(mAct, "请检查网络连接!", Effects.flip, R.id.myLyout,getConfig(mAct)).show();
	}

	public static void showGetServiceDataFailedNotification(Activity mAct) {
		NiftyNotificationView.build(mAct, "请求服务器数据失败！", Effects.slideIn, R.id.myLyout,getConfig(mAct)).show();
	}

	/**
	 * Uses the same style as the fixed-message version, but shows the caller's text with a
	 * slide-on-top effect.
	 */
	public static void showGetServiceDataFailedNotification(Activity mAct,String msg) {
		NiftyNotificationView.build(mAct, msg, Effects.slideOnTop, R.id.myLyout,getConfig(mAct)).show();
	}

	public static void showDownloadingNotification(Activity mAct){
		NiftyNotificationView.build(mAct, "模块下载在中,详情请查看通知栏！", Effects.slideIn, R.id.myLyout,getLoadingNotification(mAct)).show();
	}
}
