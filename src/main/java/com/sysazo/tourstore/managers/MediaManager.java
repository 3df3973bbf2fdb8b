package com.sysazo.tourstore.managers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ToastUtils;

import java.io.File;

/**
 * 拍照：相机把照片存到 MyUtils.tempPhotoPath，结果以请求码 0 回到界面，界面再压缩存入照片目录
 */
public class MediaManager {
	private static MediaManager mediaManager = null;

	public static synchronized MediaManager getInstance() {
		if (mediaManager == null) {
			mediaManager = new MediaManager();
		}
		return mediaManager;
	}

	private MediaManager() {
	}

	public void handlePhotoFile(Activity activity) {
		if (!MyUtils.haveSdCard()) {
			ToastUtils.show(activity, "未找到存储卡，无法拍照！");
			return;
		}
		FileUtils.createFolder(Constants.temp_photo_dir);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(MyUtils.tempPhotoPath)));
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * 拍摄人和门店名由界面在压缩时加为水印，这里与上面相同
	 */
	public void handlePhotoFile(Activity activity, String username, String storename) {
		handlePhotoFile(activity);
	}
}
