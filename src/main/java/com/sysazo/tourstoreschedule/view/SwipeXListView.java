package com.sysazo.tourstoreschedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 可左滑的下拉刷新、上拉加载列表；enableIndexs 为不可左滑的行（日期头、生日行）的适配器位置
 */
public class SwipeXListView extends XListView {

	public List<Integer> enableIndexs = new ArrayList<Integer>();
	private SwipeListView.Swiper mSwiper;

	public SwipeXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSwiper = new SwipeListView.Swiper(this);
	}

	public int getRightViewWidth() {
		return mSwiper.rightViewWidth;
	}

	/**
	 * 收回已滑开的行
	 */
	public void hiddenRight() {
		mSwiper.hiddenRight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mSwiper.locked = enableIndexs;
		return mSwiper.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mSwiper.onTouchEvent(ev) || super.onTouchEvent(ev);
	}
}
