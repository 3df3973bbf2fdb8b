package com.sysazo.tourstoreschedule.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 日程的下拉刷新、上拉加载更多列表 (见 com.sysazo.tourstore.views.XListView)：
 * 刷新时间前加"最近更新："，头部可改为加载历史日程的提示
 */
public class XListView extends com.sysazo.tourstore.views.XListView {

	public interface IXListViewListener extends com.sysazo.tourstore.views.XListView.IXListViewListener {
	}

	private final Header mHeader = new Header();
	private boolean mIsLoadHistory;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Header getHeadView() {
		return mHeader;
	}

	@Override
	public void setRefreshTime(String time) {
		super.setRefreshTime("最近更新：" + time);
	}

	@Override
	protected void showHint(boolean ready) {
		if (mIsLoadHistory) {
			mHeaderHint.setText(ready ? "松开加载历史日程" : "下拉加载历史日程");
		} else {
			super.showHint(ready);
		}
	}

	/**
	 * 列表头部的提示
	 */
	public class Header {
		/**
		 * 下拉用于加载历史数据时，提示改为加载历史
		 */
		public void setIsLoadHistory(boolean isLoadHistory) {
			mIsLoadHistory = isLoadHistory;
			showHint(false);
		}
	}
}
