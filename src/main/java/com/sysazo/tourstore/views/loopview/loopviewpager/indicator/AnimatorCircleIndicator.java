package com.sysazo.tourstore.views.loopview.loopviewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 轮播图下方的圆点: 当前页为白色大点, 其余为半透明小点.
 */
public class AnimatorCircleIndicator extends PageIndicatorView {

	public AnimatorCircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void draw(Canvas canvas, int count, int current) {
		float gap = 12 * density;
		float left = (getWidth() - gap * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? Color.WHITE : Color.parseColor("#88FFFFFF"));
			canvas.drawCircle(left + gap * i, getHeight() / 2f, (i == current ? 4 : 3) * density, paint);
		}
	}
}
