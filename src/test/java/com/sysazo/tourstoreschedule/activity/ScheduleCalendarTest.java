package com.sysazo.tourstoreschedule.activity;

import static com.sysazo.tourstoreschedule.ScheduleTests.day;
import static com.sysazo.tourstoreschedule.ScheduleTests.login;
import static com.sysazo.tourstoreschedule.ScheduleTests.next;
import static com.sysazo.tourstoreschedule.ScheduleTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.adapter.CalendarGridViewAdapter;
import com.sysazo.tourstoreschedule.adapter.SwipeAdapter;
import com.sysazo.tourstoreschedule.model.MainModel;
import com.sysazo.tourstoreschedule.model.planModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The calendar as the home page opens it: the month view marks the days that hold schedules, a tapped day opens that
 * day's schedules, and all schedules list and search from the back-end replacement's seed (张经理's weekly meeting
 * "周例会" starts tomorrow).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ScheduleCalendarTest {

	private MainActivity openFromHome() throws Exception {
		login("1", "张经理");
		CalendarGridViewAdapter.mainModelCounts = new ArrayList<MainModel.MainModelCount>();
		Intent home = new Intent().putExtra("uid", "1").putExtra("courtid", "1").putExtra("name", "张经理");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		waitUntil(() -> CalendarGridViewAdapter.mainModelCounts.size() > 0);
		return main;
	}

	@Test
	public void monthMarksTheDaysAndATappedDayShowsItsSchedules() throws Exception {
		MainActivity main = openFromHome();
		GridView grid = (GridView) ((ViewFlipper) ((ViewGroup) main.findViewById(R.id.calendar_main)).getChildAt(0)).getCurrentView();
		String tomorrow = day(1, "yyyy-MM-dd");
		View cell = null;
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (tomorrow.equals(new SimpleDateFormat("yyyy-MM-dd").format((Date) grid.getChildAt(i).getTag()))) {
				cell = grid.getChildAt(i);
			}
		}
		assertNotNull(cell);
		assertEquals("周例会", ((TextView) ((ViewGroup) cell).getChildAt(2)).getText().toString());

		long now = SystemClock.uptimeMillis();
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		ScheduleTodayActivity today = next(main, ScheduleTodayActivity.class);
		assertEquals(tomorrow, today.getIntent().getStringExtra("date"));
		ListView list = (ListView) today.findViewById(R.id.list_view);
		waitUntil(() -> list.getAdapter() != null);
		SwipeAdapter.Model item = (SwipeAdapter.Model) list.getAdapter().getItem(0);
		assertEquals("周例会", item.title);
		assertEquals(tomorrow + " 09:30", item.startTime);
	}

	@Test
	public void allSchedulesListAndSearch() throws Exception {
		MainActivity main = openFromHome();
		main.findViewById(R.id.all_schedule).performClick();
		ScheduleAllActivity all = next(main, ScheduleAllActivity.class);
		ListView list = (ListView) all.findViewById(R.id.list_view);
		waitUntil(() -> list.getAdapter() != null);
		assertTrue(titles(list).contains("周例会"));
		assertTrue(list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof String);

		((TextView) all.findViewById(R.id.et_search)).setText("没有这个日程");
		waitUntil(() -> "暂未搜索到相关日程".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(titles(list).isEmpty());
	}

	private static ArrayList<String> titles(ListView list) {
		ArrayList<String> titles = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof planModel) {
				titles.add(((planModel) adapter.getItem(i)).title);
			}
		}
		return titles;
	}
}
