package com.sysazo.tourstore.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像：相册选图(请求码 0)、拍照(请求码 1，存为 basic_dir/temp_faceImage.jpg)、裁剪(请求码 2)
 */
public class UserpicUtil {
	private static final String[] items = { "从相册选择", "拍照" };

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void showDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("设置头像")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							activity.startActivityForResult(intent, 0);
						} else {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							if (hasSdcard()) {
								FileUtils.createFolder(Constants.basic_dir);
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(Constants.basic_dir, "temp_faceImage.jpg")));
							}
							activity.startActivityForResult(intent, 1);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 裁剪成 200x200，结果在返回的 extras "data" 里
	 */
	public static void startPhotoZoom(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 2);
	}
}
