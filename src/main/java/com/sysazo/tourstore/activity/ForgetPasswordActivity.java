/*
 * Walks the user through resetting a password in three server steps: request a code for the
 * entered phone number, verify that code, then submit a new password typed twice. Each step checks
 * its fields locally, sends a request carrying the seller id, user id and phone, and on success
 * swaps the visible layout panels through hideView and showView. Failures log the server message
 * and show it as a toast. The phone number and code saved by the first two steps are reused by
 * later requests, so the steps depend on running in order.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.ModifyPasswordRequest;
import com.sysazo.tourstore.request.SecurityCodeRequest;
import com.sysazo.tourstore.request.VerifySecurityCodeRequest;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseShotImageActivity implements
		View.OnClickListener {
	private static String TAG = "ProfileActivity : ";

	LinearLayout ll_module_password_pre;

	LinearLayout ll_module_security_code;

	LinearLayout ll_module_new_password;

	LinearLayout ll_send_security_code;

	LinearLayout ll_commit_security_code;

	Button btn_reSend;

	LinearLayout ll_commit_new_password;

	EditText et_verify_password;

	EditText et_new_password;

	EditText et_security_code;

	EditText et_phone_number;

	/**
	 * Panel selectors for hideView and showView; the values only need to be distinct so each one
	 * picks one case.
	 */
	private static final int show_hide_ll_send_security_code = 1;

	private static final int show_hide_ll_module_security_code = 2;

	private static final int show_hide_ll_module_password_pre = 3;

	private static final int show_hide_ll_module_new_password = 4;

	/**
	 * Set by getSecurityCode and reused by the verify and commit requests; it stays empty until a
	 * code has been requested.
	 */
	private String phoneNumber = "";

	/**
	 * Set by verifySecurityCode and reused by commitModifyPassword; it is null until a code has
	 * been checked.
	 */
	private String securityCode;

	/**
	 * Holds this activity so the anonymous request callbacks can pass it as the context for toasts
	 * and intents.
	 */
	private ForgetPasswordActivity instance;

	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		initUI();

	}

	protected void initUI() {
		instance = this;
		btn_reSend = (Button) findViewById(R.id.btn_reSend);
		ll_commit_new_password = (LinearLayout) findViewById(R.id.ll_commit_new_password);
		ll_commit_security_code = (LinearLayout) findViewById(R.id.ll_commit_security_code);
		ll_module_new_password = (LinearLayout) findViewById(R.id.ll_module_new_password);
		ll_module_password_pre = (LinearLayout) findViewById(R.id.ll_module_password_pre);
		ll_module_security_code = (LinearLayout) findViewById(R.id.ll_module_security_code);
		ll_send_security_code = (LinearLayout) findViewById(R.id.ll_send_security_code);

		et_verify_password = (EditText) findViewById(R.id.et_verify_password);
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_security_code = (EditText) findViewById(R.id.et_security_code);
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		mLeftOfTitle.setVisibility(View.VISIBLE);
		mRightOfTitle.setVisibility(View.INVISIBLE);
		mBettwenOfTitle.setText("忘记密码");
		// The phone field is prefilled with the locally stored user name when there is one,
		// otherwise it is left empty.
		String localPhonNum = "";
		if (!StringUtil.isEmpty(UserInfoUtils.getLocalUserName())) {
			localPhonNum = UserInfoUtils.getLocalUserName();
		}
		et_phone_number.setText(localPhonNum);
		// Puts the cursor after the prefilled text; for an empty name the length is 0, so the
		// cursor sits at the start.
		et_phone_number.setSelection(localPhonNum.length());
		ll_send_security_code.setOnClickListener(this);
		ll_commit_security_code.setOnClickListener(this);
		ll_commit_new_password.setOnClickListener(this);
		btn_reSend.setOnClickListener(this);
		mLeftOfTitle.setOnClickListener(this);

	}

	/**
	 * Reads and trims the phone field into the shared phoneNumber before any request, so later
	 * steps send the number that was actually used here.
	 */
	private void getSecurityCode() {
		phoneNumber = et_phone_number.getText().toString().trim();

		if (StringUtil.isEmpty(phoneNumber)) {
			et_phone_number.setError(MyUtils.getErrorMark(et_phone_number,
					"不能为空"));
			return;
		}

		SecurityCodeRequest cmd = new SecurityCodeRequest(instance);
		cmd.seller_id = UserInfoUtils.getSeller_id() + "";
		cmd.user_id = UserInfoUtils.getUser_id() + "";
		cmd.phone = phoneNumber;
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// Once the code has been sent, the send button is hidden and the code-entry panel
				// appears.
				hideView(show_hide_ll_send_security_code);
				showView(show_hide_ll_module_security_code);
			}

			@Override
			public void onFailure(String errString) {
				Loger.e("fail", errString);
				ToastUtils.show(instance, errString);
			}
		});

		cmd.startRequestWithoutAnimation();
	}

	private void verifySecurityCode() {
		securityCode = et_security_code.getText().toString().trim();

		if (StringUtil.isEmpty(securityCode)) {
			et_security_code.setError(MyUtils.getErrorMark(et_security_code,
					"不能为空"));
			return;
		} else if (securityCode.length() < 6) {
			et_security_code.setError(MyUtils.getErrorMark(et_security_code,
					"请核对验码长度"));
			return;
		}

		VerifySecurityCodeRequest cmd = new VerifySecurityCodeRequest(instance);
		cmd.seller_id = UserInfoUtils.getSeller_id() + "";
		cmd.user_id = UserInfoUtils.getUser_id() + "";
		// Sends the number saved when the code was requested, not the field's current text, so
		// editing the phone field afterwards does not change this request.
		cmd.phone = phoneNumber;
		cmd.code = securityCode;
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// After a valid code, the panel holding the phone and code inputs is hidden and
				// the new-password panel is shown.
				hideView(show_hide_ll_module_password_pre);
				showView(show_hide_ll_module_new_password);
			}

			@Override
			public void onFailure(String errString) {
				Loger.e("fail", errString);
				ToastUtils.show(instance, errString);
			}
		});

		cmd.startRequestWithoutAnimation();
	}

	private void commitModifyPassword() {

		String newPassword = et_new_password.getText().toString().trim();

		String verifyPassword = et_verify_password.getText().toString().trim();

		// Checks run in order: new password empty, confirmation empty, then mismatch; only the
		// first failing check shows an error. Both values are trimmed, so " abc" and "abc" count
		// as equal.
		if (StringUtil.isEmpty(newPassword)) {
			et_new_password.setError(MyUtils.getErrorMark(et_new_password,
					"不能为空"));
			return;
		} else if (StringUtil.isEmpty(verifyPassword)) {
			et_verify_password.setError(MyUtils.getErrorMark(
					et_verify_password, "不能为空"));
			return;
		} else if (!newPassword.equals(verifyPassword)) {
			et_verify_password.setError(MyUtils.getErrorMark(
					et_verify_password, "两次输入密码不一致"));
			return;
		}

		ModifyPasswordRequest cmd = new ModifyPasswordRequest(instance);
		cmd.seller_id = UserInfoUtils.getSeller_id() + "";
		cmd.user_id = UserInfoUtils.getUser_id() + "";
		cmd.phone = phoneNumber;
		cmd.code = securityCode;
		cmd.password = newPassword;
		cmd.password2 = verifyPassword;
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				ToastUtils.show(instance, "修改成功!");
				// The stored login is cleared before LoginActivity opens, so the user has to sign
				// in with the new password.
				UserInfoUtils.logout();
				finish();
				Intent intent = new Intent(instance, LoginActivity.class);
				// REORDER_TO_FRONT brings a LoginActivity already in the task to the front instead
				// of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}

			@Override
			public void onFailure(String errString) {
				Loger.e("fail", errString);
				ToastUtils.show(instance, errString);
			}
		});

		cmd.startRequestWithoutAnimation();
	}

	/**
	 * Hides the panel chosen by idx; an idx that matches no constant is ignored. showView mirrors
	 * this, making the panel visible.
	 */
	private void hideView(int idx) {
		switch (idx) {
		case show_hide_ll_send_security_code:
			ll_send_security_code.setVisibility(View.GONE);
			break;
		case show_hide_ll_module_security_code:
			ll_module_security_code.setVisibility(View.GONE);
			break;
		case show_hide_ll_module_password_pre:
			ll_module_password_pre.setVisibility(View.GONE);
			break;
		case show_hide_ll_module_new_password:
			ll_module_new_password.setVisibility(View.GONE);
			break;
		}

	}

	private void showView(int idx) {
		switch (idx) {
		case show_hide_ll_send_security_code:
			ll_send_security_code.setVisibility(View.VISIBLE);
			break;
		case show_hide_ll_module_security_code:
			ll_module_security_code.setVisibility(View.VISIBLE);
			break;
		case show_hide_ll_module_password_pre:
			ll_module_password_pre.setVisibility(View.VISIBLE);
			break;
		case show_hide_ll_module_new_password:
			ll_module_new_password.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();

			break;
		case R.id.ll_send_security_code:
			getSecurityCode();

			break;
		// Resending follows the same path as the first send, including re-reading the phone field.
		case R.id.btn_reSend:
			getSecurityCode();

			break;
		case R.id.ll_commit_security_code:

			verifySecurityCode();

			break;
		case R.id.ll_commit_new_password:

			commitModifyPassword();

			break;

		}

	}

}
