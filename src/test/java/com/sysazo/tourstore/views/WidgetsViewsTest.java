package com.sysazo.tourstore.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sysazo.tourstore.activity.homepageactivity.DatePicker_Month;

/**
 * The rules the screens rest on: the list's refresh and load-more calls, the gesture lock's
 * pattern set and check, the calendar's date reports and month changes, the month picker's report.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsViewsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<String>();

	private static void layout(View view, int w, int h) {
		view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, w, h);
	}

	private static void touch(View view, int action, float x, float y) {
		MotionEvent ev = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		view.onTouchEvent(ev);
		ev.recycle();
	}

	private XListView listWith(int rows) {
		XListView list = new XListView(context);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < rows; i++) {
			items.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				calls.add("refresh");
			}

			@Override
			public void onLoadMore() {
				calls.add("loadMore");
			}
		});
		layout(list, 480, 800);
		return list;
	}

	@Test
	public void listPulledDownPastItsHeaderRefreshesOnce() {
		XListView list = listWith(3);
		touch(list, MotionEvent.ACTION_DOWN, 100, 100);
		touch(list, MotionEvent.ACTION_MOVE, 100, 400);
		touch(list, MotionEvent.ACTION_UP, 100, 400);
		assertEquals("[refresh]", calls.toString());

		// a short pull springs back without a call
		list.stopRefresh();
		touch(list, MotionEvent.ACTION_DOWN, 100, 100);
		touch(list, MotionEvent.ACTION_MOVE, 100, 150);
		touch(list, MotionEvent.ACTION_UP, 100, 150);
		assertEquals("[refresh]", calls.toString());
	}

	@Test
	public void listLoadsMoreFromItsFooterOrAtTheBottomUntilStopped() {
		XListView list = listWith(3);
		list.mFooterView.performClick();
		assertTrue("load-more is off until enabled", calls.isEmpty());

		list.setPullLoadEnable(true);
		assertEquals(View.VISIBLE, list.mFooterView.getVisibility());
		list.mFooterView.performClick();
		list.mFooterView.performClick();
		assertEquals("one call until stopLoadMore", "[loadMore]", calls.toString());

		list.stopLoadMore();
		list.hideFootView(true);
		assertEquals(View.GONE, list.mFooterView.getVisibility());
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("no auto load without the switch", 1, calls.size());
		list.setLoadMoreSwitch(true);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("[loadMore, loadMore]", calls.toString());
	}

	private void draw(GestureLockViewGroup lock, int... ids) {
		// 300 x 300: block n is centred at (50 + 100 * ((n - 1) % 3), 50 + 100 * ((n - 1) / 3))
		for (int i = 0; i < ids.length; i++) {
			touch(lock, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50 + 100 * ((ids[i] - 1) % 3),
					50 + 100 * ((ids[i] - 1) / 3));
		}
		touch(lock, MotionEvent.ACTION_UP, 0, 0);
	}

	private GestureLockViewGroup gestureLock() {
		GestureLockViewGroup lock = new GestureLockViewGroup(context, null);
		layout(lock, 300, 300);
		lock.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
			@Override
			public void onBlockSelected(int cId) {
			}

			@Override
			public void onGestureEvent(boolean matched) {
				calls.add(String.valueOf(matched));
			}

			@Override
			public void onUnmatchedExceedBoundary() {
				calls.add("exceeded");
			}

			@Override
			public void onBlockSelecteds(int[] cIds) {
			}
		});
		return lock;
	}

	@Test
	public void gestureDrawnWhileResettingBecomesTheAnswerAndIsThenChecked() {
		GestureLockViewGroup lock = gestureLock();
		lock.setAnswer("-1");
		lock.isResetting = true;
		draw(lock, 1, 2, 3, 6);
		assertEquals("1236", lock.getAnswer());
		assertEquals(6, lock.getAnswers()[3]);
		assertFalse(lock.isResetting);
		draw(lock, 1, 2, 3, 6);
		draw(lock, 1, 5, 9);
		assertEquals("[false, true, false]", calls.toString());
		assertEquals("1236", lock.getAnswer());
	}

	@Test
	public void gestureLockReportsTooManyWrongPatterns() {
		GestureLockViewGroup lock = gestureLock();
		lock.setAnswer("7415");
		for (int i = 0; i < 5; i++) {
			draw(lock, 1, 2, 3);
		}
		assertEquals("[false, false, false, false, false, exceeded]", calls.toString());
	}

	@Test
	public void monthPickerTellsItsListenerTheMonthPicked() {
		DatePicker_Month picker = new DatePicker_Month(Robolectric.buildActivity(Activity.class).setup().get(), null);
		picker.setOnDateSetListener(new DatePicker_Month.OnDateSetListener_1() {
			@Override
			public void onDateSet_1(com.sysazo.tourstore.picker.DatePicker view, int year, int month, int day) {
				calls.add(year + "-" + month);
			}
		});
		touch(picker, MotionEvent.ACTION_DOWN, 10, 10);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(2024, 4, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[2024-4]", calls.toString());
	}

	private static View cell(KCalendar calendar, int row, int col) {
		return ((ViewGroup) calendar.getChildAt(row + 1)).getChildAt(col);
	}

	@Test
	public void calendarReportsClickedDatesAndMonthChanges() {
		KCalendar calendar = new KCalendar(context, null);
		calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
			@Override
			public void onCalendarClick(int row, int col, String dateFormat) {
				calls.add(row + "," + col + " " + dateFormat);
			}

			@Override
			public void onCalendarNorClick() {
				calls.add("not selectable");
			}

			@Override
			public void onCalendarDatesClick(String startDate, String endDate) {
				calls.add(startDate + "~" + endDate);
			}
		});
		calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
			@Override
			public void onCalendarDateChanged(int year, int month) {
				calls.add(year + "-" + month);
			}
		});

		// 1 March 2024 is a Friday: the grid starts on Sunday 25 February
		calendar.showCalendar(2024, 3);
		cell(calendar, 0, 0).performClick();
		cell(calendar, 0, 5).performClick();
		calendar.showCalendar(2024, 1);
		calendar.lastMonth();
		assertEquals(2023, calendar.getCalendarYear());
		calendar.nextMonth();
		calendar.nextMonth();
		assertEquals("[0,0 2024-02-25, 0,5 2024-03-01, 2023-12, 2024-1, 2024-2]", calls.toString());

		calls.clear();
		calendar.showCalendar(Calendar.getInstance().get(Calendar.YEAR) + 1, 6);
		cell(calendar, 2, 3).performClick();
		assertEquals("[not selectable]", calls.toString());

		// a range: the later day picked first still comes out in order
		calls.clear();
		calendar.setChoice(true);
		calendar.showCalendar(2024, 3);
		cell(calendar, 2, 0).performClick();
		cell(calendar, 1, 2).performClick();
		assertEquals("[2,0 2024-03-10, 2024-03-05~2024-03-10, 1,2 2024-03-05]", calls.toString());
	}
}
