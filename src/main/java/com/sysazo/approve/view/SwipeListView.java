package com.sysazo.approve.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 审批列表: 下拉刷新、上拉加载、可侧滑的列表 (见 com.sysazo.tourstore.views.XSwipeListView),
 * 侧滑区宽 rightViewWidth 默认为 0, 即不侧滑
 */
public class SwipeListView extends com.sysazo.tourstore.views.XSwipeListView {

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRightViewWidth(0);
	}

	/**
	 * 收起已滑开的行
	 */
	public void hiddenRight() {
		hiddenRight(getPreItemView());
	}
}
