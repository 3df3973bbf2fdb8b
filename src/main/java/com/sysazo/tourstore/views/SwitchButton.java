package com.sysazo.tourstore.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮: 点击切换开/关, 通过 CompoundButton 的 OnCheckedChangeListener 通知.
 */
public class SwitchButton extends CompoundButton {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawSwitch(canvas, this, paint, rect, isChecked());
	}

	/**
	 * 画开关: 开时绿色底、圆钮在右, 关时灰色底、圆钮在左
	 */
	static void drawSwitch(Canvas canvas, android.view.View view, Paint paint, RectF rect, boolean on) {
		float h = view.getHeight(), w = view.getWidth();
		rect.set(0, 0, w, h);
		paint.setColor(on ? Color.parseColor("#4CD964") : Color.parseColor("#CCCCCC"));
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(on ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
	}
}
