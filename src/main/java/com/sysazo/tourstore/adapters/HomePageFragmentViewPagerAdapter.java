/*
 * Serves a fixed list of prebuilt views as ViewPager pages. instantiateItem attaches a page and
 * returns the view itself as its key, isViewFromObject matches keys by identity, and destroyItem
 * detaches the view.
 */
package com.sysazo.tourstore.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HomePageFragmentViewPagerAdapter extends PagerAdapter {

	// 存放数据集合
	private ArrayList<View> mHomePageFragmentViewPager_Pages;

	public HomePageFragmentViewPagerAdapter(
			ArrayList<View> mHomePageFragmentViewPager_Pages) {
		this.mHomePageFragmentViewPager_Pages = mHomePageFragmentViewPager_Pages;
	}

	// 获取组件的数量
	@Override
	public int getCount() {
		return mHomePageFragmentViewPager_Pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view must have no parent at this point, or addView throws; destroyItem removing it
		// keeps that true when the page is recreated.
		container.addView(mHomePageFragmentViewPager_Pages.get(position));
		return mHomePageFragmentViewPager_Pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 销毁一个page
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
