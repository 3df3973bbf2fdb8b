package com.sysazo.tourstore.views.loopview.loopviewpager.vp.loopvp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.sysazo.tourstore.views.loopview.loopviewpager.vp.IRealAdapter;

/**
 * 循环翻页的 ViewPager. 它的适配器 (IRealAdapter) 把 getRealCount 页重复多遍; 设置适配器后从中间一遍
 * 的第一页开始, 向左向右都能一直翻.
 */
public class LoopViewPager extends ViewPager {

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof IRealAdapter) {
			int real = ((IRealAdapter) adapter).getRealCount();
			if (real > 0) {
				setCurrentItem(adapter.getCount() / 2 / real * real, false);
			}
		}
	}
}
