/*
 * Shows the phone number that received an SMS code, runs a countdown before a resend is allowed,
 * and validates the entered code with the server. initUI adds the activity to the application's
 * list, starts countdownTask on the shared Handler, and wires the resend link. A successful resend
 * resets the counter and restarts the task. A successful validation stops the countdown and opens
 * FillInOtherInfoActivity with the phone number and code.
 */
package com.sysazo.tourstore.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.BaseActivity;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.SendCodeRequest;
import com.sysazo.tourstore.request.ValidateSMSCodeRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

public class FillInSecurityCodeActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * Starting value of countdown in seconds. The task decrements before it displays, so the first
	 * text shows 119.
	 */
	private static final int COUNTDOWN = 120;
	EditText et_security_code;
	LinearLayout ll_commit_code;
	TextView tv_sms_number;
	TextView tv_countdown_time;
	TextView btn_resend_code;
	LinearLayout ll_nav_left;
	private String countdownPrefix;
	private int countdown = COUNTDOWN;
	private Handler handler = new Handler();
	private String phoneNumber;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	/**
	 * Runs on handler about once a second. While countdown is above 9 it shows the remaining
	 * seconds and reposts itself, and otherwise it hides the timer and shows the resend link.
	 * Starting from 120, the display runs from 119 down to 10, and the 111th run (countdown 9)
	 * ends it, so the resend link appears about 110 seconds after the start.
	 */
	private Runnable countdownTask = new Runnable() {

		@Override
		public void run() {
			countdown--;
			if (countdown > 9) {
				tv_countdown_time.setText(countdownPrefix + countdown + "秒");
				handler.postDelayed(countdownTask, 1000);
			} else {
				tv_countdown_time.setVisibility(View.GONE);
				handler.removeCallbacks(countdownTask);
				btn_resend_code.setVisibility(View.VISIBLE);
			}
		}
	};
	private Activity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_in_security_code);
		et_security_code = (EditText) findViewById(R.id.et_security_code);
		ll_commit_code = (LinearLayout) findViewById(R.id.ll_commit_code);
		tv_sms_number = (TextView) findViewById(R.id.tv_sms_number);
		tv_countdown_time = (TextView) findViewById(R.id.tv_countdown_time);
		btn_resend_code = (TextView) findViewById(R.id.btn_resend_code);
		ll_nav_left = (LinearLayout) findViewById(R.id.ll_nav_left);

		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.INVISIBLE);
		initUI();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initUI() {
		instance = this;
		mBettwenOfTitle.setText("填写验证码");
		DemoApplication app = (DemoApplication) getApplication();
		app.getActList().add(instance);
		countdownPrefix = getString(R.string.prompt_countdown_prefix);
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		// Always shows a fixed +86 prefix, e.g. "+86 " followed by the number from the Intent.
		tv_sms_number.setText("+" + 86 + " " + phoneNumber);
		// Underlines the resend text so it reads as a link.
		btn_resend_code.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn_resend_code.getPaint().setAntiAlias(true);
		btn_resend_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyUtils.isNetworkAvailable(instance)) {
					SendCodeRequest cmd = new SendCodeRequest(instance);
					cmd.phone = phoneNumber;
					cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

						@Override
						public void onOkSuccess(Header[] headers,
								JSONObject conJsonObject) {
							// Resetting the counter and removing any pending run before posting
							// keeps a single chain of the task, so the timer never ticks twice per
							// second.
							countdown = COUNTDOWN;
							handler.removeCallbacks(countdownTask);
							handler.post(countdownTask);
							btn_resend_code.setVisibility(View.GONE);
							tv_countdown_time.setVisibility(View.VISIBLE);
						}

						@Override
						public void onFailure(String errString) {
							Loger.e("fail", errString);
							ToastUtils.show(instance, errString);
						}
					});
					cmd.startRequestWithoutAnimation();
				} else {
					ToastUtils.show(instance, "请检查网络~");
				}
			}
		});
		// The first countdown starts as soon as the screen is set up, so resend is hidden until it
		// ends.
		handler.post(countdownTask);
		ll_commit_code.setOnClickListener(this);
	}

	/**
	 * Sends the trimmed entry without checking it locally, and the same trimmed code is passed on
	 * to the next screen for the registration request.
	 */
	private void validateSMSCode() {
		final String code = et_security_code.getText().toString().trim();

		ValidateSMSCodeRequest cmd = new ValidateSMSCodeRequest(instance);
		cmd.phone = phoneNumber;
		cmd.code = code;
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// The countdown stops, but this activity is not finished. It stays in the
				// application list until registration succeeds or FillInOtherInfoActivity's
				// leftOnclickEvent finishes it.
				handler.removeCallbacks(countdownTask);
				Intent intent = new Intent(instance,
						FillInOtherInfoActivity.class);
				intent.putExtra("phoneNumber", phoneNumber);
				intent.putExtra("code", code);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			// okCallback leaves the user on this screen. cancelCallback opens RegisterActivity,
			// stops the countdown and finishes this activity.
			DialogUtils.showStandardDialog(instance, "验证码短信可能略有延迟，确定返回并重新开始", "等待",
					"返回", new DialogUtils.ButtonCallbackListener() {

						@Override
						public void okCallback() {
						}

						@Override
						public void cancelCallback() {
							Intent intent = new Intent(instance,
									RegisterActivity.class);
							startActivity(intent);
							handler.removeCallbacks(countdownTask);
							finish();
						}
					});
			break;
		case R.id.ll_commit_code:
			validateSMSCode();
			break;
		}
	}
}
