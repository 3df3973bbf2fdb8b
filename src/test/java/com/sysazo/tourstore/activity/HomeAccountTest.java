package com.sysazo.tourstore.activity;

import static com.sysazo.tourstore.HomeTests.dialog;
import static com.sysazo.tourstore.HomeTests.draw;
import static com.sysazo.tourstore.HomeTests.follow;
import static com.sysazo.tourstore.HomeTests.login;
import static com.sysazo.tourstore.HomeTests.newUser;
import static com.sysazo.tourstore.HomeTests.next;
import static com.sysazo.tourstore.HomeTests.start;
import static com.sysazo.tourstore.HomeTests.tap;
import static com.sysazo.tourstore.HomeTests.tapText;
import static com.sysazo.tourstore.HomeTests.type;
import static com.sysazo.tourstore.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sysazo.stub.HostTabHost;
import com.sysazo.stub.Store;
import com.sysazo.tourstore.SplashActivity;
import com.sysazo.tourstore.activity.mainactivity.NavigationActivity;
import com.sysazo.tourstore.bean.CompetenceBean;
import com.sysazo.tourstore.bean.ProfileInfo;
import com.sysazo.tourstore.register.FillInOtherInfoActivity;
import com.sysazo.tourstore.register.FillInSecurityCodeActivity;
import com.sysazo.tourstore.register.RegisterActivity;
import com.sysazo.tourstore.util.ApkUtil;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.GestureLockViewGroup;
import com.sysazo.tourstore2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account jobs as a user runs them from the login screen and the 我的 tab: log in, register, reset the password,
 * profile and password, settings (gesture lock, update check, feedback, log out).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabHost.class, HostTabHost.Spec.class })
public class HomeAccountTest {

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPasswordAndOpensTheMainNavigation() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		EditText name = login.findViewById(R.id.et_username), password = login.findViewById(R.id.et_password);
		type(login, R.id.et_username, "");
		tap(login, R.id.tv_login);
		assertEquals("用户名不能为空", name.getError().toString());
		type(login, R.id.et_username, "13800000002");
		tap(login, R.id.tv_login);
		assertEquals("密码不能为空", password.getError().toString());
		type(login, R.id.et_password, "000000");
		tap(login, R.id.tv_login);
		waitFor(() -> ShadowToast.showedToast("用户名或密码错误"));

