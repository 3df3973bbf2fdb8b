package com.sysazo.tourstoreschedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.util.List;

/**
 * 可左滑的列表：横向拖动一行，整行内容左移 rightViewWidth，露出行右侧的操作区（如删除）
 */
public class SwipeListView extends ListView {

	private Swiper mSwiper;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSwiper = new Swiper(this);
	}

	public int getRightViewWidth() {
		return mSwiper.rightViewWidth;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mSwiper.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mSwiper.onTouchEvent(ev) || super.onTouchEvent(ev);
	}

	/**
	 * 一行的滑动状态：按下的行、已滑开的行；locked 中的行（适配器位置）不滑动
	 */
	static class Swiper {
		final ListView list;
		final int rightViewWidth;
		final int touchSlop;
		List<Integer> locked;
		private float downX, downY;
		private View downView, shownView;
		private boolean swiping;

		Swiper(ListView list) {
			this.list = list;
			rightViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
					list.getResources().getDisplayMetrics());
			touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
		}

		void hiddenRight() {
			if (shownView != null) {
				shownView.scrollTo(0, 0);
				shownView = null;
			}
		}

		boolean onInterceptTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				int position = list.pointToPosition((int) downX, (int) downY);
				int adapterPosition = position - list.getHeaderViewsCount();
				downView = position == INVALID_POSITION || (locked != null && locked.contains(adapterPosition))
						? null : list.getChildAt(position - list.getFirstVisiblePosition());
				if (shownView != null && shownView != downView) {
					hiddenRight();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				if (downView != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
					swiping = true;
					return true;
				}
				break;
			}
			return false;
		}

		boolean onTouchEvent(MotionEvent ev) {
			if (!swiping) {
				return false;
			}
			int start = downView == shownView ? rightViewWidth : 0;
			int scroll = (int) Math.max(0, Math.min(rightViewWidth, start + downX - ev.getX()));
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				downView.scrollTo(scroll, 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 滑过一半则停在展开状态，否则收回
				if (scroll > rightViewWidth / 2) {
					downView.scrollTo(rightViewWidth, 0);
					shownView = downView;
				} else {
					downView.scrollTo(0, 0);
					shownView = null;
				}
				swiping = false;
				break;
			}
			return true;
		}
	}
}
