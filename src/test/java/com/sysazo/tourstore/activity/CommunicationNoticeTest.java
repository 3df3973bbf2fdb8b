package com.sysazo.tourstore.activity;

import static com.sysazo.tourstore.CommunicationTests.back;
import static com.sysazo.tourstore.CommunicationTests.close;
import static com.sysazo.tourstore.CommunicationTests.contacts;
import static com.sysazo.tourstore.CommunicationTests.follow;
import static com.sysazo.tourstore.CommunicationTests.lists;
import static com.sysazo.tourstore.CommunicationTests.main;
import static com.sysazo.tourstore.CommunicationTests.module;
import static com.sysazo.tourstore.CommunicationTests.result;
import static com.sysazo.tourstore.CommunicationTests.tapRow;
import static com.sysazo.tourstore.HomeTests.find;
import static com.sysazo.tourstore.HomeTests.newUser;
import static com.sysazo.tourstore.HomeTests.next;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.type;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysazo.stub.Store;
import com.sysazo.tourstore.activity.homepageactivity.CameraActivity;
import com.sysazo.tourstore.bean.ActivityBean;
import com.sysazo.tourstore.activity.homepageactivity.ChooseNotifyContactActivity;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.stub.HostTabHost;
import com.sysazo.tourstore.CommunicationTests;
import com.sysazo.tourstore2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 通知: a manager sends a notice (title, text, a photo, chosen people); a chosen person finds it unread, opens it (it
 * is read then: the read and unread people show), comments on it; 全部已读 reads the rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class CommunicationNoticeTest {

	@After
	public void leave() throws Exception {
		CommunicationTests.leave();
	}

	@Test
	public void sendANoticeWithAPhotoToChosenPeopleWhoReadAndCommentOnIt() throws Exception {
		String reader = newUser("13811110007", "pw0007", 1);
		Store.find("users", "user_id", reader).addProperty("department_id", "2");
		NavigationActivity main = main("13800000001", "123456");
		contacts(main).finish();
		NotifyActivity notices = module(main, "通知", NotifyActivity.class);
		ListView list = notices.findViewById(R.id.lv_notify_main);
		waitFor(() -> find(list, "五月巡店安排") != null);
		tap(notices, R.id.iv_add);
		NotifySendActivity send = follow(notices, NotifySendActivity.class);
		tap(send, R.id.titlelayout_right);
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		type(send, R.id.et_title, "周五例会");
		type(send, R.id.et_content, "周五下午三点开会");
		tap(send, R.id.titlelayout_right);
		assertEquals("请选择提醒成员", ShadowToast.getTextOfLatestToast());

		tap(send, R.id.ll_member);
		ChooseNotifyContactActivity choose = follow(send, ChooseNotifyContactActivity.class);
		ExpandableListView people = choose.findViewById(R.id.el_main);
		waitFor(() -> find(people, "华东销售部") != null);
		tapRow(people, "华东销售部");
		waitFor(() -> find(people, "测试0007") != null);
		tapRow(people, "测试0007");
		tap(choose, R.id.titlelayout_right);
		result(send, choose);
		assertTrue(((TextView) send.findViewById(R.id.tv_name)).getText().toString().startsWith("测试0007"));

		GridView photos = send.findViewById(R.id.photo_list);
		photos.getChildAt(0).findViewById(R.id.iv_sign_item_photo).performClick();
		Intent camera = next(send, CameraActivity.class);
		File dir = new File(send.getFilesDir(), "notify_photos");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "1.jpg"))) {
			out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
		}
		shadowOf(send).receiveResult(camera, 765321, new Intent().putExtra("file", dir));
		waitFor(() -> photos.getAdapter().getCount() == 2);
		tap(send, R.id.titlelayout_right);
		waitFor(() -> send.isFinishing() && "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject sent = Store.find("comm_notices", "title", "周五例会");
		assertEquals(reader, Store.str(sent, "contacts"));
		assertEquals(1, sent.getAsJsonArray("pics").size());
		back(notices);
		waitFor(() -> find(list, "周五例会") != null);

		NavigationActivity readerMain = main("13811110007", "pw0007");
		waitFor(() -> ActivityBean.pointModels != null); // the home page's red points
		NotifyActivity mine = module(readerMain, "通知", NotifyActivity.class);
		assertEquals("1", mine.getIntent().getStringExtra("redNum"));
		ListView mineList = mine.findViewById(R.id.lv_notify_main);
		waitFor(() -> find(mineList, "周五例会") != null);
		View row = (View) find(mineList, "周五例会").getParent().getParent();
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread).getVisibility());
		waitFor(() -> Store.filter("home_red", e -> reader.equals(Store.str(e, "uid")) && "TZ".equals(Store.str(e, "sign"))).isEmpty());
		tapRow(mineList, "周五例会");
		NotifyDetailActivity detail = follow(mine, NotifyDetailActivity.class);
		ListView detailList = detail.findViewById(R.id.lv_notify_comment);
		waitFor(() -> find(detailList, "周五下午三点开会") != null && find(detailList, "张经理") != null);
		assertNotNull(find(detail.findViewById(R.id.sg_no_read), "测试0007"));
		assertEquals(View.GONE, detail.findViewById(R.id.ll_read).getVisibility());
		GridView pictures = detail.findViewById(R.id.photo_list);
		assertEquals(1, pictures.getAdapter().getCount());
		pictures.performItemClick(pictures.getChildAt(0), 0, 0);
		NotifyPhotoDetailActivity photo = follow(detail, NotifyPhotoDetailActivity.class);
		assertEquals("1/1", ((TextView) photo.findViewById(R.id.tv_curPositionOfTotal)).getText().toString());
		close(photo);
		waitFor(() -> !Store.where("comm_notice_reads", "notifyId", Store.str(sent, "id")).isEmpty());

		tap(detail, R.id.ll_notify_talk);
		AddNotifyCommentActivity add = follow(detail, AddNotifyCommentActivity.class);
		type(add, R.id.et_content, "收到");
		tap(add, R.id.titlelayout_right);
		waitFor(() -> add.isFinishing());
		back(detail);
		waitFor(() -> lists(detailList, "收到"));
		back(mine);
		waitFor(() -> find(mineList, "周五例会") != null
				&& ((View) find(mineList, "周五例会").getParent().getParent()).findViewById(R.id.iv_unread).getVisibility() == View.GONE);

		JsonObject other = new JsonObject();
		other.addProperty("code", "1");
		other.addProperty("uid", "1");
		other.addProperty("title", "月底盘点");
		other.addProperty("content", "月底前完成盘点");
		other.addProperty("contacts", reader + ",3");
		other.addProperty("createdate", "2016-05-06 08:00:00");
		other.add("pics", new com.google.gson.JsonArray());
		Store.add("comm_notices", "id", other);
		mine.finish();
		NotifyActivity again = module(readerMain, "通知", NotifyActivity.class);
		ListView againList = again.findViewById(R.id.lv_notify_main);
		waitFor(() -> find(againList, "月底盘点") != null
				&& ((View) find(againList, "月底盘点").getParent().getParent()).findViewById(R.id.iv_unread).getVisibility() == View.VISIBLE);
		tap(again, R.id.titlelayout_right);
		waitFor(() -> !Store.where("comm_notice_reads", "notifyId", Store.str(other, "id")).isEmpty());
		waitFor(() -> ((View) find(againList, "月底盘点").getParent().getParent()).findViewById(R.id.iv_unread).getVisibility() == View.GONE);
		assertEquals(1, Store.where("comm_notice_reads", "notifyId", Store.str(other, "id")).size());
		tap(again, R.id.titlelayout_right);
		assertEquals("暂无未读通知", ShadowToast.getTextOfLatestToast());
	}
}
