/*
 * Displays a swipeable full-screen gallery of images whose list arrives in the intent, with a
 * position counter and a long-press option to save an image to the device gallery. onCreate
 * configures the shared ImageLoader, builds one page view per list entry and hands those views to
 * an inline PagerAdapter. Each page's long-press passes the bitmap that its own load produced to
 * saveImageToGallery. That method writes a JPEG on a worker thread and reports back through
 * handler, which closes the loading dialog.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.ResourcesModle;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.views.ActionSheetDialog;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ViewPagerTextActivity extends BaseShotImageActivity {

	/**
	 * Holds whichever page's image finished loading last; saving uses the per-page value instead.
	 */
	private Bitmap bitmap;

	private ViewPager viewPager;
	private ArrayList<View> pageview;
	private ArrayList<ResourcesModle> list;
	private TextView tv_count;
	private TextView tv_nav_left;
	private DialogUtils dialogUtils;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_window);
		dialogUtils=new DialogUtils(ViewPagerTextActivity.this);
		initImageLoader(ViewPagerTextActivity.this);
		// The image list comes in as a serialized extra named "list"; the counter starts at 1 of
		// its size.
		list=(ArrayList<ResourcesModle>) getIntent().getSerializableExtra("list");
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		tv_nav_left= (TextView)findViewById(R.id.tv_nav_left);
		tv_count=(TextView) findViewById(R.id.tv_count);
		tv_count.setText("1/"+list.size());
		LayoutInflater inflater = getLayoutInflater();
		pageview =new ArrayList<View>();
		IsRefush.guyRefush =false;
		for(ResourcesModle resourcesModle:list){
			View view = inflater.inflate(R.layout.pop_window_item, null);
			ImageView iv=(ImageView)view.findViewById(R.id.iv);
			// A one-element array lets two separate anonymous listeners share a value through a
			// final local: the loader writes it, and the save action reads it.
			final Bitmap[] loaded = new Bitmap[1];
			ImageLoader.getInstance().displayImage(resourcesModle.getSource_path(), iv, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String arg0, View arg1) {

				}

				@Override
				public void onLoadingFailed(String arg0, View arg1,
						FailReason arg2) {

				}

				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap loadedImage) {

					// Each page keeps its own loaded image, which stays null until it completes.
					loaded[0]=loadedImage;
					bitmap=loadedImage;
				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {

				}
			});

			iv.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					new ActionSheetDialog(ViewPagerTextActivity.this)
							.builder()
							.setCanceledOnTouchOutside(false)
							.addSheetItem("保存到相册", null, new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									saveImageToGallery(ViewPagerTextActivity.this, loaded[0]);
								}
							}) 
							.show();
					// Returning false leaves the long click unconsumed.
					return false;
				}
			});
			pageview.add(view);
		}
		PagerAdapter mPagerAdapter = new PagerAdapter(){
			@Override
			public int getCount() {

				return pageview.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {

				// Pages are keyed by the inflated views themselves, since instantiateItem returns
				// the view it added.
				return view==(object);
			}

			@Override
			public void destroyItem(View container, int position, Object object) {

				((ViewPager) container).removeView(pageview.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {

				((ViewPager)container).addView(pageview.get(position));
				return pageview.get(position);
			}

		};
		viewPager.setAdapter(mPagerAdapter);
		// The starting page comes from the "position" extra, and is 1 when that extra is absent.
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 1));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// position is zero-based, so page 0 of five shows 1/5.
				tv_count.setText((position+1)+"/"+list.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		tv_nav_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});


	}
	/**
	 * Sets up the process-wide ImageLoader with lowered thread priority, one cached size per image
	 * in memory, MD5-based disc cache file names and newest-request-first processing. onCreate
	 * calls it before any displayImage.
	 */
	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you may tune some of them,
		// or you can create default configuration by
		//  ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.writeDebugLogs() // Remove for release app
		.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 把图片保存到相册中
	 */
	public void saveImageToGallery(final Context context,final Bitmap bmp) {
		// Not cancelable while the save runs; handler closes it when the worker thread finishes.
		dialog=dialogUtils.showSquareLoadingDialog("正在保存", false);
		dialog.show();
		new Thread(){
			@Override
			public void run() {
				// Images go to a folder under the external storage root, created if missing, and
				// each file is named after the current time in milliseconds.
				File appDir = new File(Environment.getExternalStorageDirectory(), "TourStoreImage");
				if (!appDir.exists()) {
					appDir.mkdir();
				}
				String fileName = System.currentTimeMillis() +".jpg";
				file = new File(appDir, fileName);
				// The result code sent to handler is 1 after the file is written and inserted, and
				// 2 when any step throws.
				int result = 1;
				try {
					FileOutputStream fos = new FileOutputStream(file);
					try {
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
					} finally {
						// Closes the stream even when compress or flush throws.
						fos.close();
					}
					// Registers the written file with the system media store so that gallery apps
					// list it.
					MediaStore.Images.Media.insertImage(context.getContentResolver(),file.getAbsolutePath(),fileName, null);
				} catch (Exception e) {
					e.printStackTrace();
					result = 2;
				}
				file=null;
				// handler was created with the activity on the main thread, so cancelling the
				// dialog and showing the toast run on the UI thread.
				handler.sendEmptyMessage(result);
			}

		}.start();

	}
	File file;
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dialog.cancel();
			// Success gives no message; only code 2 shows a toast.
			if (msg.what == 2) {
				Toast.makeText(ViewPagerTextActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
