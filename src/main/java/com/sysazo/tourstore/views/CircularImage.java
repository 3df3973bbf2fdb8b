package com.sysazo.tourstore.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形显示的 ImageView (头像).
 */
public class CircularImage extends RecRoundImageView {

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
