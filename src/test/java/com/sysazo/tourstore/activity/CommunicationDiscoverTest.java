package com.sysazo.tourstore.activity;

import static com.sysazo.tourstore.CommunicationTests.follow;
import static com.sysazo.tourstore.CommunicationTests.main;
import static com.sysazo.tourstore.CommunicationTests.open;
import static com.sysazo.tourstore.CommunicationTests.tapRow;
import static com.sysazo.tourstore.HomeTests.find;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.stub.HostTabHost;
import com.sysazo.tourstore.CommunicationTests;
import com.sysazo.stub.Store;
import com.sysazo.tourstore.MainActivity;
import com.sysazo.tourstore2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 发现: the company's visits, newest first; a visit's detail with its answers, shared through the share service (the
 * visit is marked shared).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class CommunicationDiscoverTest {

	@After
	public void leave() throws Exception {
		CommunicationTests.leave();
	}

	@Test
	public void theDiscoverListOpensAVisitsDetailWhichIsShared() throws Exception {
		main("13800000001", "123456");
		MainActivity tabs = open(MainActivity.class, new Intent());
		tap(tabs, R.id.tab_3);
		waitFor(() -> tabs.findViewById(R.id.lv_comment) != null);
		ListView list = tabs.findViewById(R.id.lv_comment);
		waitFor(() -> find(list, "华联超市(南京东路店)") != null);
		assertNotNull(find(list, "李业务"));
		tapRow(list, "华联超市(南京东路店)");
		DiscoverDetailActivity detail = follow(tabs, DiscoverDetailActivity.class);
		waitFor(() -> find(detail.findViewById(R.id.view_workflow_content), "陈列整齐，堆头位置好(0)") != null);
		assertEquals("华联超市(南京东路店)", ((TextView) detail.findViewById(R.id.tv_store_name)).getText().toString());
		assertEquals("分享", ((TextView) detail.findViewById(R.id.tv_nav_right)).getText().toString());
		tap(detail, R.id.ll_nav_right);
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", Store.str(Store.find("visits", "id", "1"), "share"));
	}

	@Test
	public void aRecreatedTabScreenShowsOneTab() throws Exception {
		main("13800000001", "123456");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		c.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.main_fragmet)).getChildCount());
		CommunicationTests.close(c.get());
	}

	@Test
	public void theStoresTabTellsOfAFailedAddressLookup() throws Exception {
		main("13800000001", "123456");
		MainActivity tabs = open(MainActivity.class, new Intent());
		tap(tabs, R.id.tab_2);
		waitFor(() -> tabs.findViewById(R.id.my_store_tview) != null);
		tabs.sendBroadcast(new Intent("getReverse_GeoCodeInfo_failed_action")); // the location helper's alarm, 20 s on
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("由于网络不佳，定位失败!", ShadowToast.getTextOfLatestToast());
	}
}
