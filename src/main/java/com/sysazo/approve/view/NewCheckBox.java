/*
 * A CheckBox that, after its normal drawing, paints its left compound drawable a second time at a
 * fixed left offset. The drawable's vertical position comes from the view's gravity. The
 * two-argument constructor passes the platform checkbox style, so XML inflation keeps the default
 * checkbox look.
 */
package com.sysazo.approve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

import com.sysazo.approve.util.Loger;

public class NewCheckBox extends CheckBox {

	public NewCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public NewCheckBox(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Index 0 of the compound drawables is the left one; with no left drawable, only the
		// normal drawing happens.
		Drawable buttonDrawable = getCompoundDrawables()[0];
		if (buttonDrawable != null) {

			// Only the vertical gravity bits are kept. TOP or any other value leaves y at 0. For
			// example, view height 100 and drawable height 40 give y = 60 for BOTTOM and 30 for
			// CENTER_VERTICAL.
			int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
			final int height = buttonDrawable.getIntrinsicHeight();
			final int width = buttonDrawable.getIntrinsicWidth();
			int x = 0;
			int y = 0;
			switch (verticalGravity) {
			case Gravity.BOTTOM:
				y = getHeight() - height;
				break;
			case Gravity.CENTER_VERTICAL:
				x = (getWidth() - width) / 2;
				y = (getHeight() - height) / 2;
				break;
			}

			// x is only logged; the bounds below use y but a fixed left edge.
			Loger.e("onDraw", "x=" + x+ "y=" + y);
			// 左边界固定为50，绘制左侧的复合图片
			buttonDrawable.setBounds(50, y, 50 + buttonDrawable.getIntrinsicWidth(),
					y + height);
			
			buttonDrawable.draw(canvas);
		}
	}

}
