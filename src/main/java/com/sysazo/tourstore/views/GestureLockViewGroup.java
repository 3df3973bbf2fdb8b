package com.sysazo.tourstore.views;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 手势密码: 3x3 个圆点, 编号 1~9 (从左上起逐行). 手指划过的点依次连起来, 抬起时把划出的编号串
 * (如 "1235") 与答案比较, 通知 onGestureEvent. isResetting 为 true 时 (设置手势), 这次划出的就成为新
 * 答案, 且算作不匹配. 连续不匹配 TRY_TIMES 次时通知 onUnmatchedExceedBoundary.
 */
public class GestureLockViewGroup extends RelativeLayout {

	public interface OnGestureLockViewListener {
		/** 划到一个点 */
		public void onBlockSelected(int cId);

		/** 一次手势划完, matched: 是否与答案一致 */
		public void onGestureEvent(boolean matched);

		/** 不匹配的次数用完 */
		public void onUnmatchedExceedBoundary();

		/** 一次手势划到的全部点 */
		public void onBlockSelecteds(int[] cIds);
	}

	private static final int TRY_TIMES = 5;

	/** true: 下一次划出的手势成为答案 */
	public boolean isResetting = false;
	private String mAnswer;
	private final List<Integer> mChoose = new ArrayList<Integer>();
	private int mTryTimes = TRY_TIMES;
	/** 划完后显示结果, 直到下次按下 */
	private boolean mShowResult;
	private boolean mMatched;
	private float mMoveX, mMoveY;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnGestureLockViewListener mOnGestureLockViewListener;

	public GestureLockViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
		mOnGestureLockViewListener = listener;
	}

	public void setAnswer(String answer) {
		mAnswer = answer;
	}

	public String getAnswer() {
		return mAnswer;
	}

	/**
	 * 答案的各个点编号
	 */
	public int[] getAnswers() {
		int[] answers = new int[mAnswer == null ? 0 : mAnswer.length()];
		for (int i = 0; i < answers.length; i++) {
			answers[i] = mAnswer.charAt(i) - '0';
		}
		return answers;
	}

	/**
	 * 清掉划出的手势
	 */
	public void reset() {
		mChoose.clear();
		mShowResult = false;
		invalidate();
	}

	/** 高度不定时取宽度, 成为正方形 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
	}

	private float cellSize() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int id) {
		return (getWidth() - cellSize() * 3) / 2 + cellSize() * ((id - 1) % 3 + 0.5f);
	}

	private float centerY(int id) {
		return (getHeight() - cellSize() * 3) / 2 + cellSize() * ((id - 1) / 3 + 0.5f);
	}

	/**
	 * 点 (x, y) 所在的圆点编号, 不在圆点上时为 0
	 */
	private int blockAt(float x, float y) {
		float radius = cellSize() / 3;
		for (int id = 1; id <= 9; id++) {
			float dx = x - centerX(id), dy = y - centerY(id);
			if (dx * dx + dy * dy <= radius * radius) {
				return id;
			}
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mMoveX = event.getX();
		mMoveY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			reset();
			// fall through: the finger may go down on a block
		case MotionEvent.ACTION_MOVE:
			int id = blockAt(mMoveX, mMoveY);
			if (id != 0 && !mChoose.contains(id)) {
				mChoose.add(id);
				if (mOnGestureLockViewListener != null) {
					mOnGestureLockViewListener.onBlockSelected(id);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mChoose.isEmpty()) {
				onGestureDone();
			}
			break;
		}
		invalidate();
		return true;
	}

	private void onGestureDone() {
		StringBuilder drawn = new StringBuilder();
		int[] ids = new int[mChoose.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = mChoose.get(i);
			drawn.append(ids[i]);
		}
		if (isResetting) {
			mAnswer = drawn.toString();
			isResetting = false;
			mMatched = false;
		} else {
			mMatched = drawn.toString().equals(mAnswer);
			mTryTimes = mMatched ? TRY_TIMES : mTryTimes - 1;
		}
		mShowResult = true;
		if (mOnGestureLockViewListener != null) {
			mOnGestureLockViewListener.onBlockSelecteds(ids);
			mOnGestureLockViewListener.onGestureEvent(mMatched);
			if (mTryTimes <= 0) {
				mTryTimes = TRY_TIMES;
				mOnGestureLockViewListener.onUnmatchedExceedBoundary();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int color = mShowResult && !mMatched ? Color.RED : Color.parseColor("#2F8FD8");
		float radius = cellSize() / 3;
		for (int id = 1; id <= 9; id++) {
			boolean chosen = mChoose.contains(id);
			mPaint.setStyle(chosen ? Paint.Style.FILL : Paint.Style.STROKE);
			mPaint.setColor(chosen ? color : Color.GRAY);
			canvas.drawCircle(centerX(id), centerY(id), chosen ? radius / 2 : radius, mPaint);
		}
		mPaint.setColor(color);
		for (int i = 1; i < mChoose.size(); i++) {
			canvas.drawLine(centerX(mChoose.get(i - 1)), centerY(mChoose.get(i - 1)), centerX(mChoose.get(i)),
					centerY(mChoose.get(i)), mPaint);
		}
		if (!mChoose.isEmpty() && !mShowResult) {
			int last = mChoose.get(mChoose.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), mMoveX, mMoveY, mPaint);
		}
	}
}
