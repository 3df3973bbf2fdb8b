package com.sysazo.tourstore.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 展开全部行、自身不滚动的 GridView.
 */
public class MyGridView1 extends NoScrollGridView {

	public MyGridView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
