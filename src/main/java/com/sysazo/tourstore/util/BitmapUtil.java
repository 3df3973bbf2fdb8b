package com.sysazo.tourstore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import java.io.IOException;

/**
 * 照片读取、旋转和缩略图
 */
public class BitmapUtil {
	private Context context;

	public BitmapUtil(Context context) {
		this.context = context;
	}

	/**
	 * 照片 EXIF 中的旋转角度
	 */
	public int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * 按屏幕宽度缩小读图
	 */
	public Bitmap convertBitmap(String path) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		return BitmapUtils.decodeSampledBitmapFromFile_565(path, width, width);
	}

	public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		if (angle == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 本地图片的 200x200 缩略图，读不到返回 null
	 */
	public static Bitmap createImageThumbnail(String path) {
		Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile_565(path, 200, 200);
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, 200, 200);
	}
}
