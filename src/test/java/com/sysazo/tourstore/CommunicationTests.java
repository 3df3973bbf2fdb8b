package com.sysazo.tourstore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sysazo.stub.StubServer;
import com.sysazo.tourstore.activity.LoginActivity;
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

	/** The screen comes back to the front (onRestart, onStart, onResume), as when the one above it finishes. */
	public static void back(Activity a) {
		controllers.get(a).pause().stop().restart().start().resume();
	}

	/** The result that a screen opened for a result hands back to the screen that opened it. */
	public static void result(Activity to, Activity from) {
		assertEquals(true, from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}
}
