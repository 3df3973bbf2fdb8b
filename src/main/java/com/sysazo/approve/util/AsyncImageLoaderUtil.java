package com.sysazo.approve.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 异步加载网络或本地图片, 交给 universal-image-loader
 */
public class AsyncImageLoaderUtil {
	private Context context;
	private DisplayImageOptions options;

	public AsyncImageLoaderUtil(Context context) {
		this.context = context;
	}

	/**
	 * 设置加载中、失败和空地址时显示的默认图片
	 */
	public void init(int defaultResId) {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageOnFail(defaultResId)
				.showImageForEmptyUri(defaultResId)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(
					new ImageLoaderConfiguration.Builder(context.getApplicationContext())
							.defaultDisplayImageOptions(options).build());
		}
	}

	/**
	 * 本地路径补上 file:// 后显示到 imageView
	 */
	public void SetAsyncImage(String url, ImageView imageView) {
		if (url != null && url.startsWith("/")) {
			url = "file://" + url;
		}
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
