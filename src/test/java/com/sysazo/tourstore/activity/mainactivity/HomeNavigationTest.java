package com.sysazo.tourstore.activity.mainactivity;

import static com.sysazo.tourstore.HomeTests.dialog;
import static com.sysazo.tourstore.HomeTests.find;
import static com.sysazo.tourstore.HomeTests.follow;
import static com.sysazo.tourstore.HomeTests.login;
import static com.sysazo.tourstore.HomeTests.newUser;
import static com.sysazo.tourstore.HomeTests.next;
import static com.sysazo.tourstore.HomeTests.tapText;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysazo.stub.HostTabHost;
import com.sysazo.stub.Store;
import com.sysazo.tourstore.activity.GuyActivity;
import com.sysazo.tourstore.activity.ShotImageViewActivity;
import com.sysazo.tourstore.activity.homepageactivity.ContactActivity;
import com.sysazo.tourstore.activity.homepageactivity.VisitStoreDetailActivity;
import com.sysazo.tourstore.activity.homepageactivity.VisitStoresActivity;
import com.sysazo.tourstore.bean.NavigationView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The main navigation after login: the home page's modules are those of the user's rights, in their order, with the
 * red points of the server's unread counts; a module opens its screen; the other tabs show their pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class HomeNavigationTest {

	@After
	public void settle() throws Exception {
		com.sysazo.tourstore.CommunicationTests.settle();
	}

	@Test
	public void homeShowsTheRightsModulesWithTheirRedPointsAndEachOpensItsScreen() throws Exception {
		String id = newUser("13711110006", "pw6666", 2);
		for (int i = 0; i < 2; i++) {
			JsonObject unread = new JsonObject();
			unread.addProperty("uid", id);
			unread.addProperty("sign", "XD");
			unread.addProperty("systemId", "1");
			unread.addProperty("redType", "A");
			Store.add("home_red", "id", unread);
		}
		JsonObject visit = Store.copy(Store.find("visits", "id", "1")); // a partner's visit; the partner has no avatar
		visit.remove("id");
		visit.addProperty("user_id", newUser("13711110016", "pw1616", 2));
		visit.addProperty("execute_date", Store.now());
		Store.add("visits", "id", visit);
		NavigationActivity main = login("13711110006", "pw6666");
		ViewPager modules = main.findViewById(R.id.homepagefragment_viewpager);
		waitFor(() -> { // the page is built again when the red points arrive
			TextView badge = modules.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview1);
			return badge != null && badge.isShown() && "2".equals(badge.getText().toString());
		});
		assertEquals(View.VISIBLE, NavigationView.views.get(0).getVisibility());
		assertEquals(1, modules.getAdapter().getCount());
		String[] names = { "巡店", "签到", "工作汇报", "工作审批", "日程" };
		int[] slots = { R.id.homepagefragmentviewpageradapter_up_textview1, R.id.homepagefragmentviewpageradapter_up_textview2,
				R.id.homepagefragmentviewpageradapter_up_textview3, R.id.homepagefragmentviewpageradapter_up_textview4,
				R.id.homepagefragmentviewpageradapter_down_textview1 };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((TextView) modules.findViewById(slots[i])).getText().toString());
		}
		assertEquals(View.INVISIBLE, modules.findViewById(R.id.homepagefragmentviewpageradapter_down2).getVisibility());

		modules.findViewById(R.id.homepagefragmentviewpageradapter_up1).performClick();
		Intent visits = next(main, VisitStoresActivity.class);
		assertEquals("2", visits.getStringExtra("redNum"));
		assertEquals("XD", visits.getStringExtra("sign"));

		main.mBottomNavigation.setCurrentTab(1);
		waitFor(() -> find(main.findViewById(R.id.navigation_content), "消息") != null);
		main.findViewById(R.id.titlelayout_left_tv).performClick();
		ContactActivity contacts = follow(main, ContactActivity.class);
		ListView list = contacts.findViewById(R.id.country_lvcountry);
		waitFor(() -> {
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				Object c = list.getAdapter().getItem(i);
				if (c instanceof tb_Contact && "张经理".equals(((tb_Contact) c).getName())) return true;
			}
			return false;
		});

		main.mBottomNavigation.setCurrentTab(3);
		waitFor(() -> find(main.findViewById(R.id.navigation_content), "发现") != null);
		View buddies = main.findViewById(R.id.buddy_layout);
		tapText(buddies, "巡店小伙伴");
		GuyActivity guys = follow(main, GuyActivity.class);
		waitFor(() -> find(guys.findViewById(R.id.lv_main), "测试0016") != null);
		tapText(guys.findViewById(R.id.lv_main), "测试0016");
		next(guys, VisitStoreDetailActivity.class);

		main.mBottomNavigation.setCurrentTab(4);
		waitFor(() -> find(main.findViewById(R.id.navigation_content), "测试0006") != null);
	}

	@Test
	public void aShakeOnTheMainScreenOffersTheScreenshotFeedback() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		NavigationActivity main = login("13800000001", "123456");
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 20, 0, 9.8f }).build());
		tapText(dialog().getWindow().getDecorView(), "截屏，反馈问题");
		next(main, ShotImageViewActivity.class);
	}
}
