package com.sysazo.tourstore.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView.
 * 在顶部下拉超过头部高度后松开调用 onRefresh; 在底部上拉、点击底部"查看更多", 或打开自动加载
 * (setLoadMoreSwitch) 后滚动停在底部时调用 onLoadMore. 刷新与加载各自在 stopRefresh/stopLoadMore
 * 之前不会重复调用.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private static final float OFFSET_RADIO = 1.8f;

	protected LinearLayout mHeaderView;
	private LinearLayout mHeaderContent;
	protected TextView mHeaderHint;
	private TextView mHeaderTime;
	protected LinearLayout mFooterLayout;
	protected TextView mFooterView;
	private IXListViewListener mListViewListener;
	private OnScrollListener mScrollListener;
	private int mHeaderHeight;
	private int mPullLoadDistance;
	private float mLastY = -1;
	private float mPullUp;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = false;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private boolean mLoadMoreSwitch = false;
	private boolean mFootHidden = false;
	private boolean mIsFooterReady = false;
	private boolean mPreventScroll = false;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mHeaderHeight = (int) (60 * density);
		mPullLoadDistance = (int) (50 * density);
		super.setOnScrollListener(this);

		mHeaderView = new LinearLayout(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		showHint(false);
		mHeaderTime = new TextView(context);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);

		// 底部的"查看更多"放在一层 LinearLayout 中, 隐藏时不占高度
		mFooterLayout = new LinearLayout(context);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
		mFooterView.setText("查看更多");
		mFooterView.setVisibility(View.GONE);
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterLayout.addView(mFooterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次, 在全部数据之后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterLayout, null, false);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		showFooter();
	}

	/**
	 * true: 滚动停在底部时自动加载更多
	 */
	public void setLoadMoreSwitch(boolean loadMoreSwitch) {
		mLoadMoreSwitch = loadMoreSwitch;
	}

	/**
	 * 隐藏或显示底部"查看更多"; 隐藏时仍可上拉或自动加载
	 */
	public void hideFootView(boolean hide) {
		mFootHidden = hide;
		showFooter();
	}

	private void showFooter() {
		mFooterView.setVisibility(mEnablePullLoad && !mFootHidden ? View.VISIBLE : View.GONE);
	}

	/**
	 * true: 展开全部行, 自身不再滚动 (放在 ScrollView 中时)
	 */
	public void setPreventScroll(boolean preventScroll) {
		mPreventScroll = preventScroll;
		requestLayout();
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public TextView getmTimeTextView() {
		return mHeaderTime;
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		showHint(false);
		setVisibleHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterView.setText("查看更多");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mPreventScroll) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 头部提示; ready: 已拉过头部高度, 松开即刷新
	 */
	protected void showHint(boolean ready) {
		mHeaderHint.setText(ready ? "松开刷新数据" : "下拉刷新");
	}

	private int getVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	private void startLoadMore() {
		if (mPullLoading || !mEnablePullLoad) {
			return;
		}
		mPullLoading = true;
		mFooterView.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉: 头部随手指变高
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				showHint(getVisibleHeight() > mHeaderHeight);
				setSelection(0);
			} else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				// 在底部上拉
				mPullUp -= deltaY;
			}
			break;
		default:
			mLastY = -1;
			if (getVisibleHeight() > 0 && !mPullRefreshing) {
				if (mEnablePullRefresh && getVisibleHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					mHeaderHint.setText("正在加载...");
					setVisibleHeight(mHeaderHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setVisibleHeight(0);
				}
			}
			if (mPullUp > mPullLoadDistance) {
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mLoadMoreSwitch && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
