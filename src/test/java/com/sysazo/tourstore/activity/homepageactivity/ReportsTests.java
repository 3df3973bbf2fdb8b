package com.sysazo.tourstore.activity.homepageactivity;

import static com.sysazo.tourstore.HomeTests.follow;
import static com.sysazo.tourstore.HomeTests.login;
import static com.sysazo.tourstore.HomeTests.tapText;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore2.R;

import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_StoreInfo;

/**
 * For the reports-surveys-products tests: a module opened from the home page after login, the staff picker, results
 * handed back. Seeded users (core.json): 13800000001 / 123456 张经理 (all modules), 13800000002 / 654321 李业务.
 */
class ReportsTests {

	/** Logs in and taps the home page's module of this name; returns the screen it opens. */
	static <T extends Activity> T module(String phone, String password, String name, Class<T> screen) throws Exception {
		NavigationActivity main = login(phone, password);
		ViewPager modules = main.findViewById(R.id.homepagefragment_viewpager);
		waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getCount() > 0);
		tapText(modules, name);
		return follow(main, screen);
	}

	/** In the staff picker: taps the person (single choice), or ticks each person and taps 确定 (several). */
	static void pick(StaffScreenActivity staff, String... names) throws Exception {
		ExpandableListView list = staff.findViewById(R.id.el_main);
		waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
		ExpandableListAdapter a = list.getExpandableListAdapter();
		List<String> wanted = new ArrayList<>(Arrays.asList(names));
		int found = 0;
		for (int g = 0; g < a.getGroupCount(); g++) {
			list.expandGroup(g);
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				if (!wanted.remove(((tb_Contact) a.getChild(g, c)).getUsername())) continue;
				found++;
				CheckBox check = a.getChildView(g, c, false, null, list).findViewById(R.id.cb_check);
				if (check.getVisibility() != View.VISIBLE) {
					list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
					return;
				}
				check.performClick();
			}
		}
		assertTrue(found == names.length);
		staff.findViewById(R.id.titlelayout_right).performClick();
	}

	/** A store of the seeded company as the store sync keeps it on the device (server id 1). */
	static tb_StoreInfo localStore() {
		tb_StoreInfo store = new tb_StoreInfo();
		store.setServer_id("1");
		store.setSeller_id(1);
		store.setName("好邻居超市");
		store.setProvince("上海市");
		store.setCity("上海市");
		store.setArea("浦东新区");
		store.setAddress("张杨路100号");
		store.setLat("31.2290");
		store.setLng("121.5200");
		store.setImportant(0);
		store.setState(1);
		DemoApplication.getInstance().daoSession.getTb_StoreInfoDao().insert(store);
		return store;
	}

	/** The view of this id in the newest window that holds one (a popup shown over the screen). */
	static View window(int id) throws Exception {
		Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		List<?> views = (List<?>) global.getClass().getMethod("getWindowViews").invoke(global);
		for (int i = views.size() - 1; i >= 0; i--) {
			View v = ((View) views.get(i)).findViewById(id);
			if (v != null && v.isAttachedToWindow()) return v;
		}
		throw new AssertionError("no window shows " + id);
	}

	/** Hands a finished screen's result back to the screen that started it for one. */
	static void back(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		ShadowActivity s = shadowOf(from);
		shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, s.getResultCode(), s.getResultIntent());
	}
}
