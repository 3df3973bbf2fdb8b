package com.sysazo.approve.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 后台解码本地图片的缩略图, 解码结果按路径缓存在 bitmaps 中
 */
public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
	/**
	 * 路径 -> 缩略图
	 */
	public static Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	private static final int THUMB_SIZE = 200;

	private final WeakReference<ImageView> imageViewReference;
	public String imageUrl;

	public BitmapWorkerTask(ImageView imageView, String imageUrl) {
		this.imageViewReference = new WeakReference<ImageView>(imageView);
		this.imageUrl = imageUrl;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		String path = params[0];
		Bitmap bitmap = bitmaps.get(path);
		if (bitmap != null) {
			return bitmap;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= THUMB_SIZE
				&& options.outHeight / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null) {
			bitmaps.put(path, bitmap);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (isCancelled() || bitmap == null) {
			return;
		}
		ImageView imageView = imageViewReference.get();
		if (imageView == null) {
			return;
		}
		// 视图已被复用给另一个任务时不再设置
		Drawable drawable = imageView.getDrawable();
		if (drawable instanceof LoadedDrawable
				&& ((LoadedDrawable) drawable).getLoadImageTask() != this) {
			return;
		}
		imageView.setImageBitmap(bitmap);
	}
}
