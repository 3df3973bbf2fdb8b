package com.sysazo.tourstore.activity.mainactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截屏: 把当前窗口的视图画到一张图片上
 */
public class GlobalScreenshot {

	private Context mContext;

	public GlobalScreenshot(Context context) {
		mContext = context;
	}

	/**
	 * 截取view显示的内容, 完成后执行finisher
	 */
	public Bitmap takeScreenshot(View view, Runnable finisher, boolean statusBarVisible, boolean navBarVisible) {
		int width = view.getWidth() > 0 ? view.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
		int height = view.getHeight() > 0 ? view.getHeight() : mContext.getResources().getDisplayMetrics().heightPixels;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		finisher.run();
		return bitmap;
	}
}
