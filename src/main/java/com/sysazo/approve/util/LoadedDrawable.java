/*
 * A transparent ColorDrawable that holds a weak reference to a BitmapWorkerTask; getLoadImageTask
 * returns that task, or null once it has been garbage-collected.
 */
package com.sysazo.approve.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

public class LoadedDrawable extends ColorDrawable {
	private final WeakReference<BitmapWorkerTask> loadImageTaskReference;

	public LoadedDrawable(BitmapWorkerTask loadImageTask) {
		super(Color.TRANSPARENT);
		loadImageTaskReference = new WeakReference<BitmapWorkerTask>(
				loadImageTask);
	}

	public BitmapWorkerTask getLoadImageTask() {
		return loadImageTaskReference.get();
	}
}
