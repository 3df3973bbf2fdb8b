package com.sysazo.approve.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.sysazo.tourstore.HomeTests.tapText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sysazo.approve.bean.ApproveAttachFileBean;
import com.sysazo.approve.bean.ApproveBean;
import com.sysazo.approve.bean.ApproveDetailBean;
import com.sysazo.approve.bean.FileBean;
import com.sysazo.approve.bean.ApproveContactsBean;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.approve.request.ApproveAddRequest;
import com.sysazo.approve.request.ApproveAttachFileRequest;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.stub.Store;
import com.sysazo.stub.StubServer;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.ApproveSurveyActivity;
import com.sysazo.tourstore.bean.UserInfo;
import com.sysazo.tourstore.util.SerializationUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Approve;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The approvals module's jobs, each run as a user runs it from the entry the app's approvals page (ApproveSurveyActivity)
 * opens, against the back-end replacement. Users (core.json): 1 张经理, 2 李业务, 3 王业务.
 */
@RunWith(RobolectricTestRunner.class)
public class ApproveJobsTest {
	private static int seq;

	@Before
	public void startServer() {
		StubServer.ensureStarted();
	}

	@Test
	public void createSendsTheFormWithItsImageToTheApproverAndInformed() throws Exception {
		login(2);
		ApproveSurveyActivity home = start(ApproveSurveyActivity.class, new Intent());
		AdapterView<?> kinds = home.findViewById(R.id.gv_type);
		waitFor(() -> kinds.getAdapter() != null);
		kinds.performItemClick(null, 0, 0); // 请假: its first kind 事假 opens at once
		ApproveAddActivity add = follow(home, ApproveAddActivity.class);
		String title = pickTypeAndFill(add, "", "2099-12-31", "2", "家中有事");
		EditText start = add.findViewById(R.id.default_layout).findViewWithTag("0su");
		start.performClick(); // the date picker opens on today
		ShadowDialog.getLatestDialog().findViewById(R.id.d_tv_ok).performClick();
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), start.getText().toString());
		choose(add, R.id.person_noscrollview, ApproveContanctActivity.class, "张经理");
		choose(add, R.id.inform_person_noscrollview, ApproveInformContanctActivity.class, "王业务");
		// MediaStore has no provider under the host, so the picker's answer is given as it sends it
		add.findViewById(R.id.add_img_layout).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(ApproveImageSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
		File image = new File(add.getCacheDir(), "会议清单.png");
		Files.write(image.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		FileBean files = new FileBean();
		files.beans = new ArrayList<ApproveAttachFileBean>();
		files.beans.add(new ApproveAttachFileBean(1, "会议清单.png", image.length(), image.getPath(), false, false));
		shadowOf(add).receiveResult(pick.intent, 1, new Intent().putExtra("files", new Gson().toJson(files)));
		add.findViewById(R.id.right_layout_tview).performClick();
		waitFor(add::isFinishing);

		login(3);
		row(start(ApproveReceiveActivity.class, entry(3)), title);
		login(1);
		ApproveReceiveActivity inbox = start(ApproveReceiveActivity.class, entry(1));
		Object row = row(inbox, title);
		assertEquals(2, field(row, "statusId"));
		assertEquals("王业务 ", field(row, "getInformUser"));
		assertTrue(((String) field(row, "getDescription")).contains("请假事由:家中有事"));
		ApproveExecuteDetailActivity detail = openRow(inbox, title, ApproveExecuteDetailActivity.class);
		AdapterView<?> header = detail.findViewById(R.id.header_listview);
		waitFor(() -> header.getAdapter() != null);
		assertEquals("会议清单.png", ((ApproveDetailBean.ApproveDetailHeader) header.getAdapter().getItem(0)).approveAttachmentList.get(0).fileName);
	}

	@Test
	public void backSavesADraftThatReopensForEditAndIsSent() throws Exception {
		login(2);
		ApproveAddActivity add = start(ApproveAddActivity.class, entry(2));
		String title = pickTypeAndFill(add, "2024-12-05", "2024-12-06", "1", "看病");
		choose(add, R.id.person_noscrollview, ApproveContanctActivity.class, "张经理");
		add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(add::isFinishing);

		ApproveDeftActivity drafts = start(ApproveDeftActivity.class, new Intent());
		AdapterView<?> list = drafts.findViewById(R.id.xlv_main);
		View draftRow = null;
		for (int i = 0; i < list.getAdapter().getCount() && draftRow == null; i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (v != null && v.findViewById(R.id.titleTView) != null
					&& title.equals(((TextView) v.findViewById(R.id.titleTView)).getText().toString())) {
				draftRow = v;
			}
		}
		assertNotNull("draft listed", draftRow);
		draftRow.findViewById(R.id.ll_content).performClick();
		ApproveDeftAddActivity edit = follow(drafts, ApproveDeftAddActivity.class);
		TextView titleView = edit.findViewById(R.id.title_tview);
		waitFor(() -> title.equals(titleView.getText().toString()));
		titleView.setText(title + "改");
		edit.findViewById(R.id.right_layout_tview).performClick();
		waitFor(edit::isFinishing);

		login(1);
		row(start(ApproveReceiveActivity.class, entry(1)), title + "改");
	}

	@Test
	public void mineListFiltersByStatusAndRefreshes() throws Exception {
		login(1);
		ApproveSurveyActivity home = start(ApproveSurveyActivity.class, new Intent());
		tapText(home.getWindow().getDecorView(), "我发起的");
		idle();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		MainActivity mine = c.get();
		Object seeded = row(mine, "张经理出差申请");
		assertEquals(3, field(seeded, "statusId"));
		// the creator's avatar opens that person's approvals
		AdapterView<?> rowsView = mine.findViewById(R.id.approve_listview);
		rowsView.getAdapter().getView(1, null, rowsView).findViewById(R.id.icon_imgView).performClick();
		row(follow(mine, ApprovePersonActivity.class), field(rows(mine)[0], "title").toString());

		mine.findViewById(R.id.approve_filter_tview).performClick();
		ShadowActivity.IntentForResult open = shadowOf(mine).getNextStartedActivityForResult();
		c.pause().stop();
		ApproveFilterActivity filter = start(ApproveFilterActivity.class, open.intent);
		AdapterView<?> statuses = filter.findViewById(R.id.statu2_gridview);
		waitFor(() -> statuses.getAdapter() != null);
		statuses.performItemClick(null, 0, 0); // 已同意
		idle();
		filter.findViewById(R.id.right_layout_tview).performClick();
		shadowOf(mine).receiveResult(open.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		c.restart().resume();
		idle();
		waitFor(() -> rows(mine).length == 0);
		assertEquals("全部申请（已同意）>", ((TextView) mine.findViewById(R.id.approve_filter_tview)).getText().toString());

		mine.onActivityResult(100, 1, new Intent().putExtra("parameterBean", new com.sysazo.approve.bean.FilterParameterBean(-1, -1, -1)));
		// pull the list down past its header: XSwipeListView calls MainActivity.onRefresh
		View list = mine.findViewById(R.id.approve_listview);
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 40; y <= 600; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
		row(mine, "张经理出差申请");
	}

	@Test
	public void loadMoreAppendsTheNextPage() throws Exception {
		for (int i = 0; i < 21; i++) {
			create(3, 2, "分页" + i);
		}
		login(2);
		ApproveSurveyActivity home = start(ApproveSurveyActivity.class, new Intent());
		tapText(home.getWindow().getDecorView(), "我审批的");
		ApproveReceiveActivity inbox = follow(home, ApproveReceiveActivity.class);
		waitFor(() -> rows(inbox).length == 20);
		inbox.onLoadMore();
		waitFor(() -> rows(inbox).length > 20);
	}

	@Test
	public void approverAgreesWithARemark() throws Exception {
		String title = create(3, 1, "同意");
		login(1);
		ApproveReceiveActivity inbox = start(ApproveReceiveActivity.class, entry(1));
		ApproveExecuteDetailActivity detail = openRow(inbox, title, ApproveExecuteDetailActivity.class);
		waitFor(() -> ((AdapterView<?>) detail.findViewById(R.id.header_listview)).getAdapter() != null);
		((EditText) detail.findViewById(R.id.mark_tview)).setText("可以");
		detail.findViewById(R.id.agree_btn).performClick();
		waitFor(detail::isFinishing);

		login(3);
		Object row = row(start(MainActivity.class, entry(3)), title);
		assertEquals(6, field(row, "statusId"));
		ApproveMainDetailActivity mineDetail = openRow(start(MainActivity.class, entry(3)), title, ApproveMainDetailActivity.class);
		AdapterView<?> steps = mineDetail.findViewById(R.id.info_listview);
		waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 1);
		assertEquals("可以", field(steps.getAdapter().getItem(0), "executeContent"));
	}

	@Test
	public void passOnGivesTheApprovalToAnotherApprover() throws Exception {
		String title = create(3, 1, "转交");
		login(1);
		ApproveExecuteDetailActivity detail = openRow(start(ApproveReceiveActivity.class, entry(1)), title,
				ApproveExecuteDetailActivity.class);
		detail.findViewById(R.id.tran_btn).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
		shadowOf(detail).receiveResult(pick.intent, 1, new Intent().putExtra("uid", "2").putExtra("name", "李业务"));
		waitFor(detail::isFinishing);

		assertEquals(3, field(row(start(ApproveReceiveActivity.class, entry(1)), title), "statusId"));
		login(2);
		assertEquals(2, field(row(start(ApproveReceiveActivity.class, entry(2)), title), "statusId"));
	}

	@Test
	public void sentBackApprovalIsEditedAndSentAgain() throws Exception {
		String title = create(3, 1, "回退");
		login(1);
		ApproveExecuteDetailActivity detail = openRow(start(ApproveReceiveActivity.class, entry(1)), title,
				ApproveExecuteDetailActivity.class);
		detail.findViewById(R.id.more_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.reback_btn).performClick();
		waitFor(detail::isFinishing);

		login(3);
		ApproveMainDetailActivity mine = openRow(start(MainActivity.class, entry(3)), title, ApproveMainDetailActivity.class);
		TextView edit = mine.findViewById(R.id.right_layout_tview);
		assertEquals("编辑", edit.getText().toString());
		waitFor(() -> ((AdapterView<?>) mine.findViewById(R.id.header_listview)).getAdapter() != null);
		edit.performClick();
		ApproveEditActivity editor = follow(mine, ApproveEditActivity.class);
		((TextView) editor.findViewById(R.id.title_tview)).setText(title + "改");
		fill(editor, "300");
		editor.findViewById(R.id.right_layout_tview).performClick();
		waitFor(editor::isFinishing);

		login(1);
		Object row = row(start(ApproveReceiveActivity.class, entry(1)), title + "改");
		assertEquals(2, field(row, "statusId"));
		assertEquals("报销金额:300\n", field(row, "getDescription"));
	}

	@Test
	public void aDayAndTimeFieldTakesTheDateAndTheTimePicked() throws Exception {
		login(3);
		ApproveBean bean = new ApproveBean();
		bean.title = "加班";
		bean.typeName = "加班";
		bean.modifyUid = "1";
		bean.modifyName = "张经理";
		bean.description = "{\"fields\":[{\"fieldDisplayName\":\"加班时间\",\"showType\":109}]}";
		ApproveEditActivity editor = start(ApproveEditActivity.class, entry(3).putExtra("approveBean", bean));
		EditText when = editor.findViewById(R.id.default_layout).findViewWithTag("0su");
		when.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.d_tv_ok).performClick();
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		assertTrue(when.getText().toString(), when.getText().toString().matches(today + " \\d\\d:\\d\\d"));
	}

	@Test
	public void batchAgreesEverySelectedApproval() throws Exception {
		String a = create(3, 1, "批量A"), b = create(2, 1, "批量B");
		login(1);
		ApproveReceiveActivity inbox = start(ApproveReceiveActivity.class, entry(1));
		inbox.findViewById(R.id.approve_banch_tview).performClick();
		ApproveBatchActivity batch = follow(inbox, ApproveBatchActivity.class);
		row(batch, a);
		row(batch, b);
		batch.findViewById(R.id.right_layout_tview).performClick(); // 全选
		idle();
		assertTrue(((TextView) batch.findViewById(R.id.center_layout_tview)).getText().toString().startsWith("已选"));
		batch.findViewById(R.id.agree_btn).performClick();
		waitFor(() -> ShadowToast.showedToast("审批操作成功"));

		login(3);
		assertEquals(6, field(row(start(MainActivity.class, entry(3)), a), "statusId"));
	}

	@Test
	public void informedUserFollowsAndFindsItUnderMyFollows() throws Exception {
		String title = create(2, 1, "关注", "3");
		login(3);
		ApproveReceiveActivity inbox = start(ApproveReceiveActivity.class, entry(3));
		ApproveDetailActivity detail = openRow(inbox, title, ApproveDetailActivity.class);
		TextView follow = detail.findViewById(R.id.right_layout_tview);
		waitFor(() -> "关注".equals(follow.getText().toString()));
		follow.performClick();
		waitFor(() -> "关注成功!".equals(ShadowToast.getTextOfLatestToast()));

		inbox.findViewById(R.id.foot_left_layout).performClick();
		row(follow(inbox, ApproveAttentionActivity.class), title);
	}

	@Test
	public void historyCountsByStatusAndListsOneStatus() throws Exception {
		login(1);
		MainActivity mine = start(MainActivity.class, entry(1));
		mine.findViewById(R.id.statisticalTview).performClick();
		ApproveHistoryActivity history = follow(mine, ApproveHistoryActivity.class);
		AdapterView<?> counts = history.findViewById(R.id.approve_listview);
		waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getCount() > 0);
		int pending = -1;
		for (int i = 0; i < counts.getAdapter().getCount(); i++) {
			if ((Integer) field(counts.getAdapter().getItem(i), "statusId") == 3) pending = i;
		}
		assertTrue((Integer) field(counts.getAdapter().getItem(pending), "num") >= 1);
		counts.performItemClick(null, pending, 0);
		ApproveHistoryListActivity list = follow(history, ApproveHistoryListActivity.class);
		assertEquals(3, field(row(list, "张经理出差申请"), "statusId"));
		openRow(list, "张经理出差申请", ApproveMainDetailActivity.class);

		// the time filter: today only leaves out the approval made in 2024
		history.findViewById(R.id.right_layout_tview).performClick();
		ShadowActivity.IntentForResult open = shadowOf(history).getNextStartedActivityForResult();
		ApproveHisFilterActivity filter = start(ApproveHisFilterActivity.class, open.intent);
		filter.findViewById(R.id.right_layout_tview).performClick();
		shadowOf(history).receiveResult(open.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		int at = pending;
		waitFor(() -> (Integer) field(counts.getAdapter().getItem(at), "num") == 0);
	}

	// ---- rules and error paths ----

	@Test
	public void submitWithoutApproverOrWithAnEmptyFieldIsRefused() throws Exception {
		login(2);
		ApproveAddActivity add = start(ApproveAddActivity.class, entry(2));
		pickTypeAndFill(add, "2024-12-03", "2024-12-04", "", "事由");
		add.findViewById(R.id.right_layout_tview).performClick();
		assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
		choose(add, R.id.person_noscrollview, ApproveContanctActivity.class, "张经理");
		add.findViewById(R.id.right_layout_tview).performClick();
		assertEquals("请假天数不能为空!", ShadowToast.getTextOfLatestToast());
		fill(add, "2024-12-09", "2024-12-04", "2", "事由");
		add.findViewById(R.id.right_layout_tview).performClick();
		assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
		idle();
		assertFalse(add.isFinishing());
	}

	@Test
	public void aRejectedApprovalCannotBeAgreedFromAnOlderScreen() throws Exception {
		String title = create(3, 1, "驳回");
		login(1);
		ApproveExecuteDetailActivity first = openRow(start(ApproveReceiveActivity.class, entry(1)), title,
				ApproveExecuteDetailActivity.class);
		ApproveExecuteDetailActivity second = start(ApproveExecuteDetailActivity.class, first.getIntent());
		first.findViewById(R.id.more_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.refuse_btn).performClick();
		waitFor(first::isFinishing);
		second.findViewById(R.id.agree_btn).performClick();
		waitFor(() -> "该审批不在您的待审批中!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(second.isFinishing());
		login(3);
		assertEquals(7, field(row(start(MainActivity.class, entry(3)), title), "statusId"));
	}

	@Test
	public void batchWithNothingSelectedSendsNothing() throws Exception {
		login(1);
		ApproveBatchActivity batch = start(ApproveBatchActivity.class, entry(1));
		idle();
		batch.findViewById(R.id.agree_btn).performClick();
		assertEquals("您还未选择任何审批!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backBeforeTheTypesArriveClosesTheForm() throws Exception {
		login(2);
		// create() runs no looper task, so the type request has not answered yet
		new UserDataCache().setApproveType("");
		ApproveAddActivity add = Robolectric.buildActivity(ApproveAddActivity.class, entry(2)).create().get();
		add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(add::isFinishing);
		waitFor(() -> !new UserDataCache().getApproveType().isEmpty()); // the answer comes before the next screen
		new UserDataCache().setApproveType("");
		ApproveDeftAddActivity draft = Robolectric.buildActivity(ApproveDeftAddActivity.class, entry(2)).create().get();
		draft.findViewById(R.id.left_layout).performClick();
		waitFor(draft::isFinishing);
		waitFor(() -> !new UserDataCache().getApproveType().isEmpty());
	}

	@Test
	public void filterConfirmedBeforeItsListsArriveStaysOpen() throws Exception {
		login(1);
		Intent open = new Intent().putExtra("parameterBean", new com.sysazo.approve.bean.FilterParameterBean(-1, -1, -1)).putExtra("flag", 1);
		ApproveFilterActivity filter = Robolectric.buildActivity(ApproveFilterActivity.class, open).create().start().get();
		filter.findViewById(R.id.right_layout_tview).performClick();
		assertFalse(filter.isFinishing());
		waitFor(() -> ((AdapterView<?>) filter.findViewById(R.id.statu2_gridview)).getAdapter() != null);
	}

	@Test
	public void personListLoadsTheNextPage() throws Exception {
		for (int i = 0; i < 21; i++) {
			create(3, 2, "他人" + i);
		}
		login(2);
		ApprovePersonActivity person = start(ApprovePersonActivity.class,
				entry(2).putExtra("approveCreateUid", "3").putExtra("userName", "王业务"));
		waitFor(() -> rows(person).length == 20);
		person.onLoadMore();
		waitFor(() -> rows(person).length > 20);
	}

	@Test
	public void sentBackDraftIsSentWithItsOwnImage() throws Exception {
		String title = create(3, 1, "草稿图");
		String id = Store.str(Store.find("approve_approvals", "title", title), "approveId");
		login(3);
		// the draft ApproveDeftAddActivity stores for a sent-back approval (status 4) with a picked image
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "发票.png");
		Files.write(image.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		ArrayList<ApproveAttachFileBean> files = new ArrayList<ApproveAttachFileBean>();
		files.add(new ApproveAttachFileBean(1, "发票.png", image.length(), image.getPath(), false, false));
		files.add(new ApproveAttachFileBean(-1001, "", 0, false));
		tb_Approve draft = new tb_Approve(Long.parseLong(id), title, 51,
				"{\"fields\":[{\"fieldDisplayName\":\"报销金额\",\"showType\":100,\"fieldContent\":\"100\"}]}", 3, 1,
				System.currentTimeMillis() + "", System.currentTimeMillis() + "", "1", "", "报销", "", "张经理", "0", "0",
				SerializationUtils.serialize(files), "0", "4");
		DemoApplication.getInstance().daoSession.getTb_ApproveDao().insertOrReplace(draft);
		ApproveDeftActivity drafts = start(ApproveDeftActivity.class, new Intent());
		AdapterView<?> list = drafts.findViewById(R.id.xlv_main);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (v != null && v.findViewById(R.id.titleTView) != null
					&& title.equals(((TextView) v.findViewById(R.id.titleTView)).getText().toString())) {
				v.findViewById(R.id.tv_upload).performClick();
			}
		}
		waitFor(() -> Store.where("approve_files", "approveId", id).size() == 1);
	}

	// ---- helpers ----

	/** The logged-in state LoginActivity leaves: the user in UserInfoUtils and the approvals cache. */
	@Test
	public void approverPickedInTheTreeIsReturnedAfterASearch() throws Exception {
		login(2); // the tree: 总部 [张经理], 华北销售部 [王业务]
		ApproveContanctActivity contacts = start(ApproveContanctActivity.class, new Intent());
		ExpandableListView tree = contacts.findViewById(R.id.exp_listview);
		waitFor(() -> tree.getExpandableListAdapter() != null);
		tree.expandGroup(1);
		tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
		idle();
		((TextView) contacts.findViewById(R.id.search_tview)).setText("王");
		contacts.findViewById(R.id.ok_tview).performClick();
		assertEquals("王业务", shadowOf(contacts).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void favouritePickedBelowAnUnstarredOneIsTheOneReturned() throws Exception {
		login(2);
		for (String other : new String[] { "1", "3" }) { // 张经理 and 王业务 become 李业务's favourites
			JsonObject common = new JsonObject();
			common.addProperty("userId", "2");
			common.addProperty("commonUserId", other);
			Store.list("approve_common").add(common);
		}
		ApproveContanctActivity contacts = start(ApproveContanctActivity.class, new Intent());
		AdapterView<?> favourites = contacts.findViewById(R.id.fav_listview);
		waitFor(() -> favourites.getAdapter() != null && favourites.getAdapter().getCount() == 2);
		favourites.performItemClick(null, 1, 0); // 王业务
		idle();
		favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.icon_img).performClick(); // 张经理 is unstarred
		waitFor(() -> favourites.getAdapter().getCount() == 1);
		Store.remove("approve_common", "userId", "2");
		contacts.findViewById(R.id.ok_tview).performClick();
		assertEquals("王业务", shadowOf(contacts).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void anAttachmentNamedWithoutADotAsksToBeDownloadedBeforeViewing() throws Exception {
		String title = create(3, 1, "附件");
		login(1);
		ApproveReceiveActivity inbox = start(ApproveReceiveActivity.class, entry(1));
		File file = new File(inbox.getCacheDir(), "会议纪要");
		Files.write(file.toPath(), new byte[] { 'a' });
		ApproveAttachFileRequest upload = new ApproveAttachFileRequest(inbox);
		upload.approveId = (String) field(row(inbox, title), "approveId");
		upload.path = file.getPath();
		upload.isLastFile = 1;
		final boolean[] sent = new boolean[1];
		upload.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
			public void onSuccess(Header[] headers, JSONObject content) {
				sent[0] = true;
			}

			public void onFailure(Header[] headers, String msg) {
			}

			public void onProgress(int written, int total) {
			}
		});
		upload.startRequestWithoutAnimation();
		waitFor(() -> sent[0]);
		ApproveExecuteDetailActivity detail = openRow(inbox, title, ApproveExecuteDetailActivity.class);
		AdapterView<?> header = detail.findViewById(R.id.header_listview);
		waitFor(() -> header.getAdapter() != null);
		header.getAdapter().getView(0, null, header).findViewById(R.id.scan_btn).performClick();
		assertEquals("附件未下载,请下载后浏览!", ShadowToast.getTextOfLatestToast());
	}

	private static void login(int uid) {
		String[] names = { "", "张经理", "李业务", "王业务" };
		UserInfoUtils.saveUserInfo(new Gson().fromJson("{\"user_id\":" + uid + ",\"seller_id\":1,\"user_name\":\""
				+ names[uid] + "\"}", UserInfo.class));
		new UserDataCache().setUID(uid + "");
		new UserDataCache().setCourID("1");
	}

	/** The extras ApproveSurveyActivity opens the module with. */
	private static Intent entry(int uid) {
		return new Intent().putExtra("uid", uid + "").putExtra("courtid", "1").putExtra("name", UserInfoUtils.getUser_name());
	}

	/** Sends a new approval through the module's own request class; returns its unique title. */
	private static String create(int creator, int approver, String title, String... informed) throws Exception {
		String unique = title + (++seq) + "-" + System.nanoTime();
		login(creator);
		ApproveBean bean = new ApproveBean();
		bean.title = unique;
		bean.typeId = 51;
		bean.courtId = "1";
		bean.description = "{\"fields\":[{\"fieldDisplayName\":\"报销金额\",\"showType\":100,\"fieldContent\":\"100\"}]}";
		bean.createUid = creator + "";
		bean.modifyUid = approver + "";
		ApproveAddRequest request = new ApproveAddRequest(RuntimeEnvironment.getApplication());
		request.json = new Gson().toJson(bean);
		request.informUids = informed.length > 0 ? informed[0] : null;
		final String[] result = new String[1];
		request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
			public void onSuccess(Header[] headers, JSONObject content) {
				result[0] = "ok";
			}

			public void onFailure(Header[] headers, String msg) {
				result[0] = msg;
			}

			public void onProgress(int written, int total) {
			}
		});
		request.startRequestWithoutAnimation();
		waitFor(() -> result[0] != null);
		assertEquals("ok", result[0]);
		return unique;
	}

	/** Picks the first approval type (请假, whose first kind is 事假) unless one is picked, names it uniquely and fills its form. */
	private static String pickTypeAndFill(ApproveAddActivity add, String... values) throws Exception {
		AdapterView<?> types = add.findViewById(R.id.noscroll_gridview);
		if (add.findViewById(R.id.typeLayout).getVisibility() == View.VISIBLE) {
			waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
			types.performItemClick(null, 0, 0);
		}
		String title = "请假" + (++seq) + "-" + System.nanoTime();
		((TextView) add.findViewById(R.id.title_tview)).setText(title);
		fill(add, values);
		return title;
	}

	private static void fill(Activity a, String... values) {
		LinearLayout form = a.findViewById(R.id.default_layout);
		for (int i = 0; i < values.length; i++) {
			((EditText) form.findViewWithTag(i + "su")).setText(values[i]);
		}
	}

	/** Opens a person picker from the form's grid, picks the person in the organisation tree and returns. */
	private static void choose(Activity form, int grid, Class<? extends Activity> picker, String name) throws Exception {
		AdapterView<?> people = form.findViewById(grid);
		people.performItemClick(null, people.getAdapter().getCount() - 1, 0); // 选择审批人 / 选择知会人
		idle();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		Activity contacts = start(picker, pick.intent);
		ExpandableListView tree = contacts.findViewById(R.id.exp_listview);
		waitFor(() -> tree.getExpandableListAdapter() != null);
		ExpandableListAdapter groups = tree.getExpandableListAdapter();
		for (int g = 0; g < groups.getGroupCount(); g++) {
			for (int c = 0; c < groups.getChildrenCount(g); c++) {
				if (name.equals(((ApproveContactsBean.ApproveContactBean.PersonBean) groups.getChild(g, c)).name)) {
					tree.expandGroup(g);
					tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
				}
			}
		}
		idle();
		contacts.findViewById(R.id.ok_tview).performClick();
		shadowOf(form).receiveResult(pick.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		idle();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity the given one just opened, checking it is the expected screen. */
	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	/** Taps the list row with this title and follows to the screen it opens. */
	private static <T extends Activity> T openRow(Activity list, String title, Class<T> type) throws Exception {
		row(list, title);
		AdapterView<?> view = list.findViewById(R.id.approve_listview);
		ListAdapter adapter = (ListAdapter) view.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item != null && title.equals(field(item, "title"))) view.performItemClick(null, i, 0);
		}
		return follow(list, type);
	}

	/** Waits for the list of the screen to show a row with this title and returns its bean. */
	private static Object row(Activity list, String title) throws Exception {
		Object[] found = new Object[1];
		waitFor(() -> {
			for (Object item : rows(list)) {
				if (title.equals(field(item, "title"))) found[0] = item;
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static Object[] rows(Activity list) {
		AdapterView<?> view = list.findViewById(R.id.approve_listview);
		if (view == null) view = list.findViewById(R.id.listview);
		ListAdapter adapter = (ListAdapter) view.getAdapter();
		java.util.List<Object> out = new java.util.ArrayList<Object>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) != null) out.add(adapter.getItem(i));
		}
		return out.toArray();
	}

	/** A bean's public field, or the result of a no-argument method of that name. */
	private static Object field(Object bean, String name) throws Exception {
		try {
			Field f = bean.getClass().getField(name);
			return f.get(bean);
		} catch (NoSuchFieldException e) {
			return bean.getClass().getMethod(name).invoke(bean);
		}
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
}
