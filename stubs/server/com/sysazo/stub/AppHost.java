/*
 * The start command's runner (stands in for the Android host, see README.md "Start"): under Robolectric it starts the
 * back-end replacement, the real DemoApplication and the manifest's launcher activity, prints what each screen shows,
 * and goes on to the next activity that the app itself starts. As a user would, it ends the first-run guide with its
 * button and logs in on the login screen with the seeded user (core.json: 13800000001 / 123456).
 */
package com.sysazo.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sysazo.tourstore2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostTabHost.class, HostTabHost.Spec.class})
public class AppHost {

    @Test
    public void run() throws Exception {
        StubServer.ensureStarted();
        // the device's location (the location stand-in reports it)
        System.setProperty("baidu.location.latitude", "31.2304");
        System.setProperty("baidu.location.longitude", "121.4737");
        System.setProperty("baidu.location.province", "上海市");
        System.setProperty("baidu.location.city", "上海市");
        System.setProperty("baidu.location.district", "黄浦区");
        System.setProperty("baidu.location.address", "上海市黄浦区人民大道200号");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; next != null && screens < 10; screens++) {
            Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = waitForNext(a, 3);
            show(a);
            if (next == null) next = actAsUser(a);
        }
    }

    /** The user's part: the guide's last page button, the login form. */
    private static Intent actAsUser(Activity a) throws Exception {
        View guide = a.findViewById(R.id.vp_guide);
        if (guide instanceof ViewPager && guide.isShown()) {
            ViewPager pager = (ViewPager) guide;
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            idle(1);
            System.out.println("-- user: pages to the end of the guide and presses 立即体验");
            click(pager, R.id.btn_exper);
            return waitForNext(a, 5);
        }
        if (a.findViewById(R.id.et_username) instanceof EditText && a.findViewById(R.id.tv_login) != null) {
            System.out.println("-- user: types 13800000001 / 123456 and presses 登录");
            ((EditText) a.findViewById(R.id.et_username)).setText("13800000001");
            ((EditText) a.findViewById(R.id.et_password)).setText("123456");
            a.findViewById(R.id.tv_login).performClick();
            return waitForNext(a, 20);
        }
        return null;
    }

    private static void click(ViewGroup pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(id);
            if (b != null && b.isShown()) {
                b.performClick();
                return;
            }
        }
    }

    /** Runs the main looper (the app's clock goes on) until the activity starts another one, for up to seconds. */
    private static Intent waitForNext(Activity a, int seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            idle(1);
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    private static void idle(int tenths) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100L * tenths));
    }

    /** Prints the screen: its visible texts, one a line (an empty field shows its hint in brackets), and the latest toast. */
    private static void show(Activity a) {
        System.out.println("== screen " + a.getClass().getSimpleName());
        texts(a.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void texts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().length() > 0 ? t.getText().toString() : t instanceof EditText && t.getHint() != null ? "[" + t.getHint() + "]" : "";
            if (!s.trim().isEmpty()) System.out.println("   " + s.trim().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }
}
