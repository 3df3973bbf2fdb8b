package com.sysazo.tourstore.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sysazo.tourstore.activity.homepageactivity.WX_BaseActivity;
import com.sysazo.tourstore.views.TouchImageView;
import com.sysazo.tourstore2.R;

public class StorePhotoDetailActivity extends WX_BaseActivity {
	private String path;
	private TouchImageView img;
	/**
	 * Built once in onCreate and shared by both load branches.
	 */
	DisplayImageOptions options;
	private LinearLayout spinner;
	ImageButton ib_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_photo_detail);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		img = (TouchImageView) findViewById(R.id.iv_img);
		spinner = (LinearLayout) findViewById(R.id.ll_loading);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// With memory caching off and RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), the
		// large bitmap uses less memory; disk caching keeps remote images for later views.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.edit_tour_store).showImageOnFail(R.drawable.edit_tour_store)
				.cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		path = getIntent().getStringExtra("path");
		Log.e("path", path);
		// remote images load directly, anything else is treated as a local file
		if (path.contains("http://") || path.contains("https://")) {
			ImageLoader.getInstance().displayImage(path, img, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					// Only OUT_OF_MEMORY gets extra handling: dropping the memory cache frees
					// decoded bitmaps. Other failure types go straight to the toast.
					switch (failReason.getType()) {
					case OUT_OF_MEMORY:
						ImageLoader.getInstance().clearMemoryCache();
						break;
					}
					Toast.makeText(context, "图片加载失败", Toast.LENGTH_SHORT).show();
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					spinner.setVisibility(View.GONE);
				}


			});
		} else {
			ImageLoader.getInstance().displayImage("file:///" + path, img, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

					spinner.setVisibility(View.VISIBLE);

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					// Same out-of-memory handling as the remote branch.
					switch (failReason.getType()) {
					case OUT_OF_MEMORY:
						ImageLoader.getInstance().clearMemoryCache();
						break;
					}
					Toast.makeText(context, "图片加载失败", Toast.LENGTH_SHORT).show();
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					spinner.setVisibility(View.GONE);

				}
			});
		}

	}

}
