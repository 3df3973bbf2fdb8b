package com.sysazo.tourstore.activity.homepageactivity;

import static com.sysazo.tourstore.CommunicationTests.back;
import static com.sysazo.tourstore.CommunicationTests.contacts;
import static com.sysazo.tourstore.CommunicationTests.follow;
import static com.sysazo.tourstore.CommunicationTests.lists;
import static com.sysazo.tourstore.CommunicationTests.main;
import static com.sysazo.tourstore.CommunicationTests.open;
import static com.sysazo.tourstore.CommunicationTests.result;
import static com.sysazo.tourstore.CommunicationTests.tapInWindow;
import static com.sysazo.tourstore.CommunicationTests.tapRow;
import static com.sysazo.tourstore.CommunicationTests.window;
import static com.sysazo.tourstore.HomeTests.find;
import static com.sysazo.tourstore.HomeTests.next;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.tapText;
import static com.sysazo.tourstore.HomeTests.type;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysazo.stub.HostTabHost;
import com.sysazo.tourstore.CommunicationTests;
import com.sysazo.stub.Store;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.ConversationActivity;

/**
 * 群组: create a group of chosen colleagues, chat in it, its information (name, announcement), add and remove members,
 * a member quits, the owner dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class CommunicationGroupsTest {

	@After
	public void leave() throws Exception {
		CommunicationTests.leave();
	}

	/** Opens the group's chat from 我的群组 and its information from the chat. */
	private static GroupDetailActivity groupInfo(NavigationActivity main, String group) throws Exception {
		main.mBottomNavigation.setCurrentTab(1);
		waitFor(() -> main.findViewById(R.id.iv_choose_date) != null && main.findViewById(R.id.iv_choose_date).isShown());
		tap(main, R.id.iv_choose_date);
		tapInWindow("我的群组");
		MyGroupListActivity groups = follow(main, MyGroupListActivity.class);
		ListView list = groups.findViewById(R.id.lv_group);
		waitFor(() -> find(list, group) != null);
		tapRow(list, group);
		ConversationActivity chat = follow(groups, ConversationActivity.class);
		tapText(chat.getWindow().getDecorView(), "群信息");
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(chat).getNextStartedActivity()) != null);
		Intent setting = started[0];
		assertEquals(GroupDetailActivity.class.getName(), chat.getPackageManager().resolveActivity(setting, 0).activityInfo.name);
		GroupDetailActivity detail = open(GroupDetailActivity.class, setting);
		waitFor(() -> ((GridView) detail.findViewById(R.id.gv_member)).getAdapter() != null);
		return detail;
	}

	private static ListView list(View v) {
		if (v instanceof ListView) return (ListView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = list(((ViewGroup) v).getChildAt(i));
			if (l != null) return l;
		}
		return null;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void createAGroupChatInItAndManageIt() throws Exception {
		NavigationActivity main = main("13800000001", "123456");
		contacts(main).finish();
		main.mBottomNavigation.setCurrentTab(1);
		waitFor(() -> main.findViewById(R.id.iv_choose_date) != null && main.findViewById(R.id.iv_choose_date).isShown());
		tap(main, R.id.iv_choose_date);
		tapInWindow("创建群组");
		ChooseGroupContactActivity choose = follow(main, ChooseGroupContactActivity.class);
		tap(choose, R.id.titlelayout_right);
		assertEquals("请选择群成员", ShadowToast.getTextOfLatestToast());
		ExpandableListView people = choose.findViewById(R.id.el_main);
		waitFor(() -> find(people, "华东销售部") != null);
		assertNull(find(people, "总部"));
		tapRow(people, "华东销售部");
		waitFor(() -> find(people, "李业务") != null);
		tapRow(people, "李业务");
		tap(choose, R.id.titlelayout_right);
		View pop = window("群名称");
		tapText(pop, "确定");
		assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) pop.findViewById(R.id.et_name)).setText("新品推广群");
		tapText(pop, "确定");
		follow(choose, MyGroupListActivity.class);
		JsonObject group = Store.find("comm_groups", "name", "新品推广群");
		assertEquals("[\"1\",\"2\"]", group.get("members").toString());

		GroupDetailActivity detail = groupInfo(main, "新品推广群");
		assertEquals("新品推广群", text(detail, R.id.tv_group_name));
		assertEquals("解散并删除群组", text(detail, R.id.tv_delete));
		GridView members = detail.findViewById(R.id.gv_member);
		assertEquals(4, members.getAdapter().getCount());
		assertNotNull(find(members, "李业务"));

		tap(detail, R.id.ll_group_name);
		View rename = window("群名称");
		((EditText) rename.findViewById(R.id.et_name)).setText("华东新品群");
		tapText(rename, "确定");
		waitFor(() -> "华东新品群".equals(text(detail, R.id.tv_group_name)) && "华东新品群".equals(Store.str(group, "name")));

		tap(detail, R.id.ll_desc);
		GroupDescActivity desc = follow(detail, GroupDescActivity.class);
		type(desc, R.id.et_desc, "每周五交流");
		assertEquals("5/500", text(desc, R.id.tv_num));
		tap(desc, R.id.titlelayout_right);
		result(detail, desc);
		waitFor(() -> "每周五交流".equals(Store.str(group, "announcement")));
		assertEquals(View.GONE, detail.findViewById(R.id.tv_desc_null).getVisibility());

		members.getChildAt(2).findViewById(R.id.iv_face).performClick();
		ChooseGroupContactActivity invite = follow(detail, ChooseGroupContactActivity.class);
		ExpandableListView others = invite.findViewById(R.id.el_main);
		waitFor(() -> find(others, "华北销售部") != null);
		tapRow(others, "华北销售部");
		waitFor(() -> find(others, "王业务") != null);
		tapRow(others, "王业务");
		tap(invite, R.id.titlelayout_right);
		waitFor(() -> invite.isFinishing());
		assertEquals("[\"1\",\"2\",\"3\"]", group.get("members").toString());
		back(detail);
		waitFor(() -> members.getAdapter().getCount() == 5);

		members.getChildAt(4).findViewById(R.id.iv_face).performClick();
		LessGroupContactActivity less = follow(detail, LessGroupContactActivity.class);
		ExpandableListView current = less.findViewById(R.id.el_main);
		waitFor(() -> find(current, "华北销售部") != null);
		tapRow(current, "华北销售部");
		waitFor(() -> find(current, "王业务") != null);
		tapRow(current, "王业务");
		tap(less, R.id.titlelayout_right);
		waitFor(() -> less.isFinishing());
		assertEquals("[\"1\",\"2\"]", group.get("members").toString());

		tap(detail, R.id.tv_delete);
		waitFor(() -> detail.isFinishing() && "解散群成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Store.find("comm_groups", "name", "华东新品群"));
	}

	@Test
	public void aMemberQuitsAGroup() throws Exception {
		NavigationActivity main = main("13800000002", "654321");
		GroupDetailActivity detail = groupInfo(main, "华东销售群");
		assertEquals("每周一例会", text(detail, R.id.tv_group_desc));
		assertEquals("退出群组", text(detail, R.id.tv_delete));
		assertEquals(2, ((GridView) detail.findViewById(R.id.gv_member)).getAdapter().getCount());
		tap(detail, R.id.tv_delete);
		waitFor(() -> detail.isFinishing() && "退出群成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[\"1\"]", Store.find("comm_groups", "name", "华东销售群").get("members").toString());
	}

	@Test
	public void theOwnerClearsTheAnnouncement() throws Exception {
		NavigationActivity main = main("13800000001", "123456");
		JsonObject group = new JsonObject();
		group.addProperty("name", "门店巡检群");
		group.addProperty("owner_id", "1");
		group.addProperty("announcement", "每日巡检");
		group.add("members", Store.json(new String[] { "1", "2" }));
		Store.add("comm_groups", "tid", group);
		GroupDetailActivity detail = groupInfo(main, "门店巡检群");
		tap(detail, R.id.ll_desc);
		GroupDescActivity desc = follow(detail, GroupDescActivity.class);
		type(desc, R.id.et_desc, "");
		tap(desc, R.id.titlelayout_right);
		result(detail, desc);
		waitFor(() -> "".equals(Store.str(group, "announcement")));
	}

	@Test
	public void chatAWorkReportToAColleagueWhoOpensIt() throws Exception {
		ConversationActivity chat = chatWith("张经理");
		View screen = chat.getWindow().getDecorView();
		tapText(screen, "工作汇报");
		WorkReportChooseActivity reports = follow(chat, WorkReportChooseActivity.class);
		ListView list = reports.findViewById(R.id.workreport_list);
		waitFor(() -> find(list, "拜访好邻居超市，补货两箱") != null);
		tapRow(list, "拜访好邻居超市，补货两箱");
		tap(reports, R.id.titlelayout_right);
		waitFor(() -> reports.isFinishing());
		back(chat);
		waitFor(() -> find(screen, "今日计划:拜访两家门店;\n本日总结:拜访好邻居超市，补货两箱;\n明日计划:拜访新华便利店") != null);
		ListView messages = list(screen);
		tapRow(messages, "工作汇报");
		Intent report = next(chat, ImWorkReportDetailActivity.class);
		assertEquals("1", report.getStringExtra("reportId"));
	}

	@Test
	public void aReportPickedAgainAfterARefreshIsSentOnce() throws Exception {
		ConversationActivity chat = chatWith("王业务"); // not the colleague of the chat above, whose messages stay as they are
		View screen = chat.getWindow().getDecorView();
		String sent = "今日计划:拜访两家门店;\n本日总结:拜访好邻居超市，补货两箱;\n明日计划:拜访新华便利店";
		int before = shown(list(screen), sent);
		tapText(screen, "工作汇报");
		WorkReportChooseActivity reports = follow(chat, WorkReportChooseActivity.class);
		ListView list = reports.findViewById(R.id.workreport_list);
		waitFor(() -> find(list, "拜访好邻居超市，补货两箱") != null);
		tapRow(list, "拜访好邻居超市，补货两箱");
		Object picked = list.getAdapter().getItem(1);
		list.setSelection(0); // back at the top, pulled down: the list is loaded again, nothing picked
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		for (int[] at : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_MOVE, 500 }, { MotionEvent.ACTION_UP, 500 } }) {
			MotionEvent ev = MotionEvent.obtain(0, SystemClock.uptimeMillis(), at[0], 100, at[1], 0);
			list.onTouchEvent(ev);
			ev.recycle();
		}
		waitFor(() -> list.getAdapter().getItem(1) != picked && find(list, "拜访好邻居超市，补货两箱") != null);
		tapRow(list, "拜访好邻居超市，补货两箱");
		tap(reports, R.id.titlelayout_right);
		waitFor(() -> reports.isFinishing());
		back(chat);
		waitFor(() -> shown(list(screen), sent) > before);
		assertEquals(before + 1, shown(list(screen), sent));
	}

	/** How many rows of the list show this text. */
	private static int shown(ListView list, String text) {
		int n = 0;
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (shows(list.getAdapter().getView(i, null, list), text)) n++;
		}
		return n;
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}

	/** As 13800000002, starts a chat from the messages tab's 发起聊天 with this colleague, picked from the contacts. */
	private static ConversationActivity chatWith(String colleague) throws Exception {
		NavigationActivity main = main("13800000002", "654321");
		main.mBottomNavigation.setCurrentTab(1);
		waitFor(() -> main.findViewById(R.id.iv_choose_date) != null && main.findViewById(R.id.iv_choose_date).isShown());
		tap(main, R.id.iv_choose_date);
		tapInWindow("发起聊天");
		ChooseContactActivity choose = follow(main, ChooseContactActivity.class);
		ListView people = choose.findViewById(R.id.country_lvcountry);
		waitFor(() -> lists(people, colleague));
		tapRow(people, colleague);
		com.sysazo.tourstore.activity.ContactsDetailActivity contact = follow(choose, com.sysazo.tourstore.activity.ContactsDetailActivity.class);
		tap(contact, R.id.tv_im);
		return follow(contact, ConversationActivity.class);
	}
}
