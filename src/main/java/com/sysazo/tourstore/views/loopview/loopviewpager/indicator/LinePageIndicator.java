package com.sysazo.tourstore.views.loopview.loopviewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 页码短线: 每页一段, 当前页为蓝色, 其余为灰色.
 */
public class LinePageIndicator extends PageIndicatorView {

	public LinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(3 * density);
	}

	@Override
	protected void draw(Canvas canvas, int count, int current) {
		float line = 16 * density, gap = 6 * density;
		float left = (getWidth() - count * line - (count - 1) * gap) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? Color.parseColor("#2F8FD8") : Color.LTGRAY);
			float x = left + i * (line + gap);
			canvas.drawLine(x, getHeight() / 2f, x + line, getHeight() / 2f, paint);
		}
	}
}
