package com.sysazo.tourstore.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形显示的 ImageView (头像).
 */
public class RoundImageView extends RecRoundImageView {

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
