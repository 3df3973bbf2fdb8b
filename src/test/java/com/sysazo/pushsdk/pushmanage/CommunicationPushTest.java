package com.sysazo.pushsdk.pushmanage;

import static com.sysazo.tourstore.CommunicationTests.main;
import static com.sysazo.tourstore.CommunicationTests.open;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.google.gson.JsonObject;
import com.sysazo.approve.activity.ApproveExecuteDetailActivity;
import com.sysazo.approve.activity.ApproveMainDetailActivity;
import com.sysazo.stub.HostTabHost;
import com.sysazo.tourstore.CommunicationTests;
import com.sysazo.stub.Store;
import com.sysazo.tourstore.activity.MyMessageActivity;
import com.sysazo.tourstore.activity.NewsDetailsTwoActivity;
import com.sysazo.tourstore.activity.NotifyDetailActivity;
import com.sysazo.tourstore.activity.SignInActivity;
import com.sysazo.tourstore.activity.homepageactivity.ImWorkReportDetailActivity;
import com.sysazo.tourstore.activity.homepageactivity.PunchTheTimeClockActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.activity.ScheduleDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 推送: logging in binds the push channel (kept by the server for the user); a tapped push notification opens the
 * screen of its module with the record it names; a pass-through message of the red-point source asks for red points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class CommunicationPushTest {

	@After
	public void leave() throws Exception {
		CommunicationTests.leave();
	}

	/** The push service hands a tapped notification to the app; returns the screen the app opens. */
	private static Intent tapped(String otherParameter) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		JsonObject custom = new JsonObject();
		custom.addProperty("otherParameter", otherParameter);
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
				.putExtra("title", "通知").putExtra("custom_content", custom.toString()));
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return next[0];
	}

	@Test
	public void pushNotificationsOpenTheScreensTheyName() throws Exception {
		main("13800000001", "123456");
		waitFor(() -> !Store.str(Store.find("users", "user_id", "1"), "push_token") .isEmpty());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		Intent notice = tapped("{\"module\":\"3\",\"id\":\"1\"}");
		assertEquals(NotifyDetailActivity.class.getName(), notice.getComponent().getClassName());
		NotifyDetailActivity detail = open(NotifyDetailActivity.class, notice);
		waitFor(() -> "五月巡店安排".equals(((TextView) detail.findViewById(R.id.tv_notify_detail_title)).getText().toString()));

		Intent news = tapped("{\"module\":\"4\",\"id\":\"2\"}");
		assertEquals(NewsDetailsTwoActivity.class.getName(), news.getComponent().getClassName());
		NewsDetailsTwoActivity article = open(NewsDetailsTwoActivity.class, news);
		waitFor(() -> "便利店数量持续增长".equals(((TextView) article.findViewById(R.id.tv_new_title)).getText().toString()));

		assertEquals(MyMessageActivity.class.getName(), tapped("{\"module\":\"5\"}").getComponent().getClassName());
		assertEquals(PunchTheTimeClockActivity.class.getName(), tapped("{\"module\":\"7\"}").getComponent().getClassName());
		Intent sign = tapped("{\"module\":\"8\",\"id\":\"6\"}");
		assertEquals(SignInActivity.class.getName(), sign.getComponent().getClassName());
		assertEquals("6", sign.getStringExtra("newsId"));
		Intent report = tapped("{\"module\":\"9\",\"userId\":\"2\",\"rid\":\"3\"}");
		assertEquals(ImWorkReportDetailActivity.class.getName(), report.getComponent().getClassName());
		assertEquals("3", report.getStringExtra("reportId"));

		Intent mine = tapped("{\"module\":\"11\",\"createUserId\":\"1\",\"statusId\":4,\"rid\":\"7\"}");
		assertEquals(ApproveMainDetailActivity.class.getName(), mine.getComponent().getClassName());
		assertTrue(mine.getBooleanExtra("editAble", false));
		Intent toApprove = tapped("{\"module\":\"12\",\"createUserId\":\"2\",\"statusId\":2,\"rid\":\"7\"}");
		assertEquals(ApproveExecuteDetailActivity.class.getName(), toApprove.getComponent().getClassName());
		assertEquals("7", toApprove.getStringExtra("approveId"));

		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
				.putExtra("custom_content", "{\"pushApp\":1,\"module\":1,\"otherParameter\":\"%7B%22id%22%3A%221%22%7D\"}"));
		Intent[] schedule = new Intent[1];
		waitFor(() -> (schedule[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(ScheduleDetailActivity.class.getName(), schedule[0].getComponent().getClassName());
		ScheduleDetailActivity plan = open(ScheduleDetailActivity.class, schedule[0]);
		waitFor(() -> "标题 : 周例会".equals(((TextView) plan.findViewById(R.id.schedule_title_text)).getText().toString()));

		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
				.putExtra("custom_content", "{\"otherParameter\":\"{\\\"module\\\":\\\"6\\\"}\"}"));
		waitFor(() -> true);
		assertNull(shadowOf(app).getNextStartedActivity());

		IsRefush.redPointRefush = false;
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra("message_string", "{\"custom_content\":{\"pushApp\":\"8\"}}"));
		waitFor(() -> IsRefush.redPointRefush);
	}
}