		Intent main = login("13800000002", "654321").getIntent();
		assertEquals(5, ((CompetenceBean) main.getSerializableExtra("CompetenceBean")).getModel().size());
		assertEquals(2, UserInfoUtils.getUser_id());
	}

	@Test
	public void registerWithTheSmsCodeAndLogInWithTheNewAccount() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		tap(login, R.id.tv_register);
		RegisterActivity register = follow(login, RegisterActivity.class);
		type(register, R.id.et_phone_number, "13800000001");
		tap(register, R.id.ll_register);
		waitFor(() -> ShadowToast.showedToast("该手机号已注册"));
		type(register, R.id.et_phone_number, "13711110001");
		tap(register, R.id.ll_register);
		waitFor(() -> dialog() != null && dialog().isShowing());
		dialog().findViewById(R.id.dialog_button_ok).performClick();
		FillInSecurityCodeActivity code = follow(register, FillInSecurityCodeActivity.class);
		type(code, R.id.et_security_code, "12345");
		tap(code, R.id.ll_commit_code);
		waitFor(() -> ShadowToast.showedToast("验证码错误"));
		type(code, R.id.et_security_code, smsCode("13711110001"));
		tap(code, R.id.ll_commit_code);

		FillInOtherInfoActivity info = follow(code, FillInOtherInfoActivity.class);
		type(info, R.id.et_password, "abc123");
		type(info, R.id.et_verify_password, "abc124");
		tap(info, R.id.ll_nav_right);
		assertEquals("两次输入密码不一致", ((EditText) info.findViewById(R.id.et_verify_password)).getError().toString());
		type(info, R.id.et_verify_password, "abc123");
		type(info, R.id.et_company_name, "新开超市");
		type(info, R.id.et_company_address, "新路1号");
		waitFor(() -> !dialog().isShowing()); // the industries arrived
		tap(info, R.id.ll_trade);
		tapText(dialog().getWindow().getDecorView(), "食品饮料");
		tap(info, R.id.ll_nav_right);
		next(info, LoginActivity.class);

		assertEquals("2", Store.str(Store.find("home_companies", "company_name", "新开超市"), "industry"));
		login("13711110001", "abc123");
	}

	@Test
	public void resetAForgottenPasswordWithTheSmsCode() throws Exception {
		newUser("13711110002", "old111", 2);
		LoginActivity login = start(LoginActivity.class, new Intent());
		tap(login, R.id.tv_forget_pass);
		changePassword(follow(login, ForgetPasswordActivity.class), "13711110002", "new222");
		login("13711110002", "new222");
	}

	@Test
	public void forgetPasswordOffersThePhoneLastLoggedInWith() throws Exception {
		newUser("13711110009", "pw9999", 2);
		login("13711110009", "pw9999");
		LoginActivity login = start(LoginActivity.class, new Intent());
		tap(login, R.id.tv_forget_pass);
		ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
		assertEquals("13711110009", ((EditText) forget.findViewById(R.id.et_phone_number)).getText().toString());
	}

	@Test
	public void profileEditsAreKeptWhenThePicturePickerReturns() throws Exception {
		Intent intent = new Intent().putExtra("profileInfo", new Gson().fromJson("{\"nickname\":\"张经理\"}", ProfileInfo.class));
		ActivityController<ProfileEditActivity> edit = Robolectric.buildActivity(ProfileEditActivity.class, intent).setup();
		type(edit.get(), R.id.et_user_name, "张总");
		edit.pause().stop().restart().start().resume(); // the picker or crop screen finishes
		assertEquals("张总", ((EditText) edit.get().findViewById(R.id.et_user_name)).getText().toString());
	}

	@Test
	public void profileShowsAndEditsMyInfoAndAvatarAndChangesThePassword() throws Exception {
		String id = newUser("13711110003", "old333", 2);
		NavigationActivity main = login("13711110003", "old333");
		MyInfoActivity info = follow(me(main, R.id.ll_my_info), MyInfoActivity.class);
		TextView phone = info.findViewById(R.id.tv_my_phone);
		waitFor(() -> "13711110003".equals(phone.getText().toString()));
		tap(info, R.id.titlelayout_right);
		EditMyInfoActivity edit = follow(info, EditMyInfoActivity.class);
		type(edit, R.id.et_nickname, "小三");
		tap(edit, R.id.titlelayout_right);
		waitFor(edit::isFinishing);
		assertEquals("小三", Store.str(Store.find("users", "user_id", id), "nickname"));

		tap(edit, R.id.ll_head);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals("true", crop.intent.getStringExtra("crop"));
		Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		waitFor(() -> ShadowToast.showedToast("头像上传成功!"));
		assertEquals(UserInfoUtils.getUser_head(), Store.str(Store.find("users", "user_id", id), "user_head"));

		SettingActivity settings = follow(me(main, R.id.ll_setting), SettingActivity.class);
		tap(settings, R.id.ll_change_password);
		ModifyPasswordActivity modify = follow(settings, ModifyPasswordActivity.class);
		assertEquals("13711110003", ((EditText) modify.findViewById(R.id.et_phone_number)).getText().toString());
		changePassword(modify, "13711110003", "new333");
		login("13711110003", "new333");
	}

	@Test
	public void gestureLockIsSetInSettingsAndLogsInOnTheNextStart() throws Exception {
		String id = newUser("13711110004", "pw4444", 1);
		SettingActivity settings = follow(me(login("13711110004", "pw4444"), R.id.ll_setting), SettingActivity.class);
		assertEquals("设置手势密码", ((TextView) settings.findViewById(R.id.tv_gesture)).getText().toString());
		tap(settings, R.id.ll_set_gesture);
		SetGestureLockActivity set = follow(settings, SetGestureLockActivity.class);
		GestureLockViewGroup lock = set.findViewById(R.id.id_gestureLockViewGroup);
		draw(lock, 1, 2, 3);
		assertEquals("密码太短，最少4位！", ((TextView) set.findViewById(R.id.tv_notice)).getText().toString());
		draw(lock, 1, 2, 3, 5);
		draw(lock, 1, 2, 3, 5);
		waitFor(set::isFinishing);
		assertEquals("1235", Store.str(Store.find("users", "user_id", id), "gesture"));

		ApkUtil.saveVersion(MyUtils.getVersionName(set));
		GestureLockActivity unlock = follow(start(SplashActivity.class, new Intent()), GestureLockActivity.class);
		GestureLockViewGroup drawn = unlock.findViewById(R.id.id_gestureLockViewGroup);
		draw(drawn, 1, 5, 9, 6);
		assertEquals("密码错误，请重试！", ((TextView) unlock.findViewById(R.id.tv_notice)).getText().toString());
		draw(drawn, 1, 2, 3, 5);
		next(unlock, NavigationActivity.class);
	}

	@Test
	public void aboutChecksForUpdatesAndFeedbackIsSentAndLogOutReturnsToLogin() throws Exception {
		newUser("13711110005", "pw5555", 2);
		NavigationActivity main = login("13711110005", "pw5555");
		SettingActivity settings = follow(me(main, R.id.ll_setting), SettingActivity.class);
		tap(settings, R.id.ll_about_app);
		AboutActivity about = follow(settings, AboutActivity.class);
		tap(about, R.id.ll_check_version);
		waitFor(() -> ShadowToast.showedToast("已是最新版本！"));
		JsonObject published = Store.find("versions", "application_name", "main");
		published.addProperty("version", "9.9");
		try {
			tap(about, R.id.ll_check_version);
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& "发现新版本9.9，是否下载？".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		} finally {
			published.addProperty("version", "1.0");
		}

		AdviceActivity advice = follow(me(main, R.id.ll_advice), AdviceActivity.class);
		tap(advice, R.id.titlelayout_right);
		assertTrue(ShadowToast.showedToast("反馈内容不能为空"));
		type(advice, R.id.et_advice_content, "希望增加夜间模式");
		tap(advice, R.id.titlelayout_right);
		waitFor(advice::isFinishing);
		assertTrue(Store.str(Store.find("home_feedback", "content", "希望增加夜间模式"), "contact").equals("13711110005"));

		tap(settings, R.id.tv_exit);
		dialog().findViewById(R.id.dialog_button_ok).performClick();
		next(settings, LoginActivity.class);
		assertEquals(-1, UserInfoUtils.getUser_id());
	}

	/** The 我的 tab's row tapped; returns the main navigation, which opens its screen. */
	private static Activity me(NavigationActivity main, int row) throws Exception {
		shadowOf(main).clearNextStartedActivities();
		main.mBottomNavigation.setCurrentTab(4);
		waitFor(() -> main.findViewById(row) != null);
		tap(main, row);
		return main;
	}

	/** The three steps of ForgetPasswordActivity and ModifyPasswordActivity: code, its check, the new password. */
	private static void changePassword(Activity screen, String phone, String password) throws Exception {
		type(screen, R.id.et_phone_number, phone);
		tap(screen, R.id.ll_send_security_code);
		waitFor(() -> screen.findViewById(R.id.ll_module_security_code).isShown());
		type(screen, R.id.et_security_code, "000000");
		tap(screen, R.id.ll_commit_security_code);
		waitFor(() -> ShadowToast.showedToast("验证码错误"));
		type(screen, R.id.et_security_code, smsCode(phone));
		tap(screen, R.id.ll_commit_security_code);
		waitFor(() -> screen.findViewById(R.id.ll_module_new_password).isShown());
		type(screen, R.id.et_new_password, password);
		type(screen, R.id.et_verify_password, password);
		tap(screen, R.id.ll_commit_new_password);
		next(screen, LoginActivity.class);
	}

	/** The SMS the back-end replacement would have sent. */
	private static String smsCode(String phone) {
		return Store.str(Store.find("home_sms_codes", "phone", phone), "code");
	}
}
