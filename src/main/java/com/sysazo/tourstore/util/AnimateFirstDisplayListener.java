/*
 * Image-loading listener for Universal Image Loader that runs a caller-supplied animation on the
 * target view while an image loads. It clears that animation when loading completes, fails or is
 * cancelled, and fades the image in only on the first successful display of each URI. The
 * constructor builds default display options with loading and error placeholders, memory and disk
 * caching, EXIF handling and rounded corners.
 */
package com.sysazo.tourstore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sysazo.tourstore2.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/**
	 * URIs already faded in; the list is synchronized, and nothing in this class removes entries,
	 * so it grows by one per new URI.
	 */
	final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	private Animation operatingAnim;
	private DisplayImageOptions options;

	public DisplayImageOptions getOptions() {
		return options;
	}

	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}

	public AnimateFirstDisplayListener(Context context) {
		// The corner radius is 9 dp converted to pixels for the given context, which is the only
		// use of the context.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_image_onloading)
				.showStubImage(R.drawable.icon_image_onloading).showImageForEmptyUri(R.drawable.icon_user_mark)
				.showImageOnFail(R.drawable.icon_user_mark).cacheInMemory(true).cacheOnDisc(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(BitmapUtils.dip2px(context, 9f))).build();
	}

	public void setOperatingAnimation(Animation animation) {
		operatingAnim = animation;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		view.setAnimation(operatingAnim);
		view.startAnimation(operatingAnim);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		view.clearAnimation();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		view.clearAnimation();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		view.clearAnimation();
		if (loadedImage != null) {
			// Precondition: the view handed to the loader is an ImageView.
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				// A 300 ms fade; later completions for the same URI show the image without it.
				FadeInBitmapDisplayer.animate(imageView, 300);
				displayedImages.add(imageUri);
			}
		}
	}
}
