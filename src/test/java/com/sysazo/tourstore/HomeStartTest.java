package com.sysazo.tourstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.sysazo.tourstore.activity.GestureLockActivity;
import com.sysazo.tourstore.activity.LoginActivity;
import com.sysazo.tourstore.util.ApkUtil;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start: the launcher shows the guide on a version's first run, then the login screen, or the gesture lock for a user
 * who set one.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

	@Test
	public void firstRunShowsTheGuideWhoseLastPageOpensLogin() throws Exception {
		ApkUtil.saveVersion("0"); // as installed: no guide seen yet
		SplashActivity splash = HomeTests.start(SplashActivity.class, new Intent());
		ViewPager guide = splash.findViewById(R.id.vp_guide);
		assertTrue(guide.isShown());
		assertEquals(4, guide.getAdapter().getCount());
		assertEquals(null, HomeTests.find(guide, "立即体验"));
		guide.setCurrentItem(3, false);
		HomeTests.waitFor(() -> HomeTests.find(guide, "立即体验") != null);
		HomeTests.tapText(guide, "立即体验");
		HomeTests.next(splash, LoginActivity.class);
		assertEquals(MyUtils.getVersionName(splash), ApkUtil.getLocalVersion());
	}

	@Test
	public void laterRunsGoOnToLoginOrToTheGestureLock() throws Exception {
		ApkUtil.saveVersion(MyUtils.getVersionName(RuntimeEnvironment.getApplication()));
		SplashActivity splash = HomeTests.start(SplashActivity.class, new Intent());
		assertFalse(splash.findViewById(R.id.vp_guide).isShown());
		HomeTests.next(splash, LoginActivity.class);

		UserInfoUtils.setGestureAnswer("1235");
		UserInfoUtils.setLocalPassWord("123456");
		HomeTests.next(HomeTests.start(SplashActivity.class, new Intent()), GestureLockActivity.class);
	}
}
