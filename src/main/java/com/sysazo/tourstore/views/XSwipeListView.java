package com.sysazo.tourstore.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 可侧滑的 XListView: 向左滑动一行时露出其右侧宽 getRightViewWidth() 的操作区 (如删除),
 * 滑过一半松开即停在打开处, 按下别的行时先收起.
 */
public class XSwipeListView extends XListView {
	private int mRightViewWidth;
	private int mTouchSlop;
	private float mFirstX, mFirstY;
	/** 本次手势是否为横向滑动, null 表示尚未判定 */
	private Boolean mIsHorizontal;
	private View mCurrentItemView;
	private View mPreItemView;
	private boolean mIsShown;

	public XSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRightViewWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
	}

	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	public void setRightViewWidth(int width) {
		mRightViewWidth = width;
	}

	public View getHeaderView() {
		return mHeaderView;
	}

	public View getFootView() {
		return mFooterLayout;
	}

	/**
	 * 上一次滑开的行
	 */
	public View getPreItemView() {
		return mPreItemView;
	}

	public void hiddenRight(View view) {
		if (view != null) {
			view.scrollTo(0, 0);
		}
		mIsShown = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mRightViewWidth > 0) {
			mFirstX = ev.getX();
			mFirstY = ev.getY();
			mIsHorizontal = null;
			int position = pointToPosition((int) mFirstX, (int) mFirstY);
			mCurrentItemView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			if (mIsShown && mPreItemView != mCurrentItemView) {
				hiddenRight(mPreItemView);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRightViewWidth <= 0 || mCurrentItemView == null) {
			return super.onTouchEvent(ev);
		}
		float dx = ev.getX() - mFirstX;
		float dy = ev.getY() - mFirstY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mIsHorizontal == null && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
				mIsHorizontal = Math.abs(dx) > Math.abs(dy);
			}
			if (Boolean.TRUE.equals(mIsHorizontal)) {
				int start = mIsShown && mPreItemView == mCurrentItemView ? mRightViewWidth : 0;
				mCurrentItemView.scrollTo((int) Math.max(0, Math.min(mRightViewWidth, start - dx)), 0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (Boolean.TRUE.equals(mIsHorizontal)) {
				if (mCurrentItemView.getScrollX() > mRightViewWidth / 2) {
					mCurrentItemView.scrollTo(mRightViewWidth, 0);
					mPreItemView = mCurrentItemView;
					mIsShown = true;
				} else {
					hiddenRight(mCurrentItemView);
				}
				mIsHorizontal = null;
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
