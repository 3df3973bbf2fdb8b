/*
 * Contract for a page indicator view that follows a pager: it receives the pager's page-change
 * callbacks, binds to a standard or an auto-looping pager, and can jump to a given page.
 */
package com.sysazo.tourstore.views.loopview.loopviewpager.indicator._interface;

import android.support.v4.view.ViewPager;

import com.sysazo.tourstore.views.loopview.loopviewpager.vp.AutoLoopViewPager;
import com.sysazo.tourstore.views.loopview.loopviewpager.vp.loopvp.LoopViewPager;

public interface IPageIndicator extends LoopViewPager.OnPageChangeListener {
	/**
	 * 利用viewpager的setOnPageChangeListener={@link IPageIndicator#onPageScrolled(int, float, int)}
	 * , {@link IPageIndicator#onPageScrollStateChanged(int)},
	 * {@link IPageIndicator#onPageSelected(int)}来通知Indicator view需要刷新的一个方法
	 */
	public void notifyDataSetChanged();
	public void setViewPager(ViewPager view);
	/**
	 * Overload for the auto-looping pager, alongside the plain ViewPager binding above.
	 */
	public void setViewPager(AutoLoopViewPager view);
	public void setCurrentItem(int item);
}
