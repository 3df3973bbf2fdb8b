package com.sysazo.tourstore.views.loopview.loopviewpager.vp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sysazo.tourstore.views.loopview.loopviewpager.vp.loopvp.LoopViewPager;

/**
 * 自动翻页的循环 ViewPager: startAutoScroll 后每 interval 毫秒翻到下一页, 手指按住时暂停.
 */
public class AutoLoopViewPager extends LoopViewPager {
	private long interval = 3000;
	private boolean autoScroll;
	private final Runnable scroller = new Runnable() {
		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem(getCurrentItem() + 1, true);
			}
			postDelayed(this, interval);
		}
	};

	public AutoLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		autoScroll = true;
		removeCallbacks(scroller);
		postDelayed(scroller, interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		removeCallbacks(scroller);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (autoScroll) {
			removeCallbacks(scroller);
			if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				postDelayed(scroller, interval);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
