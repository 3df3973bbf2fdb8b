package com.sysazo.approve.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 审批的下拉刷新、上拉加载更多列表, 监听接口为 XSwipeListView.IXListViewListener
 */
public class XSwipeListView extends SwipeListView {

	public interface IXListViewListener extends com.sysazo.tourstore.views.XListView.IXListViewListener {
	}

	public XSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
