package com.sysazo.tourstore;

import static com.sysazo.tourstore.HomeTests.find;
import static com.sysazo.tourstore.HomeTests.next;
import static com.sysazo.tourstore.HomeTests.start;
import static com.sysazo.tourstore.HomeTests.type;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysazo.stub.HostTabHost;
import com.sysazo.tourstore.activity.LoginActivity;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore.util.ApkUtil;
import com.sysazo.tourstore2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * On a phone of 360 by 740 dp, from the first screen on by touch: every control and text that a screen shows has a
 * size, lies on the screen (or in something that scrolls), and a touch on its middle reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class HomeScreensFitTest {

	@Test
	public void theScreensFromTheStartFitAPhoneAndAnswerTouches() throws Exception {
		ApkUtil.saveVersion("0");
		SplashActivity splash = start(SplashActivity.class, new Intent());
		ViewPager guide = splash.findViewById(R.id.vp_guide);
		guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
		waitFor(() -> find(guide, "立即体验") != null);
		fits(splash);
		touch(splash, find(guide, "立即体验"));
		LoginActivity login = start(LoginActivity.class, next(splash, LoginActivity.class));
		fits(login);
		type(login, R.id.et_username, "13800000001");
		type(login, R.id.et_password, "123456");
		touch(login, login.findViewById(R.id.tv_login));
		NavigationActivity main = start(NavigationActivity.class, next(login, NavigationActivity.class));
		waitFor(() -> "初始化信息成功".equals(ShadowToast.getTextOfLatestToast()));
		// each tab, and from it a way in: the contacts, a buddy's visits, the settings
		int[][] ways = { { 1, R.id.titlelayout_left_tv }, { 3, R.id.buddy_layout }, { 4, R.id.ll_setting } };
		for (int[] way : ways) {
			touch(main, main.mBottomNavigation.getTabWidget().getChildAt(way[0]));
			assertEquals(way[0], main.mBottomNavigation.getCurrentTab());
			fits(main);
			View in = main.findViewById(way[1]);
			opens(main, in instanceof ViewGroup && !in.isClickable() ? ((ViewGroup) in).getChildAt(0) : in);
		}
		// the home tab, and each module of its pages
		touch(main, main.mBottomNavigation.getTabWidget().getChildAt(0));
		ViewPager modules = main.findViewById(R.id.homepagefragment_viewpager);
		int[] tiles = { R.id.homepagefragmentviewpageradapter_up1, R.id.homepagefragmentviewpageradapter_up2,
				R.id.homepagefragmentviewpageradapter_up3, R.id.homepagefragmentviewpageradapter_up4,
				R.id.homepagefragmentviewpageradapter_down1, R.id.homepagefragmentviewpageradapter_down2,
				R.id.homepagefragmentviewpageradapter_down3, R.id.homepagefragmentviewpageradapter_down4 };
		for (int page = 0; page < modules.getAdapter().getCount(); page++) {
			modules.setCurrentItem(page, false);
			fits(main);
			for (int i = 0; i < modules.getChildCount(); i++) {
				View shown = modules.getChildAt(i);
				if (shown.getLeft() != modules.getScrollX()) continue; // another page, off the screen
				for (int tile : tiles) {
					if (shown.findViewById(tile).isShown()) opens(main, shown.findViewById(tile));
				}
			}
		}
		touch(main, main.mBottomNavigation.getTabWidget().getChildAt(2));
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
		fits(pop, "the + popup");
	}

	/** Touches the view, and checks the screen that this opens. */
	static void opens(Activity a, View v) throws Exception {
		touch(a, v);
		Intent opened = shadowOf(a).getNextStartedActivity();
		assertTrue(v + " opens nothing", opened != null);
		fits(start(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened));
	}

	/** Each shown control of the screen has a size and, unless something scrolls it, lies on the screen. */
	static void fits(Activity a) throws Exception {
		fits(a.getWindow().getDecorView(), a.getClass().getSimpleName());
	}

	static void fits(View root, String screen) throws Exception {
		waitFor(() -> true);
		fits(screen, root, root, new Rect(0, 0, root.getWidth(), root.getHeight()), false);
	}

	private static void fits(String shown, View root, View v, Rect screen, boolean scrolled) {
		if (v.getVisibility() != View.VISIBLE) return;
		boolean control = v.getId() != View.NO_ID && v.getId() >>> 24 == 0x7f && (v.isClickable()
				|| v instanceof TextView && ((TextView) v).length() > 0 || v instanceof ImageView && ((ImageView) v).getDrawable() != null);
		if (control) {
			String name = shown + " " + v.getResources().getResourceEntryName(v.getId());
			assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
			Rect box = box(v);
			assertTrue(name + " is off the screen", scrolled || screen.contains(box));
			View top = v.isClickable() && screen.contains(box) ? hit(root, box.centerX(), box.centerY()) : v;
			for (View p = top; p != v; p = (View) p.getParent()) {
				assertTrue(name + " is not reached by a touch", p != null && p.getParent() instanceof View);
			}
		}
		if (v instanceof ViewGroup) {
			boolean scrolls = scrolled || v instanceof AbsListView || v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof ViewPager;
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) fits(shown, root, ((ViewGroup) v).getChildAt(i), screen, scrolls);
		}
	}

	/** The view that a touch at this point of the screen goes to: the topmost clickable one there. */
	private static View hit(View v, int x, int y) {
		if (v.getVisibility() != View.VISIBLE || !box(v).contains(x, y)) return null;
		for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
			View h = hit(((ViewGroup) v).getChildAt(i), x, y);
			if (h != null) return h;
		}
		return v.isClickable() ? v : null;
	}

	/** Where the view lies on the screen. */
	private static Rect box(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
	}

	/** A finger's tap on the middle of the view, given to the window as the device gives it. */
	static void touch(Activity a, View v) throws Exception {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		waitFor(() -> true);
	}
}
