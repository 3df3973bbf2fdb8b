package com.sysazo.tourstoreschedule.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表：顶部下拉超过一定距离松开时回调 onRefresh，
 * 到底部后上拉或点击底部"查看更多"回调 onLoadMore
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private Header mHeader;
	private LinearLayout mFooter;
	private TextView mFooterText;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mRefreshing = false;
	private boolean mLoading = false;
	private float mLastY = -1;
	private float mDownY = -1;
	/** 触发刷新、加载的拖动距离 */
	private int mThreshold;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				context.getResources().getDisplayMetrics());
		mHeader = new Header(context);
		addHeaderView(mHeader, null, false);
		mFooter = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setPadding(0, mThreshold / 4, 0, mThreshold / 4);
		mFooterText.setText("查看更多");
		mFooterText.setTextColor(Color.GRAY);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooter.addView(mFooterText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(mFooter, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public Header getHeadView() {
		return mHeader;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			mHeader.setVisibleHeight(0);
		}
	}

	/**
	 * 关闭时隐藏底部"查看更多"
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeader.mTime.setText("最近更新：" + time);
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeader.setVisibleHeight(0);
		mHeader.showHint(false);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterText.setText("查看更多");
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mLoading) {
			return;
		}
		mLoading = true;
		mFooterText.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mDownY = mLastY;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
				mDownY = mLastY;
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
					&& (mHeader.getVisibleHeight() > 0 || dy > 0)) {
				// 阻尼：拖动距离的一半作为头部高度的变化
				mHeader.setVisibleHeight((int) (mHeader.getVisibleHeight() + dy / 2));
				mHeader.showHint(mHeader.getVisibleHeight() > mThreshold);
				setSelection(0);
				return true;
			}
			break;
		default:
			float pulled = mDownY - ev.getRawY();
			mLastY = -1;
			if (mHeader.getVisibleHeight() > 0 && !mRefreshing) {
				if (mEnablePullRefresh && mHeader.getVisibleHeight() > mThreshold) {
					mRefreshing = true;
					mHeader.mHint.setText("正在加载...");
					mHeader.setVisibleHeight(mThreshold);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					mHeader.setVisibleHeight(0);
				}
			} else if (pulled > mThreshold && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 列表头部：提示文字和最近更新时间，高度随下拉变化
	 */
	public static class Header extends LinearLayout {
		private TextView mHint;
		private TextView mTime;
		private LinearLayout mContent;
		private boolean mIsLoadHistory = false;

		public Header(Context context) {
			super(context);
			mContent = new LinearLayout(context);
			mContent.setOrientation(VERTICAL);
			mContent.setGravity(Gravity.CENTER);
			mHint = new TextView(context);
			mTime = new TextView(context);
			mHint.setTextColor(Color.GRAY);
			mTime.setTextColor(Color.GRAY);
			mContent.addView(mHint);
			mContent.addView(mTime);
			addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
			showHint(false);
		}

		/**
		 * 下拉用于加载历史数据时，提示改为加载历史
		 */
		public void setIsLoadHistory(boolean isLoadHistory) {
			mIsLoadHistory = isLoadHistory;
			showHint(false);
		}

		void showHint(boolean ready) {
			if (ready) {
				mHint.setText(mIsLoadHistory ? "松开加载历史日程" : "松开刷新数据");
			} else {
				mHint.setText(mIsLoadHistory ? "下拉加载历史日程" : "下拉刷新");
			}
		}

		int getVisibleHeight() {
			return mContent.getLayoutParams().height;
		}

		void setVisibleHeight(int height) {
			LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
			lp.height = Math.max(height, 0);
			mContent.setLayoutParams(lp);
		}
	}
}
