/*
 * Pages through full-size photos of a PhotoDetailInfo in a ViewPager, one page per entry in its
 * data list. Each page gets an image URI: a path holding the thumbnail marker is turned into a
 * download URL for the full image, and any other path is read as a local file. The image is loaded
 * through Universal Image Loader. The loaded bitmap is kept per page for a long-press option that
 * saves it to the gallery. Saving runs on a worker thread while a loading dialog shows, and the
 * handler closes that dialog.
 */
package com.sysazo.tourstore.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sysazo.tourstore.bean.PhotoDetailInfo;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.views.ActionSheetDialog;
import com.sysazo.tourstore.views.TouchImageView;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.io.FileOutputStream;

public class ImagePagerAdapter extends PagerAdapter {
	private PhotoDetailInfo detailInfo;
	DisplayImageOptions options;
	private Context mCxt;
	/**
	 * Overwritten by each instantiateItem call and used only within that call.
	 */
	String bitmapPath;
	private DialogUtils dialogUtils;
	/**
	 * Holds the last bitmap loaded by any page. Saving uses the per-page array instead.
	 */
	private Bitmap bm1;

	public ImagePagerAdapter(Context context,PhotoDetailInfo detailInfo) {
		this.mCxt = context;
		this.detailInfo=detailInfo;
		// Uses a fallback image for empty URIs and failures and caches on disk only. RGB_565 uses
		// 2 bytes per pixel instead of 4, and images fade in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.edit_tour_store)
				.showImageOnFail(R.drawable.edit_tour_store).cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		dialogUtils = new DialogUtils(context);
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
		return detailInfo.getDatalist().size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = View.inflate(mCxt, R.layout.item_photo_detail_4_viewpager, null);
		final TouchImageView imageView = (TouchImageView) imageLayout.findViewById(R.id.iv_term);
		final LinearLayout spinner = (LinearLayout) imageLayout.findViewById(R.id.ll_loading);
		// A one-element array lets the load listener store this page's bitmap where the long-click
		// handler can read it. It stays null until loading completes.
		final Bitmap[] pageBitmap = new Bitmap[1];
		bitmapPath = detailInfo.getDatalist().get(position).getLocalSavePath();
		String flagStr = "_300_300.";
		// Example: ".../abc_300_300.jpg" gives the name "abc.jpg", and the URL becomes the
		// download header, a separator, then "abc.jpg".
		if (bitmapPath.contains(flagStr)) {

			String newBitmapName = bitmapPath.substring(bitmapPath.lastIndexOf("/") + 1).replace(flagStr, ".");
			String originalImageUrl = detailInfo.getDatalist().get(position).getDownloadHeadr() + File.separator + newBitmapName;
			bitmapPath = originalImageUrl;
		} else {
			bitmapPath = "file://" + bitmapPath;
		}
		System.err.println("加载之前： " +bitmapPath);
		ImageLoader.getInstance().displayImage(bitmapPath, imageView, options,new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								spinner.setVisibility(android.view.View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
								// Turns the failure type into a toast text. Out of memory also
								// empties the loader's memory cache.
								String message = null;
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
								spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
								spinner.setVisibility(View.GONE);
								bm1 = loadedImage;
								pageBitmap[0] = loadedImage;
							}
						});

		imageView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				new ActionSheetDialog(mCxt).builder().setCanceledOnTouchOutside(false)
						.addSheetItem("保存到相册", null, new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								// Passes null if the page's image has not finished loading; the
								// save then fails inside the worker and shows the failure toast.
								saveImageToGallery(mCxt,pageBitmap[0]);

							}
						}).show();
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});

		((ViewPager) view).addView(imageLayout, 0);

		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the inflated layout itself.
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

	/**
	 * Created with no looper argument, so it runs on the thread that built the adapter. It closes
	 * the save dialog and shows a toast only when what is 0, meaning failure; success (1) is
	 * silent.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.cancel();
			if (msg.what == 0) {
				Toast.makeText(mCxt, "保存失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Writes the bitmap as a JPEG at quality 100, named by the current milliseconds, into the
	 * TourStoreImage folder on external storage. It then registers the file with MediaStore. Any
	 * exception, including a null bitmap, turns saved false.
	 */
	public void saveImageToGallery(final Context context , final Bitmap bmp) {
		// 首先保存图片

		dialog = dialogUtils.showSquareLoadingDialog("正在保存", false);
		dialog.show();
		new Thread(){
			public void run(){
				File appDir = new File(Environment.getExternalStorageDirectory(), "TourStoreImage");
				if (!appDir.exists()) {
					// mkdir creates one level only. If it fails, opening the stream throws and the
					// save is reported as failed.
					appDir.mkdir();
				}
				String fileName = System.currentTimeMillis() + ".jpg";
				file = new File(appDir, fileName);

				boolean saved = true;
				try {
					FileOutputStream fos = new FileOutputStream(file);
					try {
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
					} finally {
						fos.close();
					}
					MediaStore.Images.Media.insertImage(context.getContentResolver(),
							file.getAbsolutePath(), fileName, null);
				} catch (Exception e) {
					e.printStackTrace();
					saved = false;
				}
				file = null;
				handler.sendEmptyMessage(saved ? 1 : 0);
			}
		}.start();

	}
	/**
	 * Shared between saveImageToGallery and the handler, which cancels whichever dialog was shown
	 * last.
	 */
	private Dialog dialog;
	File file;
}
