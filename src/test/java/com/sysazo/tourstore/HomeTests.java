package com.sysazo.tourstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysazo.stub.Store;
import com.sysazo.stub.StubServer;
import com.sysazo.tourstore.activity.LoginActivity;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore.views.GestureLockViewGroup;
import com.sysazo.tourstore2.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * For the start-home-account tests: screens opened as the app opens them, the back-end replacement's answers waited
 * for, and what a user does (types, taps, draws a gesture). Seeded users (core.json): 13800000001 / 123456 (张经理,
 * all modules), 13800000002 / 654321 (李业务, five modules).
 */
public class HomeTests {
	static {
		// the device's location, as the location stand-in reports it
		System.setProperty("baidu.location.latitude", "31.2304");
		System.setProperty("baidu.location.longitude", "121.4737");
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		StubServer.ensureStarted();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper, its clock going on, until the condition holds (the app's HTTP answers arrive on it). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) return;
			Thread.sleep(30);
		}
		throw new AssertionError("timed out");
	}

	/** The next activity this one starts (waiting for it), as the app addresses it. */
	public static Intent next(final Activity from, Class<?> expected) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(from).getNextStartedActivity();
				return next[0] != null;
			}
		});
		assertEquals(next[0].toString(), expected.getName(), next[0].getComponent() == null ? null : next[0].getComponent().getClassName());
		return next[0];
	}

	/** Opens the activity that from starts next. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
		return start(expected, next(from, expected));
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void tap(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	/** Taps the shown view whose text is this (a list row, a sheet item), or its first clickable parent. */
	public static void tapText(View root, String text) {
		View v = find(root, text);
		assertNotNull(text, v);
		while (!v.performClick()) v = (View) v.getParent();
	}

	public static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** A user of the seeded company with the rights of role 1 (all modules) or 2 (five); returns its id. */
	public static String newUser(String phone, String password, int role) {
		StubServer.ensureStarted();
		JsonObject u = new JsonObject();
		u.addProperty("seller_id", 1);
		u.addProperty("seller_name", "示例零售公司");
		u.addProperty("user_name", "测试" + phone.substring(7));
		u.addProperty("phone", phone);
		u.addProperty("password", password);
		u.addProperty("role_id", String.valueOf(role));
		String id = Store.str(Store.add("users", "user_id", u), "user_id");
		u.addProperty("im_token", id);
		return id;
	}

	/** Logs in on the login screen as a user does; returns the main navigation it opens. */
	public static NavigationActivity login(String phone, String password) throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.et_username, phone);
		type(login, R.id.et_password, password);
		int toasts = ShadowToast.shownToastCount();
		tap(login, R.id.tv_login);
		NavigationActivity main = follow(login, NavigationActivity.class);
		// the sync that the main screen starts is over, so none of its answers reaches the main thread after the test,
		// while Robolectric sets up the next one without an Application
		waitFor(() -> ShadowToast.shownToastCount() > toasts && "初始化信息成功".equals(ShadowToast.getTextOfLatestToast()));
		return main;
	}

	/** Draws the pattern (block numbers 1..9, rows of three) on the gesture lock with one finger. */
	public static void draw(GestureLockViewGroup lock, int... blocks) {
		float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= blocks.length; i++) {
			int b = blocks[Math.min(i, blocks.length - 1)] - 1;
			float x = (lock.getWidth() - cell * 3) / 2 + cell * (b % 3 + 0.5f);
			float y = (lock.getHeight() - cell * 3) / 2 + cell * (b / 3 + 0.5f);
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == blocks.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
		}
	}
}
