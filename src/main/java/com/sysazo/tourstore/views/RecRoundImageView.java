package com.sysazo.tourstore.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形 (TYPE_CIRCLE) 或圆角矩形 (TYPE_ROUND, 圆角半径 setBorderRadius) 的 ImageView.
 */
public class RecRoundImageView extends ImageView {
	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_ROUND = 1;

	private int type = TYPE_CIRCLE;
	private int borderRadius;
	private final Path clip = new Path();
	private final RectF rect = new RectF();

	public RecRoundImageView(Context context) {
		this(context, null);
	}

	public RecRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderRadius = (int) (10 * context.getResources().getDisplayMetrics().density);
	}

	public void setType(int type) {
		this.type = type;
		invalidate();
	}

	public void setBorderRadius(int borderRadius) {
		this.borderRadius = borderRadius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		if (type == TYPE_CIRCLE) {
			clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		} else {
			rect.set(0, 0, getWidth(), getHeight());
			clip.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW);
		}
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
