/*
 * Shows one image full screen in a zoomable TouchImageView, loaded with Universal Image Loader
 * from the URL in the "maskUrl" intent extra. The listener shows the loading layout when loading
 * starts and hides it when loading ends. On failure it also shows a toast naming the failure type.
 * If the URL is empty, nothing is loaded. The back button closes the page.
 */
package com.sysazo.tourstore.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.views.TouchImageView;
import com.sysazo.tourstore2.R;

/**
 * 查看头像的页面
 * 
 * 
 */
public class ProfileMaskDetailActivity extends Activity {
	TouchImageView imageView1;
	DisplayImageOptions options;
	ImageButton ib_back;
	private ProfileMaskDetailActivity instance;
	LinearLayout spinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_mask_detail);
		instance = this;
		imageView1 = (TouchImageView) findViewById(R.id.iv_term);
		spinner = (LinearLayout) findViewById(R.id.ll_loading);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		// The image is cached on disk but not in memory. RGB_565 uses 2 bytes per pixel instead of
		// 4. The fallback drawable is shown for an empty URI or a failed load, and loaded images
		// fade in over 300 ms.
		options = new DisplayImageOptions.Builder().
				showImageForEmptyUri(R.drawable.edit_tour_store).
				showImageOnFail(R.drawable.edit_tour_store).
				cacheInMemory(false).
				cacheOnDisk(true).
				bitmapConfig(Bitmap.Config.RGB_565).
				displayer(new FadeInBitmapDisplayer(300)).
				build();
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		String maskUrl = getIntent().getStringExtra("maskUrl");
		// A null or empty URL skips loading entirely, so the listener never runs and the loading
		// layout keeps its layout-defined visibility.
		if(!StringUtil.isEmpty(maskUrl)){
			ImageLoader.getInstance().displayImage(maskUrl, imageView1, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}
	
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					String message = null;
					// Turns the failure type into a short toast text. For OUT_OF_MEMORY the
					// loader's memory cache is also cleared to release bitmaps.
					switch (failReason.getType()) {
					case IO_ERROR:
						message = "Input/Output error";
						break;
					case DECODING_ERROR:
						message = "Image can't be decoded";
						break;
					case NETWORK_DENIED:
						message = "Downloads are denied";
						break;
					case OUT_OF_MEMORY:
						message = "Out Of Memory error";
						ImageLoader.getInstance().clearMemoryCache();
						break;
					case UNKNOWN:
						message = "Unknown error";
						break;
					}
					Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
					// The loading layout is hidden on failure as well as on success, so it never
					// stays over the fallback image.
					spinner.setVisibility(View.GONE);
				}
	
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}
			});
		}
	}
}
