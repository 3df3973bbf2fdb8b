package com.sysazo.tourstoreschedule.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 评论列表用的下拉刷新、上拉加载列表，监听接口为 IXListViewListener_1
 */
public class My_XListView extends XListView {

	public interface IXListViewListener_1 extends IXListViewListener {
	}

	public My_XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
