/*
 * Binds a list of competitive product analysis records to list rows, each showing a rounded image
 * fetched by Universal Image Loader, a name, one text-area line and one text line per option. The
 * edit flag decides whether each row's delete checkbox is shown and mirrors the item's selected
 * state. getView applies that flag to each row as it is bound. showDelView re-applies it to rows
 * already on screen through the parent captured by the latest getView call, so it has no effect
 * until getView has run at least once. Image loads report to a listener that spins a loading
 * animation and fades each URL in only on its first successful display.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sysazo.tourstore.bean.CompeProductAanalyzeInfo;
import com.sysazo.tourstore.bean.OptionInfo;
import com.sysazo.tourstore.util.BitmapUtil;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.MyAsyncTask;
import com.sysazo.tourstore.util.Parameters;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CompetitiveProductInfoAdapter extends BaseAdapter
{
	private Context mContext;
	private List<CompeProductAanalyzeInfo> dataList;
	/**
	 * Public so callers can switch edit mode; getView reads it for each row it binds and
	 * showDelView for rows already visible.
	 */
	public boolean isEdit = false;

	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private BitmapUtil bitmapUtil;
	/**
	 * Parent from the most recent getView call; showDelView casts it to ListView and walks its
	 * children.
	 */
	private ViewGroup vg;
	private Animation operatingAnim;

	public CompetitiveProductInfoAdapter(Context mContext, List<CompeProductAanalyzeInfo> dataList, boolean isEdit)
	{
		this.mContext = mContext;
		this.dataList = dataList;
		this.isEdit = isEdit;
		bitmapUtil = new BitmapUtil(mContext);
		// Shows a loading drawable while fetching and bg_picture for a null or empty URL or a
		// failure, caches in memory and on disk, honours EXIF orientation, and rounds corners with
		// a 9dp radius.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_image_onloading)
				.showImageForEmptyUri(R.drawable.bg_picture).showImageOnFail(R.drawable.bg_picture).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(BitmapUtils.dip2px(mContext, 9)))
				.build();
		// One animation instance is shared by every row's image view, and the linear interpolator
		// keeps its speed constant.
		operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.my_onloading_anim);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		background = mContext.getResources().getDrawable(R.drawable.bg_picture);
	}

	@Override
	public int getCount()
	{
		return dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so it is not stable if the list changes.
		return position;
	}

	Drawable background;

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		vg = parent;
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_competitive_product_detail2, null);
			holder.initViewHolder(convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may have shown another item, so its checkbox is set from this one.
		holder.check_del.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
		holder.check_del.setChecked(isEdit && dataList.get(position).isSelected());
		// Option rows are added on every bind, so clearing first stops a recycled row from piling
		// up options left by earlier items.
		holder.ll_option_right_contain.removeAllViews();
		String requestUrl = dataList.get(position).getHead();
		// The loader ties the image view to this URL, so a recycled row shows the new item's image
		// and not a late result for the old one.
		ImageLoader.getInstance().displayImage(requestUrl, holder.iv_comproduct, options, animateFirstListener);
		// The 6dp padding is set on every bind because showImage sets the same padding on its own
		// path.
		int bounds = BitmapUtils.dip2px(mContext, 6f);
		holder.iv_comproduct.setPadding(bounds, bounds, bounds, bounds);
		holder.tv_comproduct_name.setText(dataList.get(position).getName());
		OptionInfo textArea = dataList.get(position).getTextArea();
		// Without a text area the line is blanked so a recycled row does not keep the previous
		// item's text.
		if (textArea != null)
		{
			String contStr = textArea.getContent();
			// Empty content gets the fixed placeholder text, so a text area named Size with empty
			// content renders as "Size : " followed by that placeholder.
			if (StringUtil.isEmpty(contStr))
			{
				contStr = "暂无";
			}
			holder.tv_content.setText(textArea.getName() + " : " + contStr);
		} else
		{
			holder.tv_content.setText("");
		}
		List<OptionInfo> optionList = dataList.get(position).getOption();
		int itemOptionViewPadding = BitmapUtils.dip2px(mContext, 2f);
		// The option list must not be null or this loop throws; an empty list adds no lines.
		for (OptionInfo info : optionList)
		{
			String contStr = info.getContent();
			if (StringUtil.isEmpty(contStr))
			{
				contStr = "暂无";
			}
			String content = info.getName() + " : " + contStr;
			// A fresh TextView is made for each option on each bind, padded 2dp above and below.
			TextView itemOptionView = new TextView(mContext);
			itemOptionView.setText(content);
			itemOptionView.setPadding(0, itemOptionViewPadding, 0, itemOptionViewPadding);
			holder.ll_option_right_contain.addView(itemOptionView);
		}
		return convertView;
	}

	/**
	 * Caches the row's child lookups and is stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	static class ViewHolder
	{
		public ImageView iv_comproduct;
		public LinearLayout ll_option_right_contain;
		public TextView tv_comproduct_name, tv_content;
		public CheckBox check_del;

		public void initViewHolder(View v)
		{
			iv_comproduct = (ImageView) v.findViewById(R.id.iv_comproduct);
			ll_option_right_contain = (LinearLayout) v.findViewById(R.id.ll_option_right_contain);
			tv_comproduct_name = (TextView) v.findViewById(R.id.tv_comproduct_name);
			tv_content = (TextView) v.findViewById(R.id.tv_content);
			check_del = (CheckBox) v.findViewById(R.id.check_del);
		}
	}

	/**
	 * One listener per adapter, so the set of already displayed URLs is shared by all its rows.
	 */
	public class AnimateFirstDisplayListener extends SimpleImageLoadingListener
	{

		/**
		 * Synchronized so it can be read and written from any callback thread; it gains one entry
		 * per distinct URL and never shrinks.
		 */
		final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingStarted(String imageUri, View view)
		{
			// The loading animation runs on the image view until the load completes, fails or is cancelled.
			view.setAnimation(operatingAnim);
			view.startAnimation(operatingAnim);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason)
		{
			view.clearAnimation();
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view)
		{
			view.clearAnimation();
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			// The spin animation is stopped before the image is shown, even when no bitmap
			// arrived.
			view.clearAnimation();
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView) view;
				// Fades only on the first display of a URL: the first time image A loads it fades
				// in, and when the row is bound to A again it appears at once because A is already
				// in the list.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay)
				{
					FadeInBitmapDisplayer.animate(imageView, 300);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Child i shows the item at the list's first visible position plus i, less its header rows.
	 */
	public void showDelView()
	{
		if (isEdit)
		{
			if (vg != null)
			{
				// The parent must be a ListView, or this cast throws.
				ListView list = (ListView) vg;
				for (int i = 0; i < vg.getChildCount(); i++)
				{
					CheckBox check_del = (CheckBox) vg.getChildAt(i).findViewById(R.id.check_del);
					if (check_del == null) continue; // the list's header and footer rows
					check_del.setVisibility(View.VISIBLE);
					// Each checkbox is reset before checking, since a visible row may still show a
					// state left from an earlier item.
					check_del.setChecked(false);
					// With the first visible position at 0 and one header, child 0 is the header
					// and is skipped, and child 1 maps to item 0 + 1 - 1 = 0.
					if (dataList.get(list.getFirstVisiblePosition() + i - list.getHeaderViewsCount()).isSelected())
					{
						check_del.setChecked(true);
					}
				}
			}
		} else
		{
			// Leaving edit mode hides and unchecks the visible checkboxes, but it does not change
			// any item's selected flag.
			if (vg != null)
			{
				for (int i = 0; i < vg.getChildCount(); i++)
				{
					CheckBox check_del = (CheckBox) vg.getChildAt(i).findViewById(R.id.check_del);
					if (check_del == null) continue; // the list's header and footer rows
					check_del.setVisibility(View.INVISIBLE);
					check_del.setChecked(false);
				}
			}

		}

	}

	/**
	 * Decodes an image file from the icon cache directory in MyAsyncTask and shows it in the given
	 * row; when the file is absent nothing happens.
	 */
	private void showImage(final ViewHolder holder, final String save_file_name)
	{
		final File file = new File(Constants.icon_cache_dir, save_file_name);
		if (file.exists())
		{

			MyAsyncTask datasAsyncTask = new MyAsyncTask(new MyAsyncTask.MyResponser()
			{

				@Override
				public Parameters preGetDatas()
				{

					return null;
				}

				@Override
				public void postResult(Object result)
				{
					// A null result leaves the image view unchanged.
					Bitmap cutBitmap = (Bitmap) result;
					if (cutBitmap != null)
					{
						int bounds = BitmapUtils.dip2px(mContext, 6f);
						holder.iv_comproduct.setPadding(bounds, bounds, bounds, bounds);
						holder.iv_comproduct.setImageBitmap(cutBitmap);
					}

				}

				@Override
				public Object getInfoData(Parameters parameters)
				{
					Bitmap cutBitmap = null;
					// The EXIF rotation is read first so the decoded bitmap can be turned upright
					// before it is cropped.
					int degree = bitmapUtil.readPictureDegree(file.getAbsolutePath());
					Bitmap basicBitmap = bitmapUtil.convertBitmap(file.getAbsolutePath());
					if (basicBitmap != null)
					{
						Bitmap bitmap = bitmapUtil.rotaingImageView(degree, basicBitmap);
						// The background drawable is decoded only to size the thumbnail and is
						// recycled afterward.
						Bitmap background = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_picture);
						int bitmapBounds = BitmapUtils.dip2px(mContext, 10f);
						// Thumbnail side is the background width less 10dp; a 200 px background at
						// density 2 gives 200 - 20 = 180, so a 180x180 crop.
						int width_height = background.getWidth() - bitmapBounds;
						Bitmap newbitmap = BitmapUtils.extractThumbnail(bitmap, width_height, width_height);
						cutBitmap = BitmapUtils.getRoundedBitmap(mContext, newbitmap);
						// Intermediate bitmaps are recycled, and only the rounded result is
						// returned for display.
						if (!basicBitmap.isRecycled())
						{
							basicBitmap.recycle();
						}
						if (!background.isRecycled())
						{
							background.recycle();
						}
						if (!bitmap.isRecycled())
						{
							bitmap.recycle();
						}
						if (!newbitmap.isRecycled())
						{
							newbitmap.recycle();
						}
					}
					return cutBitmap;
				}
			});
			datasAsyncTask.execute();
		}
	}

}
