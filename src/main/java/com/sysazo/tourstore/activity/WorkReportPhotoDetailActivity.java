/*
 * Shows a swipeable, full-screen set of photos, starting at the page given by the "position"
 * extra, with a "current/total" counter that is updated on every page change. The "data" extra is
 * read as a directory File when "isLocal" is true, and otherwise as a list of ResourceListModel.
 * The adapter uses path being null or not to pick its source: remote paths go through Universal
 * Image Loader with a loading spinner, and local files are decoded directly at a reduced size
 * fitted to the screen.
 */
package com.sysazo.tourstore.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sysazo.tourstore.bean.ResourceListModel;
import com.sysazo.tourstore.views.ExtendedViewPager;
import com.sysazo.tourstore.views.TouchImageView;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片详情
 * 
 */
public class WorkReportPhotoDetailActivity extends Activity {
	ImageButton ib_back;
	TextView tv_curPositionOfTotal;

	ExtendedViewPager pager;
	ImagePagerAdapter adapter;
	DisplayImageOptions options;
	private ArrayList<ResourceListModel> list;
	/**
	 * Set only in local mode; the adapter treats a non-null value as meaning the pages come from
	 * this directory's files.
	 */
	private File path;// 本地图片路径
	private String curPositionStr = "";
	/**
	 * Page total used in the counter text; it is taken from the same source that the adapter
	 * counts.
	 */
	private int totalCount = 0;
	private int curPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_detail3);

		ib_back = (ImageButton) findViewById(R.id.ib_back);
		tv_curPositionOfTotal = (TextView) findViewById(R.id.tv_curPositionOfTotal);
		pager = (ExtendedViewPager) findViewById(R.id.pager);

		if (getIntent().getBooleanExtra("isLocal", false)) {
			path = (File) getIntent().getSerializableExtra("data");
			adapter = new ImagePagerAdapter(this);
			pager.setAdapter(adapter);
			totalCount = path.listFiles().length;
		} else {
			list = (ArrayList<ResourceListModel>) getIntent()
					.getSerializableExtra("data");
			adapter = new ImagePagerAdapter(this);
			pager.setAdapter(adapter);
			totalCount = list.size();
		}

		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// These activity-level options are built with the same settings as the ones the adapter
		// builds for itself.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.edit_tour_store)
				.showImageOnFail(R.drawable.edit_tour_store).cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// Applied after the adapter is attached so that the index points to an existing page.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
		// Set by hand because the page listener is registered afterwards; for example, position 2
		// of 5 images shows "3/5".
		curPositionStr = new StringBuilder().append(getIntent().getIntExtra("position", 0) + 1)
				.append("/").append(totalCount).toString();
		tv_curPositionOfTotal.setText(curPositionStr);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The counter is one-based, so page 0 shows "1/total".
				curPositionStr = new StringBuilder().append(position + 1).append("/")
						.append(totalCount).toString();
				tv_curPositionOfTotal.setText(curPositionStr);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int position) {

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter = null;
		pager = null;
		System.gc();
	}

	/**
	 * 图片viewpager适配器
	 * 
	 * 
	 */
	public class ImagePagerAdapter extends PagerAdapter {
		DisplayImageOptions options;
		private Context mCxt;

		public ImagePagerAdapter(Context context) {
			this.mCxt = context;
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.edit_tour_store)
					.showImageOnFail(R.drawable.edit_tour_store).cacheInMemory(false)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300)).build();

		}

		/**
		 * Detaches the page view that instantiateItem returned as the page key.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// Uses the same null test on path as instantiateItem, so the count and the loaded
			// pages come from one source.
			return path == null ? list.size() : path.listFiles().length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = android.view.View.inflate(mCxt,
					R.layout.item_photo_detail_4_viewpager, null);

			TouchImageView imageView = (TouchImageView) imageLayout
					.findViewById(R.id.iv_term);
			final LinearLayout spinner = (LinearLayout) imageLayout
					.findViewById(R.id.ll_loading);

			if (path == null) {
				// 不是本地图片
				ImageLoader.getInstance().displayImage(list.get(position).getPath(),
						imageView, options, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								spinner.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								String message = null;
								// Each failure type is mapped to a toast message; an out-of-memory
								// failure also clears the loader's memory cache.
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
								Toast.makeText(mCxt, message, Toast.LENGTH_SHORT)
										.show();

								spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								spinner.setVisibility(View.GONE);

							}
						});
			} else {
				BitmapFactory bf = new BitmapFactory();
				// Pages map to files by index, in the order that listFiles returns them.
				String file = path.listFiles()[position].getAbsolutePath().toString();
				// Reads the dimensions first, then decodes at a power-of-two reduction that still
				// covers the screen.
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// With inJustDecodeBounds set, decodeFile returns no bitmap and only fills in
				// outWidth and outHeight.
				opts.inJustDecodeBounds = true;
				bf.decodeFile(file, opts);
				int maxW = mCxt.getResources().getDisplayMetrics().widthPixels;
				int maxH = mCxt.getResources().getDisplayMetrics().heightPixels;
				opts.inSampleSize = 1;
				// The factor doubles only while both halved dimensions still reach the screen
				// size; for example, a 4320x7680 image on a 1080x1920 screen gives 2, then 4
				// (1080x1920), and stops before 8.
				while (opts.outWidth / (opts.inSampleSize * 2) >= maxW
						&& opts.outHeight / (opts.inSampleSize * 2) >= maxH) {
					opts.inSampleSize *= 2;
				}
				// Must be cleared before the second call, or decodeFile would again return only
				// the bounds.
				opts.inJustDecodeBounds = false;
				Bitmap bmp = bf.decodeFile(file, opts);
				imageView.setImageBitmap(bmp);
			}
			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}
}
