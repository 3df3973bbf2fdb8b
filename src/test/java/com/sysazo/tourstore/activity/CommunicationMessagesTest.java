package com.sysazo.tourstore.activity;

import static com.sysazo.tourstore.CommunicationTests.back;
import static com.sysazo.tourstore.CommunicationTests.follow;
import static com.sysazo.tourstore.CommunicationTests.lists;
import static com.sysazo.tourstore.CommunicationTests.main;
import static com.sysazo.tourstore.CommunicationTests.open;
import static com.sysazo.tourstore.CommunicationTests.tapRow;
import static com.sysazo.tourstore.HomeTests.find;
import static com.sysazo.tourstore.HomeTests.next;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.type;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sysazo.stub.HostTabHost;
import com.sysazo.tourstore.CommunicationTests;
import com.sysazo.stub.Store;
import com.sysazo.tourstore.activity.homepageactivity.VisitStoreDetailActivity;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的消息: a colleague praises and comments on a visit (the visit's message detail: its praises and comments, a new
 * comment); the visitor finds both among their messages, each opening the visit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class CommunicationMessagesTest {

	@After
	public void leave() throws Exception {
		CommunicationTests.leave();
	}

	@Test
	public void commentsAndPraisesOnAVisitReachTheVisitorsMessages() throws Exception {
		main("13800000001", "123456");
		com.sysazo.tourstore.bean.IsRefush.guyRefush = true; // as the lists that open a visit's detail do
		VisitStoreDetailActivity visit = open(VisitStoreDetailActivity.class,
				new Intent().putExtra("visitstore_id", "1").putExtra("user_id", "1"));
		waitFor(() -> "0".equals(((TextView) visit.findViewById(R.id.tv_parse_count)).getText().toString()));
		tap(visit, R.id.tv_guy_prase);
		waitFor(() -> Store.find("visits", "id", "1").get("praises").toString().contains("\"1\""));
		tap(visit, R.id.ll_comment);
		MyMseeageDetailActivity detail = follow(visit, MyMseeageDetailActivity.class);
		waitFor(() -> "华联超市(南京东路店)".equals(((TextView) detail.findViewById(R.id.tv_details_store)).getText().toString()));
		assertEquals("李业务", ((TextView) detail.findViewById(R.id.tv_detail_name)).getText().toString());
		assertEquals(2, ((android.widget.GridView) detail.findViewById(R.id.grid_view)).getAdapter().getCount());
		tap(detail, R.id.ll_talk);
		AddCommentActivity add = follow(detail, AddCommentActivity.class);
		tap(add, R.id.titlelayout_right);
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		type(add, R.id.et_content, "陈列不错");
		tap(add, R.id.titlelayout_right);
		waitFor(() -> add.isFinishing());
		back(detail);
		ListView comments = detail.findViewById(R.id.lv_msg_comment);
		waitFor(() -> find(comments, "陈列不错") != null && find(comments, "张经理") != null);

		NavigationActivity main = main("13800000002", "654321");
		main.mBottomNavigation.setCurrentTab(4);
		waitFor(() -> main.findViewById(R.id.ll_my_message) != null && main.findViewById(R.id.ll_my_message).isShown());
		tap(main, R.id.ll_my_message);
		MyMessageActivity messages = follow(main, MyMessageActivity.class);
		ListView list = messages.findViewById(R.id.lv_main);
		waitFor(() -> find(list, "陈列不错") != null);
		View praise = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(R.id.iv_zan) != null && row.findViewById(R.id.iv_zan).getVisibility() == View.VISIBLE) praise = row;
		}
		assertEquals("张经理", ((TextView) praise.findViewById(R.id.tv_msg_name)).getText().toString());
		assertTrue(((TextView) praise.findViewById(R.id.tv_msg_time)).getText().toString().startsWith(new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date())));
		tapRow(list, "陈列不错");
		assertEquals("1", next(messages, VisitStoreDetailActivity.class).getStringExtra("visitstore_id"));
	}

	@Test
	public void moreMessagesLoadBelowTheFirstTen() throws Exception {
		JsonObject visit = new JsonObject();
		visit.addProperty("user_id", 2);
		visit.addProperty("store_id", 1);
		visit.add("praises", new JsonArray());
		JsonArray comments = new JsonArray();
		for (int i = 1; i <= 11; i++) {
			JsonObject c = new JsonObject();
			c.addProperty("user_id", 1);
			c.addProperty("content", "留言" + i);
			c.addProperty("createdate", String.format("2016-05-%02d 09:00:00", i));
			comments.add(c);
		}
		visit.add("comments", comments);
		Store.add("visits", "id", visit);
		main("13800000002", "654321");
		MyMessageActivity messages = open(MyMessageActivity.class, new Intent());
		ListView list = messages.findViewById(R.id.lv_main);
		waitFor(() -> lists(list, "留言11") && lists(list, "查看更多"));
		assertFalse(lists(list, "留言1"));
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertTrue(((android.view.ViewGroup) footer).getChildAt(0).performClick()); // 查看更多
		waitFor(() -> lists(list, "留言1"));
		assertTrue(lists(list, "留言11"));
		Store.remove("visits", "id", Store.str(visit, "id"));
	}
}
