/*
 * Builds a cancelable loading dialog with a transparent window background and the given message;
 * the caller shows and dismisses it.
 */
package com.sysazo.tourstore.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

public class ProgressDialog {

	/**
	 * Each getDialog call overwrites these shared static fields with the newest dialog and its
	 * message view.
	 */
	private static Dialog dialog = null;
	private static TextView tv_msg = null;

	/**
	 * 显示自定提示信息的进度消息框
	 *
	 * @param context上下文
	 * @param msg提示信息
	 */
	public static Dialog getDialog(Context context, String msg) {
		dialog = new Dialog(context, R.style.progress_dialog);
		dialog.setContentView(R.layout.progressdialog);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		tv_msg = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
		tv_msg.setText(msg);
		return dialog;
	}


}
