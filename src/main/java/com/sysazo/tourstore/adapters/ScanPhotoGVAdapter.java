/*
 * Shows downloaded photos as rounded thumbnails in a grid. Each bind clears the cell. If the local
 * file exists, a background task decodes, shrinks and rounds it, and the result is applied only if
 * the cell is still bound to the same position. Finished thumbnails go into bitmapList so
 * releaseBitmaps can recycle them. Tapping a cell opens the photo detail screen with the whole
 * list and the tapped index.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sysazo.tourstore.activity.PhotoDetailActivity;
import com.sysazo.tourstore.bean.DonwloadResInfo;
import com.sysazo.tourstore.bean.PhotoDetailInfo;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.CloseActivity;
import com.sysazo.tourstore.util.MyAsyncTask;
import com.sysazo.tourstore.util.Parameters;
import com.sysazo.tourstore.views.RecRoundImageView;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ScanPhotoGVAdapter extends BaseAdapter {
	private Context mContext;
	private List<DonwloadResInfo> data;
	/**
	 * Thumbnail edge length in pixels, read once from a dimension resource.
	 */
	private int width_height;
	/**
	 * The rounded thumbnail shown in each row is kept here until releaseBitmaps recycles it. A recycled
	 * bitmap cannot be drawn, so release only when the grid is gone.
	 */
	public List<Bitmap> bitmapList = new ArrayList<Bitmap>();

	public ScanPhotoGVAdapter(Context context, List<DonwloadResInfo> data,
			String tourStoreId, String optionId) {
		this.mContext = context;
		this.data = data;
		//图片大小
		width_height = mContext.getResources().getDimensionPixelSize(
				R.dimen.item_gridview_width_height);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids change when the list changes.
		return position;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_gv_item, null);
			holder.initView(convertView);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The image is cleared before any load so a reused cell never shows the previous photo
		// while its own thumbnail is pending. If the file is missing, no task starts and the cell
		// stays empty.
		File file = new File(data.get(position).getLocalSavePath());
		holder.boundPosition = position;
		holder.iv_photo.setImageBitmap(null);
		holder.iv_photo.setVisibility(View.VISIBLE);
		if (file.exists()) {
			final ViewHolder holder1 = holder;
			MyAsyncTask asyncTask = new MyAsyncTask(
					new MyAsyncTask.MyResponser() {

						@Override
						public Parameters preGetDatas() {
							return null;
						}

						@Override
						public void postResult(Object result) {
							Bitmap cutBitmap = (Bitmap) result;
							// A reused cell may be rebound to another position before decoding
							// finishes. In that case the late result is dropped.
							if (holder1.boundPosition != position) {
								return;
							}
							if (null != cutBitmap) {
								int bounds = BitmapUtils.dip2px(mContext, 4);
								final ViewGroup.LayoutParams params = holder1.iv_photo
										.getLayoutParams();
								// The view is sized to a square the height of the bitmap, with 4
								// dp padding on every side.
								params.width = cutBitmap.getHeight();
								params.height = cutBitmap.getHeight();
								holder1.iv_photo.requestLayout();

								holder1.iv_photo.setPadding(bounds,
										bounds, bounds, bounds);
								
								final WeakReference<Bitmap> wrCutBitmap = new WeakReference<Bitmap>(cutBitmap);
								// The bitmap this cell showed before is removed from bitmapList
								// before the new one is added, so the list holds one entry per
								// cell instead of one per bind.
								bitmapList.remove(holder1.bitmap);
								holder1.bitmap = cutBitmap;
								bitmapList.add(cutBitmap);
								holder1.iv_photo
										.setImageBitmap(wrCutBitmap.get());

							} else {

								// When no rounded bitmap was produced, the image view is hidden.
								holder1.iv_photo.setVisibility(View.GONE);
							}

						}

						@Override
						public Object getInfoData(Parameters parameters) {
							// Runs in the background. It decodes a sampled bitmap, cuts a
							// width_height square thumbnail and rounds it, then recycles the two
							// intermediate bitmaps so only the rounded one remains.
							Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFileStream(data.get(position).getLocalSavePath());
							final WeakReference<Bitmap> wrBitmap = new WeakReference<Bitmap>(bitmap);
							Bitmap newbitmap = BitmapUtils.extractThumbnail(wrBitmap.get(),width_height,width_height);
							final WeakReference<Bitmap> wrNewBitmap = new WeakReference<Bitmap>(newbitmap);
							Bitmap cutBitmap = null;
							if (null != newbitmap) {
								cutBitmap = BitmapUtils.getRoundedBitmap(mContext,wrNewBitmap.get());
								if (!bitmap.isRecycled()) {
									bitmap.recycle();
								}
								if (!newbitmap.isRecycled()) {
									newbitmap.recycle();
								}
								
							}
							return cutBitmap;
						}

					});
			WeakReference<MyAsyncTask> weakRef = new WeakReference<MyAsyncTask>(
					asyncTask);
			weakRef.get().execute();
		}

		// The listener is replaced on every bind so it always captures the current position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						PhotoDetailActivity.class);
				PhotoDetailInfo info = new PhotoDetailInfo(position,
						data);
				intent.putExtra("PhotoDetailInfo", info);
				mContext.startActivity(intent);

				// After the detail screen starts, the activity held in CloseActivity.activity is
				// finished, if there is one.
				if (CloseActivity.activity != null) {
					CloseActivity.activity.finish();
				}

			}
		});

		return convertView;
	}

	/**
	 * Recycles every bitmap still in the list. The list keeps its entries.
	 */
	public void releaseBitmaps() {
		/** 清楚缓冲的图片 */
		for (Bitmap bm : bitmapList) {
			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
			}
		}
		System.gc();
	}

	/**
	 * Holds the views of one cell, the position the cell is currently bound to, and the bitmap it
	 * last displayed.
	 */
	class ViewHolder {
		public RecRoundImageView iv_photo;
		public ImageView btn_delete_media;
		int boundPosition;
		Bitmap bitmap;

		void initView(View view) {
			iv_photo = (RecRoundImageView) view.findViewById(R.id.iv_photo);
			iv_photo.setType(1);
			// Sets a corner radius of 10 dp, converted to pixels for the current display.
			iv_photo.setBorderRadius((int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources()
							.getDisplayMetrics()));
			btn_delete_media = (ImageView) view
					.findViewById(R.id.btn_delete_media);
		}
	}

}
