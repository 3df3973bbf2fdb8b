package com.sysazo.tourstore.activity.homepageactivity;

import static com.sysazo.tourstore.HomeTests.follow;
import static com.sysazo.tourstore.HomeTests.login;
import static com.sysazo.tourstore.HomeTests.start;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.type;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static com.sysazo.tourstore.activity.homepageactivity.ReportsTests.back;
import static com.sysazo.tourstore.activity.homepageactivity.ReportsTests.module;
import static com.sysazo.tourstore.activity.homepageactivity.ReportsTests.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.RatingBar;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysazo.stub.HostTabHost;
import com.sysazo.stub.Store;
import com.sysazo.stub.StubServer;
import com.sysazo.tourstore.dao.WorkReportDao;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.daoexample.TB_WORKREPORT;
import de.greenrobot.daoexample.tb_Contact;

/**
 * Work reports: write one (text, reviewer, people informed, who may see it) and send it, keep and reopen a draft, the
 * lists, the detail and its comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class, ReportsCamera.class })
public class ReportsWorkReportTest {

	/** The answers that the screens of a test still wait for arrive in that test, not in the next one. */
	@After
	public void settle() throws Exception {
		com.sysazo.tourstore.CommunicationTests.settle();
	}

	@Test
	public void aDailyReportGoesToItsReviewerAndThePeopleInformed() throws Exception {
		WorkReportSurveyActivity survey = module("13800000002", "654321", "工作汇报", WorkReportSurveyActivity.class);
		shadowOf((GridView) survey.findViewById(R.id.gv_type)).performItemClick(0);
		AddEdit_ReportActivity write = follow(survey, AddEdit_ReportActivity.class);
		type(write, R.id.today_work_summary, "拜访三家门店");
		tap(write, R.id.workreport_right_1);
		assertEquals("点评人不能为空", ShadowToast.getTextOfLatestToast());

		StaffScreenActivity staff = open(write, R.id.click_commenter);
		pick(staff, "张经理");
		back(staff, write);
		assertEquals("张经理", text(write, R.id.commenter_name_text));
		staff = open(write, R.id.click_see_remind);
		pick(staff, "王业务");
		back(staff, write);
		assertEquals("王业务", text(write, R.id.see_remind_name));
		WorkReportStatusActivity status = open(write, R.id.click_see_authority);
		shadowOf((ListView) status.findViewById(R.id.status_list)).performItemClick(3);
		staff = follow(status, StaffScreenActivity.class);
		pick(staff, "张经理", "王业务");
		back(staff, status);
		back(status, write);
		assertEquals("部分不可见", text(write, R.id.authority_name));
		takePhoto(write);
		GridView photos = write.findViewById(R.id.photo_list);
		assertEquals(2, photos.getAdapter().getCount()); // the photo, then the camera tile

		int before = Store.list("work_reports").size();
		tap(write, R.id.workreport_right_1);
		waitFor(() -> write.isFinishing());
		JsonObject sent = Store.list("work_reports").get(before).getAsJsonObject();
		assertEquals("拜访三家门店", Store.str(sent, "today_summary"));
		assertEquals("1", Store.str(sent, "style"));
		assertEquals("1", Store.str(sent, "reuser_id"));
		assertEquals("3", Store.str(sent, "remind_users"));
		assertEquals("3", Store.str(sent, "view_status"));
		assertEquals("1,3", Store.str(sent, "view_users"));
		waitFor(() -> sent.getAsJsonArray("resource").size() == 1); // the photo, uploaded after the report

		tap(survey, R.id.rl_wspd); // my reports
		ListView mine = follow(survey, WorkReportActivity.class).findViewById(R.id.workreport_list);
		waitFor(() -> row(mine, Store.str(sent, "id")) > 0);
	}

	@Test
	public void aDraftIsKeptAndSentLater() throws Exception {
		WorkReportSurveyActivity survey = module("13800000002", "654321", "工作汇报", WorkReportSurveyActivity.class);
		shadowOf((GridView) survey.findViewById(R.id.gv_type)).performItemClick(1);
		AddEdit_ReportActivity write = follow(survey, AddEdit_ReportActivity.class);
		assertEquals("本周工作总结", text(write, R.id.today_work_summary_txt));
		type(write, R.id.tomorrow_work_summary, "下周新品铺货");
		tap(write, R.id.workreport_left);
		Thread.sleep(1100); // a draft is known by its creation time, to the second
		shadowOf((GridView) survey.findViewById(R.id.gv_type)).performItemClick(0);
		AddEdit_ReportActivity other = follow(survey, AddEdit_ReportActivity.class);
		type(other, R.id.today_work_summary, "整理货架");
		tap(other, R.id.workreport_left);
		assertEquals(2, WorkReportDao.readAllWorlReport(0).size());

		tap(survey, R.id.tv_draft_box);
		WorkReportDraftActivity drafts = follow(survey, WorkReportDraftActivity.class);
		ListView list = drafts.findViewById(R.id.workreport_list);
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof TB_WORKREPORT && "下周新品铺货".equals(((TB_WORKREPORT) o).getTomorrow_plan())) shadowOf(list).performItemClick(i);
		}
		WorkReportDraftDetailActivity draft = follow(drafts, WorkReportDraftDetailActivity.class);
		tap(draft, R.id.detail_send);
		assertEquals("请选择点评人", ShadowToast.getTextOfLatestToast());
		tap(draft, R.id.detail_edit);
		write = follow(draft, AddEdit_ReportActivity.class);
		assertEquals("下周新品铺货", text(write, R.id.tomorrow_work_summary));
		StaffScreenActivity staff = open(write, R.id.click_commenter);
		pick(staff, "张经理");
		back(staff, write);
		int before = Store.list("work_reports").size();
		tap(write, R.id.workreport_right_1);
		AddEdit_ReportActivity sending = write;
		waitFor(() -> sending.isFinishing());
		JsonObject sent = Store.list("work_reports").get(before).getAsJsonObject();
		assertEquals("2", Store.str(sent, "style"));
		assertEquals("下周新品铺货", Store.str(sent, "tomorrow_plan"));
		assertEquals(1, WorkReportDao.readAllWorlReport(0).size());
	}

	@Test
	public void aPhotoDeletedFromANewReportStaysInTheReportsFolders() throws Exception {
		WorkReportSurveyActivity survey = module("13800000002", "654321", "工作汇报", WorkReportSurveyActivity.class);
		shadowOf((GridView) survey.findViewById(R.id.gv_type)).performItemClick(0);
		AddEdit_ReportActivity write = follow(survey, AddEdit_ReportActivity.class);
		String shot = takePhoto(write);
		GridView photos = write.findViewById(R.id.photo_list);
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_sign_item_photo).performLongClick();
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_delete).performClick();
		assertEquals(1, photos.getAdapter().getCount()); // the camera tile
		assertFalse(new File(System.getProperty("user.dir"), shot).exists()); // not moved out to the working folder
	}

	@Test
	public void aReportTappedBelowTheDraftBoxOpensThatReport() throws Exception {
		StubServer.ensureStarted();
		String id = dailyReport("2", "核对价签");
		WorkReportSurveyActivity survey = module("13800000002", "654321", "工作汇报", WorkReportSurveyActivity.class);
		shadowOf((GridView) survey.findViewById(R.id.gv_type)).performItemClick(0);
		AddEdit_ReportActivity write = follow(survey, AddEdit_ReportActivity.class);
		type(write, R.id.today_work_summary, "整理货架");
		tap(write, R.id.workreport_left); // kept as a draft: the list shows the draft box above the reports

		tap(survey, R.id.rl_wspd);
		WorkReportActivity mine = follow(survey, WorkReportActivity.class);
		ListView list = mine.findViewById(R.id.workreport_list);
		waitFor(() -> row(list, id) > 0);
		shadowOf(list).performItemClick(row(list, id));
		WorkReportDetailActivity detail = follow(mine, WorkReportDetailActivity.class);
		waitFor(() -> "核对价签".equals(text(detail, R.id.week_summary)));
	}

	@Test
	public void aDateRangeArrivingAfterLoadingMoreShowsTheRangesFirstPage() throws Exception {
		StubServer.ensureStarted();
		String id = dailyReport("2", "检查陈列");
		login("13800000002", "654321");
		ActivityController<WorkReportActivity> screen = Robolectric.buildActivity(WorkReportActivity.class).setup();
		ListView list = screen.get().findViewById(R.id.workreport_list);
		waitFor(() -> row(list, id) > 0);
		((XListView.IXListViewListener) field(list, "mListViewListener")).onLoadMore(); // page 2: nothing more
		com.sysazo.tourstore.CommunicationTests.settle();
		screen.newIntent(new Intent().putExtra("startdate", Store.today()).putExtra("enddate", Store.today()));
		waitFor(() -> row(list, id) > 0);
	}

	@Test
	public void aReportWrittenAfterLoadingMoreShowsOnReturningToTheList() throws Exception {
		StubServer.ensureStarted();
		login("13800000002", "654321");
		ActivityController<WorkReportActivity> screen = Robolectric.buildActivity(WorkReportActivity.class).setup();
		ListView list = screen.get().findViewById(R.id.workreport_list);
		((XListView.IXListViewListener) field(list, "mListViewListener")).onLoadMore(); // page 2: nothing more
		com.sysazo.tourstore.CommunicationTests.settle();
		screen.pause().stop();
		String id = dailyReport("2", "补拍陈列照片");
		com.sysazo.tourstore.bean.IsRefush.reportRefush = true; // as the write screen does after sending
		screen.restart().resume();
		waitFor(() -> row(list, id) > 0);
	}

	@Test
	public void theReviewerReadsAndRatesAReportAndSeesTheComment() throws Exception {
		StubServer.ensureStarted();
		String id = dailyReport("3", "盘点库存");

		WorkReportSurveyActivity survey = module("13800000001", "123456", "工作汇报", WorkReportSurveyActivity.class);
		tap(survey, R.id.rl_wfqd);
		SendMyWorkReportActivity received = follow(survey, SendMyWorkReportActivity.class);
		ListView list = received.findViewById(R.id.do_comment_list);
		waitFor(() -> row(list, id) > 0);
		shadowOf(list).performItemClick(row(list, id));
		WorkReportDetailActivity detail = follow(received, WorkReportDetailActivity.class);
		waitFor(() -> "未点评".equals(text(detail, R.id.workreportdetail_status)));
		assertEquals("盘点库存", text(detail, R.id.week_summary));
		tap(detail, R.id.workreport_write_comment);
		WorkReportAddCommentActivity comment = follow(detail, WorkReportAddCommentActivity.class);
		assertEquals(View.VISIBLE, comment.findViewById(R.id.ll_score).getVisibility());
		tap(comment, R.id.titlelayout_right);
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		type(comment, R.id.et_content, "盘点很仔细");
		((RatingBar) comment.findViewById(R.id.rb_score)).setRating(4);
		tap(comment, R.id.titlelayout_right);
		waitFor(() -> comment.isFinishing());
		JsonObject rep = Store.find("work_reports", "id", id);
		assertEquals("1", Store.str(rep, "reuser_status"));
		assertEquals("4", Store.str(rep, "starlevel"));

		shadowOf(list).performItemClick(row(list, id));
		WorkReportDetailActivity again = follow(received, WorkReportDetailActivity.class);
		waitFor(() -> "已点评".equals(text(again, R.id.workreportdetail_status)));
		ListView comments = again.findViewById(R.id.commenter_list);
		assertEquals(1, ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getCount());
		assertEquals(1, Store.where("work_report_comments", "report_id", id).size());
	}

	@Test
	public void everyonesReportsByDayWeekAndMonth() throws Exception {
		StubServer.ensureStarted();
		for (String[] r : new String[][] {{"1", Store.today()}, {"2", Store.today().substring(0, 8) + "01"}, {"3", Store.today().substring(0, 8) + "01"}}) {
			JsonObject rep = new JsonObject();
			for (String[] kv : new String[][] {{"seller_id", "1"}, {"user_id", "2"}, {"style", r[0]}, {"today_summary", "汇报" + r[0]},
					{"reuser_id", "1"}, {"reuser_status", "0"}, {"view_status", "0"}, {"createdate", r[1] + " 18:00:00"}}) {
				rep.addProperty(kv[0], kv[1]);
			}
			rep.add("resource", new com.google.gson.JsonArray());
			Store.add("work_reports", "id", rep);
		}
		WorkReportSurveyActivity survey = module("13800000001", "123456", "工作汇报", WorkReportSurveyActivity.class);
		tap(survey, R.id.rl_wspd);
		WorkReportActivity mine = follow(survey, WorkReportActivity.class);
		tap(mine, R.id.workreport_see_all_staff);
		AllStaffReportActivity all = follow(mine, AllStaffReportActivity.class);
		String everyone = "/" + Store.where("users", "seller_id", "1").size(); // the company's staff
		for (int mode = 0; mode < 3; mode++) {
			if (mode > 0) {
				ListView modeList = ((PopupWindow) field(all, "pop")).getContentView().findViewById(R.id.spinner_list);
				shadowOf(modeList).performItemClick(mode);
			}
			GridView counts = ((View) field(all, "header")).findViewById(R.id.number_list);
			int m = mode;
			waitFor(() -> counts.getAdapter() != null && counts.getAdapter() == field(all, new String[] {"number_adapter", "number_week_adapter", "number_month_adapter"}[m]));
			View cell = null;
			for (int i = 0; i < counts.getAdapter().getCount(); i++) {
				View v = counts.getAdapter().getView(i, null, counts);
				if (!("0" + everyone).equals(text(v, R.id.number_ratio))) cell = v;
			}
			assertTrue(text(cell, R.id.number_ratio).endsWith(everyone)); // 李业务 (and whoever else wrote one then)
			if (mode == 0) {
				cell.findViewById(R.id.number_ratio).performClick();
				NotReportSurveyActivity not = follow(all, NotReportSurveyActivity.class);
				GridView names = ((View) field(not, "header")).findViewById(R.id.survey_roster);
				String[] ratio = text(cell, R.id.number_ratio).split("/");
				int notReported = Integer.parseInt(ratio[1]) - Integer.parseInt(ratio[0]);
				waitFor(() -> names.getAdapter() != null && names.getAdapter().getCount() == notReported);
			}
		}
		ListView staff = all.findViewById(R.id.report_detail_list);
		for (int i = 0; i < staff.getAdapter().getCount(); i++) {
			View row = staff.getAdapter().getView(i, null, staff);
			if (row == null || row.findViewById(R.id.staff_name) == null || !"李业务".equals(text(row, R.id.staff_name))) continue;
			GridView months = row.findViewById(R.id.staff_item_detail_gridview);
			for (int j = 0; j < months.getAdapter().getCount(); j++) {
				View c = months.getAdapter().getView(j, null, months);
				if ("已汇报".equals(text(c, R.id.status))) c.findViewById(R.id.status).performClick();
			}
		}
		OtherWorkReportActivity others = follow(all, OtherWorkReportActivity.class);
		ListView list = others.findViewById(R.id.workreport_list);
		waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
	}

	@Test
	public void theNotReportedScreensArrowListsTheReportsOfThePeriodItShows() throws Exception {
		StubServer.ensureStarted();
		String id = dailyReport("2", "上周补货");
		Store.find("work_reports", "id", id).addProperty("createdate", java.time.LocalDate.now().minusDays(8) + " 18:00:00");
		login("13800000001", "123456");
		NotReportSurveyActivity not = start(NotReportSurveyActivity.class, new Intent().putExtra("style", "1")
				.putExtra("startdate", Store.today()).putExtra("enddate", Store.today()));
		ListView list = not.findViewById(R.id.workreport_list);
		waitFor(() -> list.getAdapter() != null);
		tap(not, R.id.previous_page); // the seven days before, which hold that report
		waitFor(() -> row(list, id) > 0);
	}

	/** The list position of the report with this id (-1 if not shown). */
	static int row(ListView list, String id) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof TB_WORKREPORT && id.equals(String.valueOf(((TB_WORKREPORT) o).getId()))) return i;
		}
		return -1;
	}

	/** Takes a photo from the report's first grid tile and saves it into the report; returns the photo's file name. */
	private static String takePhoto(AddEdit_ReportActivity write) throws Exception {
		GridView photos = write.findViewById(R.id.photo_list);
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_sign_item_photo).performClick();
		CameraActivity camera = follow(write, CameraActivity.class);
		SurfaceView preview = camera.findViewById(R.id.mSurfaceView);
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(preview.getHolder());
		tap(camera, R.id.myButton);
		waitFor(() -> ((File) field(camera, "path")).listFiles().length == 1);
		String shot = ((File) field(camera, "path")).listFiles()[0].getName();
		waitFor(() -> camera.findViewById(R.id.tv_save).isEnabled());
		tap(camera, R.id.tv_save);
		back(camera, write);
		return shot;
	}

	/** A daily report of this user to user 1, not yet read or rated, as the back end keeps it; returns its id. */
	private static String dailyReport(String userId, String summary) {
		JsonObject rep = new JsonObject();
		for (String[] kv : new String[][] {{"seller_id", "1"}, {"user_id", userId}, {"style", "1"}, {"today_summary", summary},
				{"reuser_id", "1"}, {"reuser_status", "0"}, {"view_status", "0"}, {"createdate", Store.now()}, {"modifydate", Store.now()}}) {
			rep.addProperty(kv[0], kv[1]);
		}
		rep.add("resource", new com.google.gson.JsonArray());
		return Store.str(Store.add("work_reports", "id", rep), "id");
	}

	static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	static <T extends android.app.Activity> T open(android.app.Activity from, int id) throws Exception {
		tap(from, id);
		android.content.Intent next = shadowOf(from).peekNextStartedActivityForResult().intent;
		return follow(from, (Class<T>) Class.forName(next.getComponent().getClassName()));
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void anotherPersonsStatisticsByWeekAndQuarterAreThatPersonsOwn() throws Exception {
		StubServer.ensureStarted();
		for (String style : new String[] {"2", "3"}) {
			JsonObject rep = new JsonObject();
			for (String[] kv : new String[][] {{"seller_id", "1"}, {"user_id", "3"}, {"style", style}, {"today_summary", "汇报" + style},
					{"reuser_id", "1"}, {"reuser_status", "0"}, {"view_status", "0"}, {"createdate", Store.today() + " 18:00:00"}}) {
				rep.addProperty(kv[0], kv[1]);
			}
			rep.add("resource", new com.google.gson.JsonArray());
			Store.add("work_reports", "id", rep);
		}
		login("13800000001", "123456");
		PersonalStatement_Activity stats = start(PersonalStatement_Activity.class,
				new Intent().putExtra("userid", "3"));
		waitFor(() -> !((Dialog) field(stats, "dialog")).isShowing());
		for (int mode = 1; mode < 3; mode++) {
			ListView modeList = ((PopupWindow) field(stats, "pop")).getContentView().findViewById(R.id.spinner_list);
			shadowOf(modeList).performItemClick(mode);
			waitFor(() -> !((Dialog) field(stats, "dialog")).isShowing());
			// 王业务's one report of this month's weeks, and of this quarter's months
			assertEquals("1", ((TextView) field(stats, "reporting_days")).getText().toString());
		}
	}

	@Test
	public void aPersonTickedAndPickedAgainThroughTheSearchIsDroppedWhenUnticked() throws Exception {
		WorkReportSurveyActivity survey = module("13800000002", "654321", "工作汇报", WorkReportSurveyActivity.class);
		shadowOf((GridView) survey.findViewById(R.id.gv_type)).performItemClick(0);
		AddEdit_ReportActivity write = follow(survey, AddEdit_ReportActivity.class);
		StaffScreenActivity staff = open(write, R.id.click_see_remind);
		ExpandableListView list = staff.findViewById(R.id.el_main);
		waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
		ExpandableListAdapter a = list.getExpandableListAdapter();
		int group = 0, child = 0;
		for (int g = 0; g < a.getGroupCount(); g++) {
			for (int i = 0; i < a.getChildrenCount(g); i++) {
				if ("王业务".equals(((tb_Contact) a.getChild(g, i)).getUsername())) {
					group = g;
					child = i;
				}
			}
		}
		a.getChildView(group, child, false, null, list).findViewById(R.id.cb_check).performClick(); // ticked
		tap(staff, R.id.filter_edit);
		shadowOf(staff).receiveResult(shadowOf(staff).getNextStartedActivityForResult().intent, 1,
				new Intent().putExtra("contactsInfo", (tb_Contact) a.getChild(group, child))); // and picked in the search
		a.getChildView(group, child, false, null, list).findViewById(R.id.cb_check).performClick(); // unticked
		tap(staff, R.id.titlelayout_right);
		assertEquals(0, ((java.util.List<?>) shadowOf(staff).getResultIntent().getSerializableExtra("single_item")).size());
	}
}
