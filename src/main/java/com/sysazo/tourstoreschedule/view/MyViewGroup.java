/*
 * Places children left to right and wraps them onto new rows. onMeasure counts rows against 87% of
 * the screen width and sets the height to the tallest child times the row count. onLayout then
 * positions each child from its measured size, starting a new row when the child would pass the
 * right edge.
 */
package com.sysazo.tourstoreschedule.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sysazo.tourstoreschedule.util.ScreenUtil;

public class MyViewGroup extends ViewGroup {

	private static final String TAG = "MyViewGroup";
	private static final int VIEW_MARGIN = 0;

	public MyViewGroup(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.e(TAG, "widthMeasureSpec = " + widthMeasureSpec + " heightMeasureSpec" + heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int desireWidth = 0;
		int desireHeight = 0;

		int count = getChildCount();
		int row = 1;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// A zero spec is UNSPECIFIED with size 0, so each child reports its preferred size.
			child.measure(0, 0);
			if (child.getVisibility() != View.GONE) {

				desireWidth += child.getMeasuredWidth();
				desireHeight = Math.max(desireHeight, child.getMeasuredHeight());
				// With a 1000 px screen the limit is 870; for three 300 px children the running
				// widths are 300, 600 and 900, so the third starts row 2 and the width restarts at
				// 300.
				if ( desireWidth  > new ScreenUtil(getContext()).getScreenWidth()*0.87 ) {
					row++;
					desireWidth = child.getMeasuredWidth();
				}
			}
		}
		desireWidth += getPaddingLeft() + getPaddingRight();
		desireHeight += getPaddingTop() + getPaddingBottom();

		int realWidth = Math.max(desireWidth, getSuggestedMinimumWidth());

		// Padding is multiplied with the rows: a tallest child of 40 with 10 top and bottom over 2
		// rows gives (40 + 20) * 2 = 120.
		int realHeight = Math.max(desireHeight, getSuggestedMinimumHeight()) * row;

		setMeasuredDimension(widthMeasureSpec, resolveSize(realHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int botom) {
		Log.e(TAG, "changed = " + changed + " left = " + left + " top = " + top + " right = " + right + " botom = " + botom);
		int count = getChildCount();

		int row = 0;// which row lay you view relative to parent

		int lengthX = VIEW_MARGIN;

		for (int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			lengthX += width + VIEW_MARGIN;

			// judge whether need to switch to another row
			int lengthY = row * (VIEW_MARGIN + height) + VIEW_MARGIN + height;// the bottom of your view
			if (lengthX + left > right) {
				lengthX = VIEW_MARGIN + width + VIEW_MARGIN;// as we switch to another row. we need to add the left margin,and reset the lengthX
				row++;
				// With a zero margin and 40 px children, a child on row 1 gets top 40 and bottom
				// 80; each row uses the current child's height.
				lengthY = row * (VIEW_MARGIN + height) + VIEW_MARGIN + height + VIEW_MARGIN;
			}
			child.layout(lengthX - width, lengthY - height, lengthX, lengthY);// layout in the viewGroup.
		}
	}

}
