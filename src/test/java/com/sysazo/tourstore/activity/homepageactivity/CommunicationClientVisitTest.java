package com.sysazo.tourstore.activity.homepageactivity;

import static com.sysazo.tourstore.CommunicationTests.back;
import static com.sysazo.tourstore.CommunicationTests.close;
import static com.sysazo.tourstore.CommunicationTests.follow;
import static com.sysazo.tourstore.CommunicationTests.lists;
import static com.sysazo.tourstore.CommunicationTests.main;
import static com.sysazo.tourstore.CommunicationTests.module;
import static com.sysazo.tourstore.CommunicationTests.result;
import static com.sysazo.tourstore.CommunicationTests.tapRow;
import static com.sysazo.tourstore.HomeTests.find;
import static com.sysazo.tourstore.HomeTests.next;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.tapText;
import static com.sysazo.tourstore.HomeTests.type;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysazo.stub.HostTabHost;
import com.sysazo.tourstore.CommunicationTests;
import com.sysazo.stub.Store;
import com.sysazo.tourstore.activity.ContactsDetailActivity;
import com.sysazo.tourstore.activity.ScanTourStoreActivity;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 客户拜访: the user's client visits by day with their counts; visit a client contact (its workflow, then upload); a
 * visit kept on the device shows in the draft box and is uploaded from there; a contact's visit history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class CommunicationClientVisitTest {

	@After
	public void leave() throws Exception {
		CommunicationTests.leave();
	}

	/** From the client visits screen: picks the contact, starts a visit, writes its summary and finishes it. */
	private static ScanTourStoreActivity visit(ContactVisitActivity visits, String client, String summary) throws Exception {
		tap(visits, R.id.iv_choose_date);
		ContactPhoneActivity phone = follow(visits, ContactPhoneActivity.class);
		ListView clients = phone.findViewById(R.id.lv_main);
		waitFor(() -> find(clients, client) != null);
		tapRow(clients, client);
		ContactsDetailActivity detail = follow(phone, ContactsDetailActivity.class);
		tap(detail, R.id.tv_im);
		BeginVisiteStoreActivity begin = follow(detail, BeginVisiteStoreActivity.class);
		begin.findViewById(R.id.et_content_multi_layout_click).performClick();
		TextFieldActivity text = follow(begin, TextFieldActivity.class);
		type(text, R.id.et_content_multi, summary);
		tap(text, R.id.workreport_right_1);
		result(begin, text);
		tap(begin, R.id.btn_nextt);
		close(phone);
		return follow(begin, ScanTourStoreActivity.class);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void visitClientContactsUploadDraftsAndSeeTheHistory() throws Exception {
		NavigationActivity main = main("13800000001", "123456");
		ContactVisitActivity visits = module(main, "客户拜访", ContactVisitActivity.class);
		ExpandableListView list = visits.findViewById(R.id.activityvisitstores_expandablelistview);
		waitFor(() -> find(list, "赵店长") != null && "1".equals(text(visits, R.id.activityvisitstores_visitstoresnum)));
		assertEquals(View.GONE, visits.findViewById(R.id.tv_draft_box).getVisibility());

		ScanTourStoreActivity done = visit(visits, "钱采购", "谈了新品陈列");
		int before = Store.list("client_visits").size();
		tap(done, R.id.uploadvisitestore);
		waitFor(() -> Store.list("client_visits").size() == before + 1 && "已上传".equals(text(done, R.id.upload_flag)));
		next(done, ContactVisitActivity.class); // an uploaded client visit goes back to the client visits
		JsonObject uploaded = Store.list("client_visits").get(before).getAsJsonObject();
		assertEquals("102", Store.str(uploaded, "client_id"));
		assertEquals("谈了新品陈列", Store.str(uploaded.getAsJsonArray("messages").get(1).getAsJsonObject(), "content"));
		close(done);
		back(visits);
		waitFor(() -> find(list, "钱采购") != null && "2".equals(text(visits, R.id.activityvisitstores_visitstoresnum)));
		assertEquals("1", text(visits, R.id.activityvisitstores_todaynum));
		assertEquals("今天", ((TextView) list.getChildAt(1).findViewById(R.id.groupexpandablelistviewadapter_parent_bettwen)).getText().toString());

		close(visit(visits, "赵店长", "约定下周送样品"));
		close(visits);
		ContactVisitActivity again = module(main, "客户拜访", ContactVisitActivity.class);
		waitFor(() -> "   草稿箱（1）".equals(text(again, R.id.tv_draft_box)));
		tap(again, R.id.tv_draft_box);
		ContactVisitDraftActivity drafts = follow(again, ContactVisitDraftActivity.class);
		ExpandableListView draftList = drafts.findViewById(R.id.activityvisitstores_expandablelistview);
		waitFor(() -> find(draftList, "赵店长") != null);
		tapText(draftList, "上传");
		waitFor(() -> Store.list("client_visits").size() == before + 2 && find(draftList, "赵店长") == null);

		back(again);
		waitFor(() -> "3".equals(text(again, R.id.activityvisitstores_visitstoresnum)));
		tap(again, R.id.iv_choose_date);
		ContactPhoneActivity phone = follow(again, ContactPhoneActivity.class);
		ListView clients = phone.findViewById(R.id.lv_main);
		waitFor(() -> find(clients, "赵店长") != null);
		tapRow(clients, "赵店长");
		ContactsDetailActivity detail = follow(phone, ContactsDetailActivity.class);
		tap(detail, R.id.contact_history_visit);
		ContactVisitHistoryActivity history = follow(detail, ContactVisitHistoryActivity.class);
		assertEquals("赵店长", text(history, R.id.titlelayout_bettwen));
		ListView past = history.findViewById(R.id.xlv_main);
		waitFor(() -> find(past, "2016-05-05") != null);
		assertNull(find(past, "钱采购"));
		assertEquals(2, past.getAdapter().getCount() - 2);
	}

	@Test
	public void aVisitDatedWithoutATimeShowsInTheHistory() throws Exception {
		main("13800000001", "123456");
		JsonObject visit = visitOn("2016-05-06");
		try {
			tb_Contact contact = new tb_Contact();
			contact.setId("101");
			contact.setUsername("赵店长");
			ContactVisitHistoryActivity history = CommunicationTests.open(ContactVisitHistoryActivity.class,
					new Intent().putExtra("contactsInfo", contact));
			ListView past = history.findViewById(R.id.xlv_main);
			waitFor(() -> find(past, "2016-05-06") != null);
		} finally {
			Store.remove("client_visits", "id", Store.str(visit, "id"));
		}
	}

	@Test
	public void aContactsOlderVisitsShowWhenMoreAreLoaded() throws Exception {
		main("13800000001", "123456");
		for (int i = 0; i < 10; i++) { // a page of later visits
			visitOn("2016-05-07 10:00:00");
		}
		try {
			tb_Contact contact = new tb_Contact();
			contact.setId("101");
			ContactVisitHistoryActivity history = CommunicationTests.open(ContactVisitHistoryActivity.class,
					new Intent().putExtra("contactsInfo", contact));
			ListView past = history.findViewById(R.id.xlv_main);
			waitFor(() -> lists(past, "查看更多"));
			assertFalse(lists(past, "2016-05-05"));
			View footer = past.getAdapter().getView(past.getAdapter().getCount() - 1, null, past);
			((ViewGroup) footer).getChildAt(0).performClick(); // 查看更多
			waitFor(() -> lists(past, "2016-05-05"));
		} finally {
			Store.remove("client_visits", "execute_date", "2016-05-07 10:00:00");
		}
	}

	/** Another visit to the client of visit 1, on this date, as the back end keeps it. */
	private static JsonObject visitOn(String executeDate) {
		JsonObject visit = Store.copy(Store.find("client_visits", "id", 1));
		visit.remove("id");
		visit.addProperty("execute_date", executeDate);
		Store.add("client_visits", "id", visit);
		return visit;
	}
}
