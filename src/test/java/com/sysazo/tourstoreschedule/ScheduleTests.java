package com.sysazo.tourstoreschedule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sysazo.stub.StubServer;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.request.AddScheduleRequest;
import com.sysazo.tourstoreschedule.request.BaseRequest;

import org.apache.http.Header;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * For the schedule tests: the logged-in state the app keeps (as MainActivity saves it from the home page's extras),
 * waiting for the back-end replacement's answers, and sending a request through the module's own classes.
 */
public class ScheduleTests {

	/** Starts the back-end replacement and keeps the user logged in as MainActivity would. */
	public static Context login(String uid, String name) {
		StubServer.ensureStarted();
		Context c = RuntimeEnvironment.getApplication();
		AppSharedPreferences.setUid(c, uid);
		AppSharedPreferences.SetOldUid(c, uid);
		AppSharedPreferences.setCourtId(c, "1");
		AppSharedPreferences.setUname(c, name);
		return c;
	}

	/** Runs the main looper until done holds (loopj answers on its own threads and posts back to the main looper). */
	public static void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.call());
	}

	/** Sends the request and returns the content it answered with, or null when it failed. */
	public static JSONObject send(BaseRequest request) throws Exception {
		final JSONObject[] answer = new JSONObject[1];
		final boolean[] failed = new boolean[1];
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject content) {
				answer[0] = content;
			}

			@Override
			public void onFailure(Header[] headers, byte[] responseBody, Throwable error) {
				failed[0] = true;
			}
		});
		request.startRequestWithoutAnimation();
		waitUntil(() -> answer[0] != null || failed[0]);
		return answer[0];
	}

	/** Adds a schedule as the schedule add screen sends it; returns its id. */
	public static String addSchedule(String uid, String title, String start, String json) throws Exception {
		StubServer.ensureStarted();
		AddScheduleRequest add = new AddScheduleRequest(RuntimeEnvironment.getApplication());
		add.json = "{\"uid\":\"" + uid + "\",\"courtId\":\"1\",\"title\":\"" + title + "\",\"startTime\":\"" + start
				+ "\",\"endTime\":\"" + start + "\"" + json + "}";
		return send(add).getString("id");
	}

	/** "yyyy-MM-dd" (or with " HH:mm") days from today. */
	public static String day(int days, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	/** Builds and shows the activity that the given one started last, with the intent it was started with. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(cls.getName()));
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
