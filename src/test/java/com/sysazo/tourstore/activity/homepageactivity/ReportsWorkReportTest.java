package com.sysazo.tourstore.activity.homepageactivity;

import static com.sysazo.tourstore.HomeTests.follow;
import static com.sysazo.tourstore.HomeTests.login;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.tapText;
import static com.sysazo.tourstore.HomeTests.type;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.sysazo.stub.HostTabHost;
import com.sysazo.stub.Store;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.daoexample.tb_Contact;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class ReportsWorkReportTest {

	@Test
	public void writeAndSendADailyReport() throws Exception {
		NavigationActivity main = login("13800000002", "654321");
		ViewPager modules = main.findViewById(R.id.homepagefragment_viewpager);
		waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getCount() > 0);
		tapText(modules, "工作汇报");
		WorkReportSurveyActivity survey = follow(main, WorkReportSurveyActivity.class);
		GridView types = survey.findViewById(R.id.gv_type);
		shadowOf(types).performItemClick(0);
		AddEdit_ReportActivity write = follow(survey, AddEdit_ReportActivity.class);
		type(write, R.id.today_work_summary, "拜访三家门店");
		tap(write, R.id.workreport_right_1);
		assertEquals("点评人不能为空", ShadowToast.getTextOfLatestToast());
		int before = Store.list("work_reports").size();
		tap(write, R.id.click_commenter);
		StaffScreenActivity staff = follow(write, StaffScreenActivity.class);
		pick(staff, "张经理");
		back(staff, write);
		tap(write, R.id.workreport_right_1);
		waitFor(() -> write.isFinishing());
		assertEquals(before + 1, Store.list("work_reports").size());
		JsonObject sent = Store.list("work_reports").get(before).getAsJsonObject();
		assertEquals("拜访三家门店", Store.str(sent, "today_summary"));
		assertEquals("1", Store.str(sent, "reuser_id"));
		assertEquals("1", Store.str(sent, "style"));
	}

	/** Taps the person of this name in the staff picker (its groups opened). */
	static void pick(StaffScreenActivity staff, String name) throws Exception {
		ExpandableListView list = staff.findViewById(R.id.el_main);
		waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			list.expandGroup(g);
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				if (name.equals(((tb_Contact) a.getChild(g, c)).getName())) {
					int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
					list.performItemClick(null, flat, 0);
					return;
				}
			}
		}
		throw new AssertionError("no " + name);
	}

	/** Hands a finished screen's result back to the screen that started it for one. */
	static void back(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		ShadowActivity s = shadowOf(from);
		shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, s.getResultCode(), s.getResultIntent());
	}
}
