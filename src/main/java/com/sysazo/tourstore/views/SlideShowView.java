package com.sysazo.tourstore.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 首页轮播图的容器, 高度由首页按屏宽设定.
 */
public class SlideShowView extends FrameLayout {

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
