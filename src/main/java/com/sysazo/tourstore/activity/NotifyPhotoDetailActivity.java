/*
 * Shows a swipeable, full-screen set of photos with a "current/total" counter, taken either from a
 * directory of local files or from a list of remote picture records, as picked by the "isLocal"
 * intent extra. onCreate reads the "data" extra into exactly one of path or list, then attaches
 * the inner ImagePagerAdapter, which reads those same outer fields to count and build pages. The
 * null state of path decides the source everywhere, so only one of the two fields may be set. The
 * start page comes from the "position" extra, and a page-change listener keeps the counter text in
 * step.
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
import com.sysazo.tourstore.bean.NotifyInfoBean;
import com.sysazo.tourstore.views.ExtendedViewPager;
import com.sysazo.tourstore.views.TouchImageView;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.util.ArrayList;

public class NotifyPhotoDetailActivity extends Activity {
	
	ImagePagerAdapter adapter;
	ExtendedViewPager pager;
	ImageButton ib_back;
	TextView tv_curPositionOfTotal;

	DisplayImageOptions options;
	private String curPositionStr = "";
	private int curPosition;
	/**
	 * Set once in onCreate from the chosen source and used only to build the counter text.
	 */
	private int totalCount = 0;
	/**
	 * Non-null only in local mode; the adapter tests it against null to pick between files and the
	 * remote list.
	 */
	private File path;
	private ArrayList<NotifyInfoBean.PicModel> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_detail3);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		tv_curPositionOfTotal = (TextView) findViewById(R.id.tv_curPositionOfTotal);
		pager = (ExtendedViewPager) findViewById(R.id.pager);
		// With isLocal true the "data" extra must be a directory File; otherwise it must be a list
		// of picture records.
		if (getIntent().getBooleanExtra("isLocal", false)) {
			path = (File) getIntent().getSerializableExtra("data");
			adapter = new ImagePagerAdapter(this);
			pager.setAdapter(adapter);
			// The count is taken once here, so the counter's total does not follow later changes
			// in the directory.
			totalCount = path.listFiles().length;
		} else {
			list = (ArrayList<NotifyInfoBean.PicModel>) getIntent().getSerializableExtra("data");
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
		
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.edit_tour_store)
				.showImageOnFail(R.drawable.edit_tour_store).cacheInMemory(false).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
	
		// The adapter is already attached, so the pager has pages and can move to the requested
		// start index.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));

		
		
		// The counter is 1-based: start position 2 with 5 pictures shows "3/5". It is set by hand
		// because the page-change listener is attached only after this jump.
		curPositionStr = (getIntent().getIntExtra("position", 0)+1)+"/" + totalCount +"";
		tv_curPositionOfTotal.setText(curPositionStr);
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				// Same 1-based format as the initial text; pos 0 of 4 gives "1/4".
				curPositionStr = (pos+1) +"/" + totalCount +"";
				tv_curPositionOfTotal.setText(curPositionStr);
			}

			@Override
			public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int pos) {
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the adapter and pager references when the screen goes away, so they no longer keep
		// the views reachable from this activity.
		adapter = null;
		pager = null;
		System.gc();
	}

	/**
	 * An inner class, so it reads the activity's path and list fields directly rather than holding
	 * its own copy of the data.
	 */
	public class ImagePagerAdapter extends PagerAdapter {
		private Context mCxt;
		DisplayImageOptions options;
		public ImagePagerAdapter(Context context) {
			mCxt = context;
			
			// These options are the ones passed to the loader for every page: a placeholder for an
			// empty or failed URI, disk caching only, and a 300 ms fade-in.
			options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.edit_tour_store)
					.showImageOnFail(R.drawable.edit_tour_store).cacheInMemory(false).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
		
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// Mirrors the source choice in onCreate; in local mode the directory is listed again
			// on every call.
			return path==null?list.size():path.listFiles().length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final LinearLayout spinner;
			
			// Each page gets a freshly inflated layout; nothing is recycled between pages.
			View imageLayout = View.inflate(mCxt, R.layout.item_photo_detail_4_viewpager, null);
			final TouchImageView imageView = (TouchImageView) imageLayout.findViewById(R.id.iv_term);
			spinner = (LinearLayout) imageLayout.findViewById(R.id.ll_loading);
			// Only remote pages drive the loading spinner through the listener; local pages load
			// without one.
			if (path == null) {
			
			ImageLoader.getInstance().displayImage(
					list.get(position).getUrl() , imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							String message = null;
							// Maps the failure type to a toast message; OUT_OF_MEMORY also empties
							// the loader's memory cache before the toast.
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
							Toast.makeText(mCxt, message, Toast.LENGTH_SHORT).show();
							
							// The spinner is hidden on both failure and completion, so it
							// disappears whatever the outcome.
							spinner.setVisibility(View.GONE);
						}
		
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});
			} else {
				BitmapFactory bmp = new BitmapFactory();
				// Pages index the array from a fresh listFiles call, so a page maps to the same
				// file only while the directory and its listing order stay unchanged. The file is
				// loaded through the image loader, which decodes it off the main thread at a size
				// sampled to the view.
				ImageLoader.getInstance().displayImage("file://" + path.listFiles()[position].getAbsolutePath(), imageView, options);
			}
					
			
			((ViewPager) container).addView(imageLayout, 0);
			// The root layout is the page key that isViewFromObject compares against.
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
			// No pager state is saved, so the restoreState above has nothing to restore.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		

	}
}
