package com.sysazo.tourstore.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码的小预览: 3x3 个小圆点 (编号 1~9), 已选的实心显示.
 */
public class GestureLockDisplayViews extends View {
	private final boolean[] selected = new boolean[10];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GestureLockDisplayViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	public void setSelected(int[] ids) {
		clearSelect();
		for (int id : ids) {
			if (id >= 1 && id <= 9) {
				selected[id] = true;
			}
		}
		invalidate();
	}

	public void clearSelect() {
		for (int i = 0; i < selected.length; i++) {
			selected[i] = false;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = Math.min(getWidth(), getHeight()) / 3f;
		float left = (getWidth() - cell * 3) / 2, top = (getHeight() - cell * 3) / 2;
		for (int id = 1; id <= 9; id++) {
			paint.setStyle(selected[id] ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(selected[id] ? Color.parseColor("#2F8FD8") : Color.GRAY);
			canvas.drawCircle(left + cell * ((id - 1) % 3 + 0.5f), top + cell * ((id - 1) / 3 + 0.5f), cell / 4, paint);
		}
	}
}
