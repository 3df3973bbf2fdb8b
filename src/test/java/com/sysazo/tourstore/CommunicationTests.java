package com.sysazo.tourstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sysazo.stub.StubServer;
import com.sysazo.tourstore.activity.LoginActivity;
import com.sysazo.tourstore.activity.homepageactivity.ContactActivity;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore2.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * For the communication tests: logs in on the login screen as a user does (the app keeps the user it answers), opens
 * screens as the app opens them and brings a screen back to the front when the one it opened finishes. Seeded users
 * (core.json): 13800000001 / 123456 (张经理, id 1), 13800000002 / 654321 (小李, id 2), 13800000003 / 111111 (小王, id 3).
 */
public class CommunicationTests {
	private static final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

	/** Logs in; returns the main screen's intent that the login screen sends. */
	public static Intent login(String phone, String password) throws Exception {
		LoginActivity login = HomeTests.start(LoginActivity.class, new Intent());
		HomeTests.type(login, R.id.et_username, phone);
		HomeTests.type(login, R.id.et_password, password);
		HomeTests.tap(login, R.id.tv_login);
		return HomeTests.next(login, NavigationActivity.class);
	}

	/** Logs in on the login screen and opens the main screen it starts (as HomeTests.login does, kept for back()). */
	public static NavigationActivity main(String phone, String password) throws Exception {
		return open(NavigationActivity.class, login(phone, password));
	}

	/**
	 * After a test: the screens it left open get the answers they still wait for, then are closed (their onDestroy
	 * resets the app's static flags, as on a device), so that the next test starts clean.
	 */
	public static void leave() throws Exception {
		settle();
		for (Activity a : new java.util.ArrayList<Activity>(controllers.keySet())) close(a);
		controllers.clear();
	}

	/** Lets the answers that the open screens wait for arrive (a user reading the screen before tapping on). */
	public static void settle() throws Exception {
		long until = System.currentTimeMillis() + 1500;
		HomeTests.waitFor(() -> System.currentTimeMillis() > until);
	}

	/** Taps the home page's module of this name (on whichever page of modules holds it); returns the screen it opens. */
	public static <T extends Activity> T module(NavigationActivity main, String name, Class<T> expected) throws Exception {
		main.mBottomNavigation.setCurrentTab(0);
		HomeTests.waitFor(() -> main.findViewById(R.id.homepagefragment_viewpager) != null);
		ViewPager modules = main.findViewById(R.id.homepagefragment_viewpager);
		HomeTests.waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getCount() > 0);
		for (int page = 0; HomeTests.find(modules, name) == null; page++) {
			modules.setCurrentItem(page, false);
			final int p = page;
			HomeTests.waitFor(() -> modules.getCurrentItem() == p);
		}
		HomeTests.tapText(modules, name);
		return follow(main, expected);
	}

	/** The message tab's 通讯录 (the company's contacts, synced from the server as the screen opens). */
	public static ContactActivity contacts(NavigationActivity main) throws Exception {
		main.mBottomNavigation.setCurrentTab(1);
		HomeTests.waitFor(() -> main.findViewById(R.id.titlelayout_left_tv) != null && main.findViewById(R.id.titlelayout_left_tv).isShown());
		HomeTests.tap(main, R.id.titlelayout_left_tv);
		ContactActivity contacts = follow(main, ContactActivity.class);
		HomeTests.waitFor(() -> contacts.findViewById(R.id.contacts_count) != null
				&& ((TextView) contacts.findViewById(R.id.contacts_count)).getText().toString().startsWith("联系人，共"));
		return contacts;
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		StubServer.ensureStarted();
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		controllers.put(c.get(), c);
		return c.get();
	}

	/** Opens the activity that from starts next. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
		return open(expected, HomeTests.next(from, expected));
	}

	/** Leaves the screen (back key): it finishes and goes through onPause, onStop and onDestroy. */
	public static void close(Activity a) {
		a.finish();
		ActivityController<?> c = controllers.remove(a);
		if (c == null || a.isDestroyed()) return;
		try {
			c.pause().stop().destroy();
		} catch (IllegalStateException e) {
			c.destroy();
		}
	}

	/** The screen comes back to the front (onRestart, onStart, onResume), as when the one above it finishes. */
	public static void back(Activity a) {
		controllers.get(a).pause().stop().restart().start().resume();
	}

	/** Taps the row of a list that shows this text (scrolled to first when it is below the fold), as a user does. */
	public static void tapRow(AdapterView<?> list, String text) throws Exception {
		if (HomeTests.find(list, text) == null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (has(list.getAdapter().getView(i, null, list), text)) {
					list.setSelection(i);
					break;
				}
			}
			HomeTests.waitFor(() -> HomeTests.find(list, text) != null);
		}
		View v = HomeTests.find(list, text);
		assertNotNull(text, v);
		while (v.getParent() != list) v = (View) v.getParent();
		int position = list.getPositionForView(v);
		list.performItemClick(v, position, list.getItemIdAtPosition(position));
	}

	/** Whether a row of the list's adapter shows this text (laid out or below the fold). */
	public static boolean lists(AdapterView<?> list, String text) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (has(list.getAdapter().getView(i, null, list), text)) return true;
		}
		return false;
	}

	private static boolean has(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}

	/** The root of the window shown last that shows this text (a popup window, a dialog). */
	@SuppressWarnings("unchecked")
	public static View window(String text) throws Exception {
		Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
		java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
		views.setAccessible(true);
		java.util.List<View> roots = new java.util.ArrayList<View>((java.util.List<View>) views.get(global));
		for (int i = roots.size() - 1; i >= 0; i--) {
			if (HomeTests.find(roots.get(i), text) != null) return roots.get(i);
		}
		throw new AssertionError("no window shows " + text);
	}

	/** Taps the item of this text in the window shown last that shows it (a popup menu, a dialog). */
	public static void tapInWindow(String text) throws Exception {
		HomeTests.tapText(window(text), text);
	}

	/** The result that a screen opened for a result hands back to the screen that opened it. */
	public static void result(Activity to, Activity from) {
		assertEquals(true, from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}
}
