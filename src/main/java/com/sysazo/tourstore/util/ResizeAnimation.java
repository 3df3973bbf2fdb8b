/*
 * Animates a view's height linearly from a start height to an end height by replacing its layout
 * params on every frame; setParams must run before the animation starts.
 */
package com.sysazo.tourstore.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class ResizeAnimation extends Animation{

	private int deltaHeight;
	private int startHeight;

	private View view;

	public ResizeAnimation(View v) {
		view = v;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example: setParams(100, 300) at interpolated time 0.5 gives 200 px; the new full-width
		// LinearLayout params drop any earlier margins or weight.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (startHeight + deltaHeight * interpolatedTime));
		view.setLayoutParams(params);
	}

	public void setParams(int start, int end) {
		startHeight = start;
		deltaHeight = end - startHeight;
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}

}
