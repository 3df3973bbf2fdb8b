package com.sysazo.tourstore.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 带悬浮按钮的 FrameLayout: 在右下角加一个圆形的悬浮图标, 盖在布局里的内容之上; 它可以拖动到任意位置,
 * 没有拖动的点击通知 DragImageClickListener.
 */
public class DragFrameLayout extends FrameLayout {

	public interface DragImageClickListener {
		void onClick();
	}

	private DragImageClickListener dragImageListener;
	private View dragView;
	private float downX, downY;
	private boolean dragging;
	private final int touchSlop;

	public DragFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int size = (int) (52 * getResources().getDisplayMetrics().density);
		ImageView dragImage = new ImageView(getContext());
		dragImage.setImageResource(android.R.drawable.sym_action_chat);
		dragImage.setScaleType(ImageView.ScaleType.CENTER);
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.OVAL);
		bg.setColor(Color.parseColor("#2F8FD8"));
		dragImage.setBackgroundDrawable(bg);
		LayoutParams lp = new LayoutParams(size, size, Gravity.RIGHT | Gravity.BOTTOM);
		lp.setMargins(size / 3, size / 3, size / 3, size / 3);
		addView(dragImage, lp);
	}

	public void setDragImageListener(DragImageClickListener listener) {
		dragImageListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View top = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
			dragView = top != null && top.getVisibility() == VISIBLE && ev.getX() >= top.getX()
					&& ev.getX() < top.getX() + top.getWidth() && ev.getY() >= top.getY()
					&& ev.getY() < top.getY() + top.getHeight() ? top : null;
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
		}
		return dragView != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragView == null) {
			return super.onTouchEvent(ev);
		}
		float dx = ev.getX() - downX, dy = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
				dragging = true;
				dragView.setTranslationX(clamp(dragView.getTranslationX() + dx, dragView.getLeft(), getWidth() - dragView.getRight()));
				dragView.setTranslationY(clamp(dragView.getTranslationY() + dy, dragView.getTop(), getHeight() - dragView.getBottom()));
				downX = ev.getX();
				downY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging && dragImageListener != null) {
				dragImageListener.onClick();
			}
			dragView = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			dragView = null;
			break;
		}
		return true;
	}

	/** 不拖出边界: 平移量在 [-left, right] 之间 */
	private static float clamp(float translation, int left, int right) {
		return Math.max(-left, Math.min(right, translation));
	}
}
