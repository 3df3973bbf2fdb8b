package com.sysazo.tourstore.views.loopview.loopviewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.sysazo.tourstore.views.loopview.loopviewpager.indicator._interface.IPageIndicator;
import com.sysazo.tourstore.views.loopview.loopviewpager.vp.AutoLoopViewPager;
import com.sysazo.tourstore.views.loopview.loopviewpager.vp.IRealAdapter;

/**
 * 页码指示条的共同部分: 跟随所绑定 ViewPager 的当前页 (循环适配器按 getRealCount 取余), 由子类画出.
 */
abstract class PageIndicatorView extends View implements IPageIndicator {
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final float density;
	private ViewPager viewPager;
	private int current;

	PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}

	/** 画 count 个页标, 第 current 个为当前页 */
	protected abstract void draw(Canvas canvas, int count, int current);

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		view.setOnPageChangeListener(this);
		current = view.getCurrentItem();
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(AutoLoopViewPager view) {
		setViewPager((ViewPager) view);
	}

	@Override
	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		current = item;
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	private int count() {
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		if (adapter == null) {
			return 0;
		}
		return adapter instanceof IRealAdapter ? ((IRealAdapter) adapter).getRealCount() : adapter.getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		if (count > 0) {
			draw(canvas, count, current % count);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (16 * density), heightMeasureSpec));
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
