package com.sysazo.tourstore.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器. 其中实现 Pullable 的子 View 在能下拉 (canPullDown) 时向下拉、能上拉
 * (canPullUp) 时向上拉, 拉过 refreshDist 松开即通知 OnRefreshListener 的 onRefresh / onLoadMore, 直到
 * refreshFinish / loadmoreFinish 才收回.
 */
public class PullToRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener mListener;
	private TextView refreshView;
	private TextView loadmoreView;
	private float lastY;
	/** 下拉为正, 上拉为负 */
	private float pullDistance;
	private final float refreshDist;
	private boolean working;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshDist = 60 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		refreshView = newHint();
		addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
		loadmoreView = newHint();
		addView(loadmoreView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
	}

	private TextView newHint() {
		TextView hint = new TextView(getContext());
		hint.setGravity(Gravity.CENTER);
		return hint;
	}

	private View pullable() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof Pullable) {
				return getChildAt(i);
			}
		}
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View content = pullable();
		Pullable pullable = (Pullable) content;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (pullable == null || working) {
				break;
			}
			float delta = (ev.getY() - lastY) / 2;
			lastY = ev.getY();
			if (pullDistance > 0 || (pullDistance == 0 && delta > 0 && pullable.canPullDown())) {
				pullDistance = Math.max(0, pullDistance + delta);
			} else if (pullDistance < 0 || (pullDistance == 0 && delta < 0 && pullable.canPullUp())) {
				pullDistance = Math.min(0, pullDistance + delta);
			} else {
				break;
			}
			showPull();
			// 拉动时不让子 View 滚动或点击
			ev.setAction(MotionEvent.ACTION_CANCEL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (working || pullDistance == 0) {
				break;
			}
			if (Math.abs(pullDistance) < refreshDist) {
				pullDistance = 0;
				showPull();
			} else if (pullDistance > 0) {
				working = true;
				pullDistance = refreshDist;
				showPull();
				refreshView.setText("正在刷新...");
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else {
				working = true;
				pullDistance = -refreshDist;
				showPull();
				loadmoreView.setText("正在加载...");
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 提示文字与高度随拉动距离变化, 内容随之移动 */
	private void showPull() {
		View content = pullable();
		if (content != null) {
			content.setTranslationY(pullDistance);
		}
		refreshView.setText(pullDistance >= refreshDist ? "释放立即刷新" : "下拉刷新");
		loadmoreView.setText(-pullDistance >= refreshDist ? "释放立即加载" : "上拉加载更多");
		setHintHeight(refreshView, Math.max(0, pullDistance));
		setHintHeight(loadmoreView, Math.max(0, -pullDistance));
	}

	private void setHintHeight(View hint, float height) {
		LayoutParams lp = (LayoutParams) hint.getLayoutParams();
		lp.height = (int) height;
		hint.setLayoutParams(lp);
	}

	/**
	 * 刷新结束, 收回头部
	 */
	public void refreshFinish(int refreshResult) {
		finish();
	}

	/**
	 * 加载结束, 收回底部
	 */
	public void loadmoreFinish(int refreshResult) {
		finish();
	}

	private void finish() {
		working = false;
		pullDistance = 0;
		showPull();
	}
}
