package com.sysazo.tourstore.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sysazo.tourstore.activity.CheckImagesActivity;
import com.sysazo.tourstore.managers.MediaManager;

/**
 * 添加图片：拍照（请求码 0）或从本地图片中选（请求码 2，结果在 "resultList"）
 */
public class CheckImagesUtil {

	public static void showDialog(Activity activity) {
		showDialog(activity, null, null);
	}

	public static void showDialog(final Activity activity, final String username, final String storename) {
		new AlertDialog.Builder(activity).setItems(new String[] { "拍照", "从相册选择" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							MediaManager.getInstance().handlePhotoFile(activity, username, storename);
						} else {
							activity.startActivityForResult(new Intent(activity, CheckImagesActivity.class), 2);
						}
					}
				}).setNegativeButton("取消", null).show();
	}
}
