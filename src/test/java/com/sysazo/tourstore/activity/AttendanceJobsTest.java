package com.sysazo.tourstore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sysazo.stub.HostTabHost;
import com.sysazo.stub.Store;
import com.sysazo.stub.StubServer;
import com.sysazo.tourstore.HomeTests;
import com.sysazo.tourstore.activity.homepageactivity.AlermActivity;
import com.sysazo.tourstore.activity.homepageactivity.PunchTheTimeClockActivity;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.UserInfo;
import com.sysazo.tourstore.receiver.AlarmReceiver;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetTrackInfoRequest;
import com.sysazo.tourstore.request.SignAgainRequest;
import com.sysazo.tourstore.request.SignRequest;
import com.sysazo.tourstore.service.FrontTrajectoryService;
import com.sysazo.tourstore.service.MediaService;
import com.sysazo.tourstore.service.SaveInfoService;
import com.sysazo.tourstore.service.SendOldDataService;
import com.sysazo.tourstore.service.TimingService;
import com.sysazo.tourstore.service.TrajectoryService;
import com.sysazo.tourstore.request.LoginRequest;
import com.sysazo.tourstore.util.IsStopService;
import com.sysazo.tourstore.util.SaveObjectUtils;
import com.sysazo.tourstore.util.ShotOpenUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.KCalendar;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * The attendance jobs (sign-in, punch clock, trajectory, statistics), each run as a user runs it, against the back-end
 * replacement. Users (core.json): 1 张经理, 2 李业务, 3 王业务; the location stand-in reports the system properties.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

	@Before
	public void setUp() {
		StubServer.ensureStarted();
		System.setProperty("baidu.location.latitude", "31.2304");
		System.setProperty("baidu.location.longitude", "121.4737");
		System.setProperty("baidu.location.address", "上海市黄浦区人民大道200号");
		System.setProperty("baidu.location.province", "上海市");
		System.setProperty("baidu.location.city", "上海市");
		System.setProperty("baidu.location.district", "黄浦区");
	}

	@Test
	@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
	public void theAttendanceScreensOpenFromTheHomeAndDiscoverPages() throws Exception {
		NavigationActivity main = HomeTests.login("13800000001", "123456");
		View modules = main.findViewById(R.id.homepagefragment_viewpager);
		HomeTests.waitFor(() -> HomeTests.find(modules, "签到") != null);
		HomeTests.tapText(modules, "签到");
		HomeTests.next(main, SignInActivity.class);
		HomeTests.tapText(modules, "打卡");
		HomeTests.next(main, PunchTheTimeClockActivity.class);
		HomeTests.tapText(modules, "轨迹");
		HomeTests.next(main, TrajectoryActivity.class);
		main.mBottomNavigation.setCurrentTab(3);
		View discover = main.findViewById(R.id.navigation_content);
		HomeTests.waitFor(() -> HomeTests.find(discover, "统计中心") != null);
		HomeTests.tapText(discover, "统计中心");
		HomeTests.next(main, StatisticsTypeActivity.class);
		HomeTests.tapText(discover, "签到概况");
		HomeTests.next(main, SignInTotalCountActivity.class);
		HomeTests.tapText(main.findViewById(R.id.ranking_list_layout), "巡店排行榜");
		HomeTests.next(main, FoundChartAvtivity.class);
	}

	@Test
	public void signInWithTypePhotoAndRemarkThenRecordsDetailAndTotals() throws Exception {
		login(3);
		SignInActivity sign = start(SignInActivity.class, new Intent());
		TextView desc = sign.findViewById(R.id.tv_sign_desc);
		waitFor(() -> desc.getText().toString().startsWith("本月你在这个位置签到过"));
		assertEquals("上海市黄浦区人民大道200号", text(sign, R.id.tv_sign_address));
		sign.findViewById(R.id.ll_sign_write).performClick();
		ActivityController<SignInWriteActivity> c = controller(sign, SignInWriteActivity.class);
		SignInWriteActivity write = c.get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // 正在获取签到类型

		// without a type the form is refused
		write.findViewById(R.id.titlelayout_right).performClick();
		assertEquals("签到类型不能为空", ShadowToast.getTextOfLatestToast());

		write.findViewById(R.id.choice_qd_kind).performClick();
		SignInTypeActivity types = follow(write, SignInTypeActivity.class);
		AdapterView<?> typeList = types.findViewById(R.id.lv_main);
		typeList.performItemClick(null, 1, 0); // 外出办事
		assertTrue(types.isFinishing());
		c.pause().stop().restart().start().resume();
		assertEquals("外出办事", text(write, R.id.choice_qd_kind_text_editadd));

		// the camera screen hands back the folder of its photos
		AdapterView<?> photos = write.findViewById(R.id.gv_sign_photo);
		clickCell(photos, 0);
		ShadowActivity.IntentForResult camera = shadowOf(write).getNextStartedActivityForResult();
		assertEquals("com.sysazo.tourstore.activity.homepageactivity.CameraActivity", camera.intent.getComponent().getClassName());
		File dir = new File(write.getFilesDir(), "TourStore/signIn_camera/shot");
		dir.mkdirs();
		photo(new File(dir, "1.jpg"));
		shadowOf(write).receiveResult(camera.intent, 765321, new Intent().putExtra("file", dir));
		assertEquals(2, photos.getAdapter().getCount());
		((EditText) write.findViewById(R.id.et_sign_desc)).setText("拜访新客户");
		write.findViewById(R.id.titlelayout_right).performClick();
		waitFor(write::isFinishing);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

		// my records of today
		SignInCountActivity mine = start(SignInCountActivity.class, new Intent());
		TextView count = mine.findViewById(R.id.tv_count);
		waitFor(() -> "共1次".equals(count.getText().toString()));
		AdapterView<?> records = mine.findViewById(R.id.lv_main);
		View row = records.getAdapter().getView(1, null, records); // after the list's header
		assertEquals("拜访新客户", ((TextView) row.findViewById(R.id.tv_guy_area)).getText().toString());
		row.findViewById(R.id.iv_map).performClick();
		SignInDetailActivity detail = follow(mine, SignInDetailActivity.class);
		assertEquals("上海市黄浦区人民大道200号", text(detail, R.id.tv_sign_detail_address));
		assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.gv_sign_photo)).getAdapter().getCount());

		// the staff's totals: who signed and who did not
		login(1);
		SignInTotalCountActivity totals = start(SignInTotalCountActivity.class, new Intent());
		TextView signed = totals.findViewById(R.id.tv_have_sign);
		waitFor(() -> signed.getText().toString().startsWith("已签到("));
		assertTrue(signed.getText().toString(), !signed.getText().toString().equals("已签到(0人)"));
		totals.findViewById(R.id.tv_warn).performClick();
		SignInNoActivity no = follow(totals, SignInNoActivity.class);
		TextView yes = no.findViewById(R.id.tv_yes_count);
		waitFor(() -> yes.getText().toString().startsWith("已签到"));
		AdapterView<?> signedGrid = no.findViewById(R.id.gv_yes_main);
		boolean found = false;
		for (int i = 0; i < signedGrid.getAdapter().getCount(); i++) {
			View cell = signedGrid.getAdapter().getView(i, null, signedGrid);
			found |= "王业务".equals(((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
		}
		assertTrue(found);
	}

	@Test
	public void aSignInRefusedForWantOfATypeSendsItsPhotoOnceWhenSentAgain() throws Exception {
		login(2);
		ActivityController<SignInWriteActivity> c = Robolectric.buildActivity(SignInWriteActivity.class, new Intent()
				.putExtra("address", "上海市黄浦区人民大道200号").putExtra("lat", "31.2304").putExtra("lng", "121.4737")).setup();
		SignInWriteActivity write = c.get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // 正在获取签到类型
		clickCell(write.findViewById(R.id.gv_sign_photo), 0);
		ShadowActivity.IntentForResult camera = shadowOf(write).getNextStartedActivityForResult();
		File dir = new File(write.getFilesDir(), "TourStore/signIn_camera/shot");
		dir.mkdirs();
		photo(new File(dir, "1.jpg"));
		shadowOf(write).receiveResult(camera.intent, 765321, new Intent().putExtra("file", dir));
		write.findViewById(R.id.titlelayout_right).performClick();
		assertEquals("签到类型不能为空", ShadowToast.getTextOfLatestToast());
		write.findViewById(R.id.choice_qd_kind).performClick();
		((AdapterView<?>) follow(write, SignInTypeActivity.class).findViewById(R.id.lv_main)).performItemClick(null, 1, 0);
		c.pause().stop().restart().start().resume();
		write.findViewById(R.id.titlelayout_right).performClick();
		waitFor(write::isFinishing);
		List<JsonObject> signs = Store.where("attendance_signs", "userId", "2");
		assertEquals(1, signs.get(signs.size() - 1).getAsJsonArray("sourceList").size());
	}

	@Test
	public void aDayPickedButNotConfirmedIsNotPassedOnFromTheTotals() throws Exception {
		login(1);
		SignInTotalCountActivity totals = start(SignInTotalCountActivity.class, new Intent());
		String shown = text(totals, R.id.tv_date).trim();
		totals.findViewById(R.id.tv_date).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		KCalendar calendar = popup.getContentView().findViewById(R.id.popupwindow_calendar);
		calendar.showCalendar(2016, 6);
		((ViewGroup) calendar.getChildAt(1)).getChildAt(3).performClick(); // 2016-06-01
		popup.dismiss(); // a touch outside the calendar
		totals.findViewById(R.id.tv_warn).performClick();
		assertEquals(shown, shadowOf(totals).getNextStartedActivity().getStringExtra("date"));
	}

	@Test
	public void theMonthsCountsOfAUserWithoutPunchTimesOpenNoRow() throws Exception {
		login(1);
		JsonObject other = new JsonObject(); // of a company that has set no punch times
		other.addProperty("seller_id", 2);
		other.addProperty("user_name", "赵店员");
		SigninTotalActivity total = start(SigninTotalActivity.class, new Intent().putExtra("userId", Store.str(Store.add("users", "user_id", other), "user_id")));
		waitFor(() -> "暂无打卡数据".equals(ShadowToast.getTextOfLatestToast()));
		total.findViewById(R.id.tv_onTime_am).performClick();
		assertNull(shadowOf(total).getNextStartedActivity());
	}

	@Test
	public void punchMorningAndEveningWithRemarksThenAgainThenTheMonthsCounts() throws Exception {
		login(2);
		ActivityController<PunchTheTimeClockActivity> c = Robolectric.buildActivity(PunchTheTimeClockActivity.class, new Intent()).setup();
		PunchTheTimeClockActivity clock = c.get();
		waitFor(() -> clock.findViewById(R.id.ll_punchthetimeclock_am).getVisibility() == View.VISIBLE);
		assertEquals("09:00", text(clock, R.id.punchthetimeclock_am_time));
		assertEquals(View.GONE, clock.findViewById(R.id.fl_punchthetimeclock_pm).getVisibility());

		remark(clock, R.id.tv_content_am, 0, "路上堵车");
		assertEquals("路上堵车", text(clock, R.id.tv_content_am));
		clock.findViewById(R.id.punchthetimeclock_am_btn).performClick();
		waitFor(() -> clock.findViewById(R.id.rl_punchthetimeclock_am).getVisibility() == View.VISIBLE);
		boolean late = new SimpleDateFormat("HH:mm").format(new Date()).compareTo("09:00") > 0;
		assertEquals(late ? "迟到" : "准时", text(clock, R.id.tv_region_am));
		assertEquals("路上堵车", text(clock, R.id.tv_type_am));
		assertEquals(View.VISIBLE, clock.findViewById(R.id.fl_punchthetimeclock_pm).getVisibility());

		remark(clock, R.id.tv_content_pm, 2, "去客户处");
		clock.findViewById(R.id.punchthetimeclock_pm_btn).performClick();
		waitFor(() -> clock.findViewById(R.id.ll_sign_again).getVisibility() == View.VISIBLE);
		assertEquals("去客户处", text(clock, R.id.tv_type_pm));

		// punching off duty again asks for a remark first, then replaces the punch
		clock.findViewById(R.id.ll_sign_again).performClick();
		clickButton(ShadowDialog.getLatestDialog(), "填写");
		remarkScreens(clock, 0, "临时加班后离开");
		waitFor(() -> "临时加班后离开".equals(text(clock, R.id.tv_type_pm)));

		// the month's counts, and the day by day records
		clock.findViewById(R.id.iv_choose_date).performClick();
		SigninTotalActivity total = follow(clock, SigninTotalActivity.class);
		TextView am = total.findViewById(late ? R.id.tv_late_count_am : R.id.tv_onTime_count_am);
		waitFor(() -> "1次".equals(am.getText().toString()));
		total.findViewById(R.id.ll_sign_total).performClick();
		SignTotalRecordListActivity records = follow(total, SignTotalRecordListActivity.class);
		AdapterView<?> list = records.findViewById(R.id.lv_main);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		View evening = list.getAdapter().getView(3, null, list); // two headers, then today's 上班 and 下班
		assertEquals("下班", ((TextView) evening.findViewById(R.id.tv_guy_company)).getText().toString());
		assertEquals("临时加班后离开", ((TextView) evening.findViewById(R.id.tv_guy_area)).getText().toString());
	}

	@Test
	public void signInAlarmOpensTheReminderWhichOpensThePunchClock() throws Exception {
		login(2);
		Intent reminder = signInAlarm("23:59:00", "23:59:59", "1");
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
			assertNull(reminder); // no reminders at weekends
			return;
		}
		assertEquals(AlermActivity.class.getName(), reminder.getComponent().getClassName());
		assertEquals("DK", reminder.getStringExtra("sign"));
		AlermActivity alarm = start(AlermActivity.class, reminder);
		clickButton(ShadowDialog.getLatestDialog(), "前往");
		follow(alarm, PunchTheTimeClockActivity.class);
	}

	@Test
	public void tripRecordsAndUploadsTodaysTrackThenAChosenPersonsDayIsShown() throws Exception {
		login(3);
		TrajectoryActivity trip = start(TrajectoryActivity.class, new Intent());
		ServiceController<FrontTrajectoryService> service = begin(trip);
		// the recorder's thread asks for the position, then sleeps until its next upload; the position comes on the main looper
		waitFor(() -> IsStopService.FrontThread.getState() == Thread.State.TIMED_WAITING);
		idle();
		trip.findViewById(R.id.bt_end).performClick();
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		service.destroy(); // the points still held are cached and uploaded
		trip.findViewById(R.id.iv_choose_date).performClick();
		TrajectoryDetailActivity today = follow(trip, TrajectoryDetailActivity.class);
		AdapterView<?> route = today.findViewById(R.id.lv_main);
		for (int i = 0; i < 40 && (route.getAdapter() == null || route.getAdapter().getCount() < 3); i++) {
			Thread.sleep(100);
			today.findViewById(R.id.iv_choose_date).performClick(); // ask again while the upload is on its way
			clickId(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.popupwindow_calendar_bt_enter);
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		}
		assertEquals("约0.00公里", ((TextView) today.findViewById(R.id.trajectory_tv_total_distance)).getText().toString());

		// someone else's day, chosen in the calendar (as MyWorkTypeActivity opens it for 李业务)
		TrajectoryDetailActivity other = start(TrajectoryDetailActivity.class, new Intent().putExtra("userId", "2"));
		waitFor(() -> "没有轨迹记录".equals(ShadowToast.getTextOfLatestToast()));
		other.findViewById(R.id.iv_choose_date).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		KCalendar calendar = popup.findViewById(R.id.popupwindow_calendar);
		calendar.showCalendar(2016, 6);
		((ViewGroup) calendar.getChildAt(1)).getChildAt(3).performClick(); // 2016-06-01, a Wednesday
		clickId(popup, R.id.popupwindow_calendar_bt_enter);
		TextView distance = other.findViewById(R.id.trajectory_tv_total_distance);
		waitFor(() -> "约4.41公里".equals(distance.getText().toString()));
		assertEquals("06-01", ((TextView) other.findViewById(R.id.trajectory_tv_end_time)).getText().toString());
		AdapterView<?> stops = other.findViewById(R.id.lv_main);
		View first = stops.getAdapter().getView(2, null, stops); // after the two headers
		assertEquals("停留40分钟", ((TextView) first.findViewById(R.id.trajectory_tv_time)).getText().toString());
		assertEquals("上海市黄浦区人民广场", ((TextView) first.findViewById(R.id.trajectory_tv_address)).getText().toString());
	}

	@Test
	public void aTripEndedWithCachedPointsUploadsThemAndItsDetailsCanStillBeOpened() throws Exception {
		login(3);
		TrajectoryActivity trip = start(TrajectoryActivity.class, new Intent());
		trip.findViewById(R.id.bt_upload).performClick(); // re-upload with nothing cached on the device
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		begin(trip);
		waitFor(() -> IsStopService.FrontThread.getState() == Thread.State.TIMED_WAITING);
		File cache = new File(trip.getFilesDir(), "front_trajectory/cache");
		cache.mkdirs();
		java.nio.file.Files.write(new File(cache, "1.3.0.0.1700000000000.txt").toPath(), "[]".getBytes("UTF-8"));
		ShadowToast.reset();
		trip.findViewById(R.id.bt_end).performClick();
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, cache.list().length);
		assertEquals(View.VISIBLE, trip.findViewById(R.id.iv_choose_date).getVisibility());
	}

	@Test
	@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
	public void theDaysTrajectoryTaskStartsTheServiceWhichRecordsAndUploadsThePositions() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		HomeTests.login("13800000002", "654321"); // 李业务 has a trajectory task (attendance.json)
		HomeTests.waitFor(() -> "1".equals(UserInfoUtils.getTrajectoryFlag()));
		Intent save = null;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (i.getComponent().getClassName().equals(SaveInfoService.class.getName())) save = i;
		}
		Robolectric.buildService(SaveInfoService.class, save).create().startCommand(0, 1);
		// SaveInfoService sets an alarm for the task's start time; the host fires it
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		final Intent[] start = new Intent[1];
		HomeTests.waitFor(() -> {
			for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
				Intent i = shadowOf(a.operation).getSavedIntent();
				if (i.getComponent().getClassName().equals(TrajectoryService.class.getName())) start[0] = i;
			}
			return start[0] != null;
		});
		ServiceController<TrajectoryService> recorder = Robolectric.buildService(TrajectoryService.class, start[0]).create().startCommand(0, 1);
		idle(); // a position
		recorder.destroy(); // the end of the task: the positions are cached and handed to SendOldDataService
		final Intent[] send = new Intent[1];
		HomeTests.waitFor(() -> (send[0] = shadowOf(app).getNextStartedService()) != null);
		assertEquals(SendOldDataService.class.getName(), send[0].getComponent().getClassName());
		Robolectric.buildService(SendOldDataService.class, send[0]).create().startCommand(0, 1);
		File cache = new File(app.getFilesDir(), "trajectory/cache");
		waitFor(() -> cache.listFiles().length == 0);
		TrajectoryDetailActivity day = start(TrajectoryDetailActivity.class, new Intent().putExtra("userId", "2"));
		TextView distance = day.findViewById(R.id.trajectory_tv_total_distance);
		waitFor(() -> "约0.00公里".equals(distance.getText().toString()));
		// the task's push: the receiver tells the server that the task arrived, which marks it accepted
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName()).putExtra("message_string",
				"{\"custom_content\":{\"pushApp\":\"1\",\"otherParameter\":\"{\\\"pushMsgId\\\":\\\"0\\\",\\\"seller_id\\\":\\\"1\\\",\\\"member_id\\\":\\\"2\\\",\\\"id\\\":\\\"1\\\"}\"}}"));
		waitFor(() -> "1".equals(Store.str(Store.find("attendance_track_tasks", "id", "1"), "have_accept")));
	}

	@Test
	public void statisticsPagesAndTheRankingOfTheDiscoverCharts() throws Exception {
		HomeTests.newUser("13711130001", "pw3001", 2); // a colleague with no nickname and no signature
		login(1);
		StatisticsTypeActivity types = start(StatisticsTypeActivity.class, new Intent());
		AdapterView<?> pages = types.findViewById(R.id.lv_main);
		assertEquals(2, pages.getAdapter().getCount()); // 门店统计, 人员统计: the rights of 张经理's role
		pages.performItemClick(null, 1, 0);
		StatisticsActivity page = follow(types, StatisticsActivity.class);
		assertEquals("人员统计", text(page, R.id.titlelayout_bettwen));
		String url = shadowOf((WebView) page.findViewById(R.id.wv_main)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://v2.statistics.example/Statistics/StaffCount/OverView?realize_model_id="));
		try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
			assertTrue(in.useDelimiter("\\A").next().contains("<td>李业务</td>"));
		}

		LoginModelBean visits = SaveObjectUtils.readOAuth(types).getModel().get(0); // 巡店
		FoundChartAvtivity charts = start(FoundChartAvtivity.class, new Intent().putExtra("login_model_mean", visits));
		assertEquals("巡店排行榜", text(charts, R.id.titlelayout_bettwen));
		ViewPager pager = charts.findViewById(R.id.viewpager);
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
		idle();
		AdapterView<?> today = pager.getChildAt(0).findViewById(R.id.lv_main);
		assertTrue(today.getAdapter().getCount() >= 3); // everyone of the company
		int li = -1;
		for (int i = 0; i < today.getAdapter().getCount(); i++) {
			View row = today.getAdapter().getView(i, null, today);
			for (int id : new int[] { R.id.tv_username, R.id.tv_signature }) {
				assertTrue(!"null".equals(((TextView) row.findViewById(id)).getText().toString()));
			}
			if ("小李".equals(((TextView) row.findViewById(R.id.tv_username)).getText().toString())) li = i;
		}
		today.performItemClick(null, li, 0);
		ChartDetailsActivity detail = follow(charts, ChartDetailsActivity.class);
		assertEquals("小李的巡店", text(detail, R.id.titlelayout_bettwen));
		AdapterView<?> visited = detail.findViewById(R.id.lv_main);
		waitFor(() -> HomeTests.find(visited, "华联超市(南京东路店)") != null); // 李业务's visit (stores.json)
		detail.findViewById(R.id.ll_bottom).performClick();
		OtherVisitedStoresHistroyDataActivity days = follow(detail, OtherVisitedStoresHistroyDataActivity.class);
		AdapterView<?> perDay = days.findViewById(R.id.visitedstoresHistroydataActivity_xlistview);
		waitFor(() -> HomeTests.find(perDay, "2024-03-10") != null);
	}

	private static void clickId(View root, int id) {
		root.findViewById(id).performClick();
	}

	@Test
	public void punchesAreRefusedTwiceWithoutAPlaceOrAgainBeforeAFirstOne() throws Exception {
		login(3);
		assertEquals("您今天还未打卡", send(punch(new SignAgainRequest(RuntimeEnvironment.getApplication()), "2", "31.2304")));
		assertEquals("未获取到位置信息，请重新定位", send(punch(new SignRequest(RuntimeEnvironment.getApplication()), "2", null)));
		SignRequest away = punch(new SignRequest(RuntimeEnvironment.getApplication()), "2", "31.3000");
		away.isInRegion = "2";
		assertNull(send(away));
		assertEquals("今天已经打过卡了", send(punch(new SignRequest(RuntimeEnvironment.getApplication()), "2", "31.2304")));
		// the out-of-area punch is listed under 范围外
		SignTotalListActivity outside = start(SignTotalListActivity.class, new Intent().putExtra("timeId", "2").putExtra("type", "2")
				.putExtra("monthDate", new SimpleDateFormat("yyyy-MM").format(new Date())).putExtra("regionType", "2").putExtra("signinStatus", ""));
		TextView count = outside.findViewById(R.id.tv_sign_total_count);
		waitFor(() -> "1".equals(count.getText().toString()));
	}

	@Test
	public void aTripThatCouldNotBeUploadedIsUploadedWhenTheTripEnds() throws Exception {
		login(3);
		TrajectoryActivity trip = start(TrajectoryActivity.class, new Intent());
		File cache = new File(trip.getFilesDir(), "front_trajectory/cache");
		cache.mkdirs();
		String day = "2016-06-02";
		java.nio.file.Files.write(new File(cache, "1.3.0.0." + day + " 10:00:00.txt").toPath(), ("[{\"lat\":\"31.2304\",\"longitude\":\"121.4737\",\"time\":\""
				+ day + " 10:00:00\"},{\"lat\":\"31.2400\",\"longitude\":\"121.4737\",\"time\":\"" + day + " 10:30:00\"}]").getBytes("UTF-8"));
		begin(trip);
		trip.findViewById(R.id.bt_end).performClick();
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, cache.listFiles().length);
		GetTrackInfoRequest request = new GetTrackInfoRequest(trip);
		request.user_id = "3";
		request.date = day;
		final JSONObject[] track = new JSONObject[1];
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject content) {
				track[0] = content;
			}

			@Override
			public void onFailure(String error) {
			}
		});
		request.startRequest();
		waitFor(() -> track[0] != null);
		assertEquals("1.07", track[0].getString("roadcount"));
		assertEquals("30分钟", track[0].getString("timecount"));
	}

	/** Begins a trip; the host runs the two services the screen starts: the recorder and the trip's clock. */
	private static ServiceController<FrontTrajectoryService> begin(Activity trip) {
		trip.findViewById(R.id.bt_begin).performClick();
		ServiceController<FrontTrajectoryService> service = null;
		for (Intent started; (started = shadowOf(trip).getNextStartedService()) != null;) {
			if (started.getComponent().getClassName().equals(FrontTrajectoryService.class.getName())) {
				service = Robolectric.buildService(FrontTrajectoryService.class, started).create().startCommand(0, 1);
			} else if (started.getComponent().getClassName().equals(TimingService.class.getName())) {
				Robolectric.buildService(TimingService.class, started).create().startCommand(0, 1);
			}
		}
		return service;
	}

	private static <T extends BaseRequest> T punch(T request, String timeId, String lat) throws Exception {
		for (String[] f : new String[][] { { "userId", "3" }, { "sellerId", "1" }, { "timeId", timeId }, { "lat", lat }, { "lng", "121.4737" },
				{ "location", "上海市黄浦区人民大道200号" }, { "isInRegion", "1" }, { "isPhoto", "0" } }) {
			request.getClass().getField(f[0]).set(request, f[1]);
		}
		return request;
	}

	/** Sends a request of the app; returns the failure message, or null when it went through. */
	private static String send(BaseRequest request) throws Exception {
		final String[] answer = new String[1];
		final boolean[] done = new boolean[1];
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject content) {
				done[0] = true;
			}

			@Override
			public void onFailure(String error) {
				answer[0] = error;
				done[0] = true;
			}
		});
		request.startRequest();
		waitFor(() -> done[0]);
		return answer[0];
	}

	/** Adds a remark from the card's remark field: type screen, then the remark screen, results handed back. */
	private static void remark(Activity clock, int field, int type, String text) throws Exception {
		clock.findViewById(field).performClick();
		remarkScreens(clock, type, text);
	}

	private static void remarkScreens(Activity clock, int type, String text) throws Exception {
		ShadowActivity.IntentForResult open = shadowOf(clock).getNextStartedActivityForResult();
		SignRemarkTypeActivity types = Robolectric.buildActivity(SignRemarkTypeActivity.class, open.intent).setup().get();
		((AdapterView<?>) types.findViewById(R.id.lv_main)).performItemClick(null, type, 0);
		ShadowActivity.IntentForResult edit = shadowOf(types).getNextStartedActivityForResult();
		SignRemarkActivity remark = Robolectric.buildActivity(SignRemarkActivity.class, edit.intent).setup().get();
		((EditText) remark.findViewById(R.id.et_content)).setText(text);
		remark.findViewById(R.id.titlelayout_right).performClick();
		shadowOf(types).receiveResult(edit.intent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
		shadowOf(clock).receiveResult(open.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
	}

	private static void clickButton(Dialog dialog, String label) {
		View b = find(dialog.getWindow().getDecorView(), label);
		assertNotNull(label, b);
		b.performClick();
	}

	private static View find(View v, String label) {
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null) return f;
			}
		}
		return null;
	}

	// ---- helpers ----

	/** Logs in as LoginActivity does: the login request, then the user and the rights kept on the device. */
	/** Fires the sign-in alarm with today's sign times and this day's-work flag, nothing signed yet; the screen it opens, if any. */
	private static Intent signInAlarm(String am, String pm, String uploadedWork) {
		Application app = RuntimeEnvironment.getApplication();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		UserInfoUtils.setSignTimeAm(today + " " + am);
		UserInfoUtils.setSignTimePm(today + " " + pm);
		UserInfoUtils.setIsSignAm("0");
		UserInfoUtils.setIsSignPm("0");
		UserInfoUtils.setIsUploadWork(uploadedWork);
		new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).setAction("signIn"));
		return shadowOf(app).getNextStartedActivity();
	}

	private static void login(int uid) throws Exception {
		String[] passwords = { "", "123456", "654321", "111111" };
		LoginRequest request = new LoginRequest(RuntimeEnvironment.getApplication());
		request.username = "1380000000" + uid;
		request.password = passwords[uid];
		final UserInfo[] user = new UserInfo[1];
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject content) {
				user[0] = new Gson().fromJson(content.toString(), UserInfo.class);
			}

			@Override
			public void onFailure(String error) {
			}
		});
		request.startRequest();
		waitFor(() -> user[0] != null);
		UserInfoUtils.saveUserInfo(user[0]);
		SaveObjectUtils.saveOAuth(user[0].getCompetence(), RuntimeEnvironment.getApplication());
	}

	/** A photo as the camera screen leaves it. */
	private static void photo(File file) throws Exception {
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void clickCell(AdapterView<?> grid, int position) {
		View cell = grid.getAdapter().getView(position, null, grid);
		View photo = cell.findViewById(R.id.iv_sign_item_photo);
		photo.performClick();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
		idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup();
	}

	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		return controller(from, type).get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** loopj answers on its own threads and posts to the main looper, so the looper is idled while waiting. */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400; i++) {
			idle();
			if (done.call()) return;
			Thread.sleep(25);
		}
		assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.call());
	}

	@Test
	public void eachRankingPageShowsTheRankOfAUserWhoseNicknameIsNotHisName() throws Exception {
		login(2); // 李业务, nickname 小李
		LoginModelBean visits = SaveObjectUtils.readOAuth(RuntimeEnvironment.getApplication()).getModel().get(0);
		FoundChartAvtivity charts = start(FoundChartAvtivity.class, new Intent().putExtra("login_model_mean", visits));
		ViewPager pager = charts.findViewById(R.id.viewpager);
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
		for (int page = 0; page < 3; page++) {
			pager.setCurrentItem(page, false);
			idle();
			View shown = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
			String intro = ((TextView) shown.findViewById(R.id.tv_intru)).getText().toString();
			assertTrue(page + ": " + intro, intro.matches("您已经在第\\d+了"));
		}
	}

	@Test
	public void theRankingIsShownAgainAfterTheScreenIsRecreated() throws Exception {
		login(1);
		LoginModelBean visits = SaveObjectUtils.readOAuth(RuntimeEnvironment.getApplication()).getModel().get(0);
		ActivityController<FoundChartAvtivity> c = Robolectric.buildActivity(FoundChartAvtivity.class,
				new Intent().putExtra("login_model_mean", visits)).setup();
		waitFor(() -> ((ViewPager) c.get().findViewById(R.id.viewpager)).getAdapter() != null);
		c.recreate();
		ViewPager pager = c.get().findViewById(R.id.viewpager);
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
		idle();
		AdapterView<?> today = pager.getChildAt(0).findViewById(R.id.lv_main);
		assertTrue(today.getAdapter().getCount() >= 3);
	}

	@Test
	public void theMorningSignInAlarmOpensTheReminderWhileNothingIsSignedOrReportedYet() throws Exception {
		login(2);
		TimeZone zone = TimeZone.getDefault();
		int hour = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
		// a zone where it is now 08:xx, before a 10:00 start
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (8 - hour + 36) % 24 - 12)));
		try {
			Intent reminder = signInAlarm("10:00:00", "18:00:00", "0"); // the day's work not reported yet, as every morning
			int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
				assertNull(reminder); // no reminders at weekends
				return;
			}
			assertNotNull(reminder);
			assertEquals("DK", reminder.getStringExtra("sign"));
			assertEquals("您上班的时间马上就要到了，请千万不要忘记打卡哟！", reminder.getStringExtra("msg"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void aTrajectoryTaskStartingInTheNoonHourIsScheduledForNoonNotAfterMidnight() throws Exception {
		login(2);
		Application app = RuntimeEnvironment.getApplication();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		UserInfoUtils.setTrajectoryInfo("{\"id\":\"9\",\"seller_id\":\"1\",\"member_id\":\"2\",\"member_name\":\"李业务\",\"start_date\":\""
				+ today + "\",\"end_date\":\"" + today + "\",\"start_time\":\"12:30\",\"end_time\":\"13:30\",\"upload_rate\":\"5\",\"speed\":\"0\",\"pushMsgId\":\"0\"}");
		Robolectric.buildService(SaveInfoService.class).create().startCommand(0, 1);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		final long[] at = new long[1];
		waitFor(() -> {
			for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
				Intent i = shadowOf(a.operation).getSavedIntent();
				if (i.getComponent().getClassName().equals(TrajectoryService.class.getName())) at[0] = a.getTriggerAtMs();
			}
			return at[0] != 0;
		});
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(today + " 12:30").getTime(), at[0]);
	}

	@Test
	public void moreSignInsAreLoadedWhileALaterOneOfTheFirstPageIsShownOnTheMap() throws Exception {
		login(3);
		String day = "2020-01-06"; // a day of its own
		for (int i = 0; i < 12; i++) {
			JsonObject o = new JsonObject();
			for (String[] kv : new String[][] {{"userId", "3"}, {"signDay", day}, {"signTime", "09:" + (10 + i) + ":00"}, {"signWeek", "星期一"},
					{"signLocation", "上海市黄浦区人民大道200号"}, {"signLat", "31.2304"}, {"signLng", "121.4737"}}) {
				o.addProperty(kv[0], kv[1]);
			}
			Store.add("attendance_signs", "signId", o);
		}
		SignInCountActivity mine = start(SignInCountActivity.class, new Intent().putExtra("date", day));
		TextView count = mine.findViewById(R.id.tv_count);
		waitFor(() -> "共10次".equals(count.getText().toString()));
		mine.findViewById(R.id.titlelayout_right).performClick(); // 切换地图: the sign-ins one by one over the map
		ViewPager pager = mine.findViewById(R.id.pager);
		pager.setCurrentItem(9, false);
		idle();
		java.lang.reflect.Field listener = XListView.class.getDeclaredField("mListViewListener");
		listener.setAccessible(true);
		((XListView.IXListViewListener) listener.get(mine.findViewById(R.id.lv_main))).onLoadMore();
		waitFor(() -> "共2次".equals(count.getText().toString()));
		assertEquals(2, pager.getAdapter().getCount());
	}

	@Test
	public void theAlarmRingtoneStopsAlthoughTheMusicSettingWasTurnedOffWhileItRang() {
		Application app = RuntimeEnvironment.getApplication();
		List<MediaPlayer> players = ringtonePlayers(app);
		ServiceController<MediaService> service = Robolectric.buildService(MediaService.class,
				new Intent(app, MediaService.class).putExtra("playing", true)).create().startCommand(0, 1); // as AlermActivity rings
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
		ShotOpenUtil.saveIsOpenMusic(app, false); // the 设置 screen's music switch, turned off meanwhile
		service.withIntent(new Intent(app, MediaService.class).putExtra("playing", false)).startCommand(0, 2);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
	}

	@Test
	public void theFirstAlarmRingtoneStopsWhenASecondReminderRangBeforeItWasClosed() {
		Application app = RuntimeEnvironment.getApplication();
		List<MediaPlayer> players = ringtonePlayers(app);
		Intent ring = new Intent(app, MediaService.class).putExtra("playing", true);
		ServiceController<MediaService> service = Robolectric.buildService(MediaService.class, ring).create().startCommand(0, 1);
		service.withIntent(ring).startCommand(0, 2); // the work report reminder again, half an hour on
		service.withIntent(new Intent(app, MediaService.class).putExtra("playing", false)).startCommand(0, 3);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
	}

	/** Gives the alarm ringtone a sound that the media player stand-in plays; the players made from then on. */
	private static List<MediaPlayer> ringtonePlayers(Application app) {
		Uri ringtone = Uri.parse("content://media/internal/audio/media/1");
		RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM, ringtone);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone), new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		return players;
	}
}
