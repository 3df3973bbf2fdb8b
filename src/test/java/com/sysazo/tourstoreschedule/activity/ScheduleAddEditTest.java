package com.sysazo.tourstoreschedule.activity;

import static com.sysazo.tourstoreschedule.ScheduleTests.addSchedule;
import static com.sysazo.tourstoreschedule.ScheduleTests.day;
import static com.sysazo.tourstoreschedule.ScheduleTests.login;
import static com.sysazo.tourstoreschedule.ScheduleTests.next;
import static com.sysazo.tourstoreschedule.ScheduleTests.send;
import static com.sysazo.tourstoreschedule.ScheduleTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.adapter.AllScheduleAdapter;
import com.sysazo.tourstoreschedule.manager.TJDataManager;
import com.sysazo.tourstoreschedule.model.MessageModel;
import com.sysazo.tourstoreschedule.model.TJBaseObject;
import com.sysazo.tourstoreschedule.model.planModel;
import com.sysazo.tourstoreschedule.request.AllmessageListRequest;
import com.sysazo.tourstoreschedule.request.ScheduleDetailRequest;
import com.sysazo.tourstoreschedule.request.ScheduleTodayRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Adding (from the month view), editing (with the wheel picker) and removing a schedule, each checked against what
 * the back-end replacement then answers; the remind times the forms pick from.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleAddEditTest {

	@Test
	public void addRefusesAnEmptyTitleThenInvitesTheChosenPeople() throws Exception {
		login("3", "王业务");
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("uid", "3").putExtra("courtid", "1").putExtra("name", "王业务")).setup().get();
		main.findViewById(R.id.add_schedule_img).performClick();
		ScheduleAddActivity add = next(main, ScheduleAddActivity.class);
		add.findViewById(R.id.save_btn).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		((TextView) add.findViewById(R.id.schedule_title_text)).setText("新品培训");
		add.findViewById(R.id.rl_access).performClick();
		Intent people = shadowOf(add).getNextStartedActivity();
		assertEquals(CheckPeopleActivity.class.getName(), people.getComponent().getClassName());
		shadowOf(add).receiveResult(people, Activity.RESULT_OK,
				new Intent().putExtra("level", 2).putExtra("person", "{\"2\":\"李业务\"}"));
		assertEquals("邀请TA人一起参加", ((TextView) add.findViewById(R.id.quanxian)).getText().toString());
		add.findViewById(R.id.save_btn).performClick();
		waitUntil(add::isFinishing);

		login("2", "李业务");
		AllmessageListRequest received = new AllmessageListRequest(RuntimeEnvironment.getApplication());
		received.uid = "2";
		received.courtId = "1";
		received.type = "1";
		received.recordId = "";
		MessageModel.schedulesModel invite = MessageModel.getMessageModelsFormJSONObject(send(received)).schedules.get(0);
		assertEquals("新品培训", invite.title);
		assertEquals("王业务", invite.uname);
		assertEquals("1", invite.status);
	}

	@Test
	public void editChangesTitleAndRepeat() throws Exception {
		login("3", "王业务");
		String id = addSchedule("3", "月度盘点", day(2, "yyyy-MM-dd 10:00"), "");
		Intent intent = new Intent().putExtra(ScheduleEditActivity.DETAILINFO, detail("3", id));
		ScheduleEditActivity edit = Robolectric.buildActivity(ScheduleEditActivity.class, intent).setup().get();
		((TextView) edit.findViewById(R.id.schedule_title_text)).setText("季度盘点");
		edit.findViewById(R.id.end_time).performClick();
		ViewGroup wheels = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.d_ll_center)).getChildAt(0);
		((NumberPicker) ((ViewGroup) wheels.getChildAt(0)).getChildAt(3)).setValue(17);
		ShadowDialog.getLatestDialog().findViewById(R.id.d_tv_ok).performClick();
		edit.findViewById(R.id.mTogBtn).performClick();
		edit.findViewById(R.id.yue).performClick();
		edit.findViewById(R.id.save_btn).performClick();
		waitUntil(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

		planModel saved = detail("3", id);
		assertEquals("季度盘点", saved.title);
		assertEquals("2", saved.repeatCycle);
		assertEquals(day(2, "yyyy-MM-dd 17:00"), saved.endTime);
	}

	@Test
	public void removingThisAndLaterOccurrencesKeepsTheEarlierOnes() throws Exception {
		login("2", "李业务");
		String id = addSchedule("2", "周报", day(-6, "yyyy-MM-dd 08:00"), ",\"iscycle\":\"1\",\"repeatCycle\":\"1\"");
		ScheduleAllActivity all = Robolectric.buildActivity(ScheduleAllActivity.class).setup().get();
		ListView list = (ListView) all.findViewById(R.id.list_view);
		waitUntil(() -> list.getAdapter() != null);
		AllScheduleAdapter rows = (AllScheduleAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		int row = occurrence(rows, id);
		assertEquals(day(1, "yyyy-MM-dd"), ((planModel) rows.getItem(row)).tempScheduleTime);
		rows.getView(row, null, list).findViewById(R.id.item_right).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ShadowDialog.getLatestDialog().findViewById(R.id.dd_ll3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.d_tv_ok).performClick();
		waitUntil(() -> occurrence(rows, id) < 0);

		assertTrue(dayOf("2", day(-6, "yyyy-MM-dd")).contains("周报"));
		assertFalse(dayOf("2", day(8, "yyyy-MM-dd")).contains("周报"));
	}

	private static String dayOf(String uid, String date) throws Exception {
		ScheduleTodayRequest request = new ScheduleTodayRequest(RuntimeEnvironment.getApplication());
		request.uid = uid;
		request.courtId = "1";
		request.date = date;
		return send(request).toString();
	}

	private static int occurrence(AllScheduleAdapter rows, String id) {
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i) instanceof planModel && id.equals(((planModel) rows.getItem(i)).id)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void remindTimesComeFromTheServerThenFromTheCache() throws Exception {
		login("3", "王业务");
		CheckTimeActivity check = Robolectric.buildActivity(CheckTimeActivity.class).setup().get();
		ListView list = (ListView) check.findViewById(R.id.lv);
		waitUntil(() -> list.getAdapter() != null);
		int position = ((ArrayAdapter<String>) list.getAdapter()).getPosition("提前15分钟");
		list.performItemClick(null, position, position);
		assertEquals("15", shadowOf(check).getResultIntent().getStringExtra("code"));

		waitUntil(() -> TJDataManager.getInstance().readRemindList() != null);
		CheckTimeActivity again = Robolectric.buildActivity(CheckTimeActivity.class).setup().get();
		assertEquals(list.getCount(), ((ListView) again.findViewById(R.id.lv)).getCount());
	}

	@Test
	public void removeAsksThenDeletes() throws Exception {
		login("3", "王业务");
		String id = addSchedule("3", "临时会议", day(1, "yyyy-MM-dd 16:00"), "");
		Intent intent = new Intent().putExtra(ScheduleDetailActivity.SCHEDULE_ID_KEY, id)
				.putExtra(ScheduleDetailActivity.SCHEDULE_CANEDIT_KEY, "1").putExtra("delStatus", "1").putExtra("position", 4);
		ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
		waitUntil(() -> detail.findViewById(R.id.ll_bottom_remove).isShown());
		detail.findViewById(R.id.ll_bottom_remove).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.d_tv_ok).performClick();
		waitUntil(detail::isFinishing);
		assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("removed", false));
		assertEquals(4, shadowOf(detail).getResultIntent().getIntExtra("postion", -1));
		assertNull(sendDetail("3", id));
	}

	private static JSONObject sendDetail(String uid, String id) throws Exception {
		ScheduleDetailRequest request = new ScheduleDetailRequest(RuntimeEnvironment.getApplication());
		request.uid = uid;
		request.courtId = "1";
		request.id = id;
		return send(request);
	}

	private static planModel detail(String uid, String id) throws Exception {
		return TJBaseObject.newObjectFromJson(sendDetail(uid, id).getString("schedule"), planModel.class);
	}

	@Test
	public void repeatTurnedOffAndOnAgainKeepsThePeriodShown() throws Exception {
		login("3", "王业务");
		ScheduleAddActivity add = Robolectric.buildActivity(ScheduleAddActivity.class,
				new Intent().putExtra("time", "2030-06-18 09:00")).setup().get();
		((TextView) add.findViewById(R.id.schedule_title_text)).setText("月度例会");
		add.findViewById(R.id.mTogBtn).performClick();
		add.findViewById(R.id.yue).performClick();
		add.findViewById(R.id.mTogBtn).performClick();
		add.findViewById(R.id.mTogBtn).performClick();
		add.findViewById(R.id.save_btn).performClick();
		waitUntil(add::isFinishing);
		assertTrue(dayOf("3", "2030-07-18").contains("月度例会"));
	}
}
