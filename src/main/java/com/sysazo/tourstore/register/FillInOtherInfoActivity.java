/*
 * Collects a password, company name, address, company type and industry for a phone number already
 * verified by SMS, then checks these fields in a fixed order and submits them as a registration
 * request. onCreate binds the views and then runs initUI, initData, initEvent and initRequest.
 * initUI reads the phone number and code from the launching Intent and wires the buttons. initData
 * creates dialogUtil, initEvent hooks the industry row, and initRequest loads the industry list
 * into an action sheet. The order matters because initRequest uses instance and dialogUtil, which
 * the earlier steps set. After a successful registration every activity in the application's list
 * is finished and the login screen opens with the phone number filled in.
 */
package com.sysazo.tourstore.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.BaseActivity;
import com.sysazo.tourstore.activity.LoginActivity;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CommitRegisterRequest;
import com.sysazo.tourstore.request.GetIndustryRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.views.ActionSheetDialog;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class FillInOtherInfoActivity extends BaseActivity {
	/**
	 * Replaced in initUI by the Intent extras "phoneNumber" and "code", and both are sent
	 * unchanged with the registration request.
	 */
	private String phoneNumber = "";
	private String code = "";
	private Activity instance;
	// 输入密码
	// 确认密码
	// 公司名称
	// 公司地址
	// 公司类型
	// 联系人电话

	EditText et_verify_password, et_password, et_company_name,
			et_company_address, et_companyType, et_registPhone;

	LinearLayout ll_commit_all_msg;
	TextView tv_nav_title, tv_nav_right;
	LinearLayout ll_nav_left;
	ForegroundColorSpan foreColr;
	BackgroundColorSpan backColr;
	private LinearLayout ll_trade;
	private TextView et_trade;

	/**
	 * Key of the industry picked from the sheet. It stays null until an item is tapped, and it is
	 * set together with et_trade's text.
	 */
	private String industry_id;
	private ActionSheetDialog industryDialog;
	private DialogUtils dialogUtil;
	/**
	 * Company type code sent to the server: 1 for 厂商 (the default shown in et_companyType), 2 for
	 * 代理商 and 3 for 经销商.
	 */
	private int type = 1;
	/**
	 * Loading dialog shared by the industry fetch and the registration submit. Each of them
	 * assigns a new dialog, and their callbacks cancel whichever dialog the field holds at that
	 * moment.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_otherinfo);
		et_verify_password = (EditText) findViewById(R.id.et_verify_password);
		et_password = (EditText) findViewById(R.id.et_password);
		et_company_name = (EditText) findViewById(R.id.et_company_name);
		et_company_address = (EditText) findViewById(R.id.et_company_address);
		et_companyType = (EditText) findViewById(R.id.et_companyType);
		et_registPhone = (EditText) findViewById(R.id.et_registPhone);
		ll_commit_all_msg = (LinearLayout) findViewById(R.id.ll_nav_right);
		tv_nav_title = (TextView) findViewById(R.id.tv_nav_title);
		tv_nav_right = (TextView) findViewById(R.id.tv_nav_right);
		ll_nav_left = (LinearLayout) findViewById(R.id.ll_nav_left);
		ll_trade = (LinearLayout) findViewById(R.id.ll_trade);
		et_trade = (TextView) findViewById(R.id.et_trade);
		initUI();
		initData();
		initEvent();
		initRequest();
	}

	private void initRequest() {
		GetIndustryRequest request = new GetIndustryRequest(instance);
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers,
					JSONObject conJsonObject) {
				// Cancels the dialog that initRequest assigns just after starting the request, so
				// this callback depends on running after that assignment.
				dialog.cancel();
				// Each successful response builds a new sheet into industryDialog, which the
				// ll_trade click listener shows.
				industryDialog = new ActionSheetDialog(instance).builder()
						.setTitle("请选择类型").setCancelable(false)
						.setCanceledOnTouchOutside(false);
				try {
					JSONArray array = conJsonObject.getJSONArray("content");
					// Each entry of content supplies its value as the row label and its key as the
					// industry id. For example, {"key":"5","value":"Hotel"} adds a row labelled
					// Hotel, and tapping it sets industry_id to "5" and shows Hotel in et_trade.
					for (int i = 0; i < array.length(); i++) {
						// Held in final locals scoped to this iteration, so each row's listener
						// keeps its own name and key pair.
						final String name = array.getJSONObject(i).getString(
								"value");
						final String temp_industry_id = array.getJSONObject(i)
								.getString("key");

						industryDialog.addSheetItem(name, null,
								new ActionSheetDialog.OnSheetItemClickListener() {
									public void onClick(int which) {
										industry_id = temp_industry_id;
										et_trade.setText(name);
									}
								});
					}
				} catch (Exception e) {
					// a malformed industry list leaves the items added so far
				}
			}

			@Override
			public void onFailure(String errString) {
				// On failure industryDialog stays null, so tapping the industry row does nothing.
				ToastUtils.show(instance, errString);
				dialog.cancel();

			}
		});
		request.startRequestWithoutAnimation();
		dialog = dialogUtil.showSquareLoadingDialog("正在获取公司类别");
	}

	private void initEvent() {
		ll_trade.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// the industry list may not have loaded
				if (industryDialog != null) {
					industryDialog.show();
				}
			}
		});
	}

	@Override
	protected void initData() {
		dialogUtil = new DialogUtils(this);
	}

	@Override
	protected void initUI() {
		// instance is set first because initRequest and every request callback in this class pass
		// it as the context.
		instance = this;
		init("设置其他信息", "", true);
		et_password.setFocusable(true);
		tv_nav_right.setVisibility(View.VISIBLE);
		ll_commit_all_msg.setVisibility(View.VISIBLE);
		tv_nav_title.setText("完善信息");
		tv_nav_right.setText("提交");
		foreColr = new ForegroundColorSpan(Color.WHITE);
		backColr = new BackgroundColorSpan(Color.BLACK);

		DemoApplication app = (DemoApplication) getApplication();
		// Joining the application's activity list lets a successful registration finish this
		// screen along with the earlier steps.
		app.getActList().add(instance);

		phoneNumber = getIntent().getStringExtra("phoneNumber");
		code = getIntent().getStringExtra("code");
		// 设置手机号码
		et_registPhone.setText(phoneNumber);
		// 设置默认的公司类型（厂商--1）
		et_companyType.setText("厂商");

		// 点击公司类型弹出选择框
		et_companyType.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus, not a click, opens the type sheet. Each item sets the shown text and type
				// together, so what the user sees matches the code that is sent.
				if (hasFocus) {
					new ActionSheetDialog(FillInOtherInfoActivity.this)
							.builder().setTitle("请选择类型").setCancelable(false)
							.setCanceledOnTouchOutside(false)
							.addSheetItem("厂商", ActionSheetDialog.SheetItemColor.Blue,
									new ActionSheetDialog.OnSheetItemClickListener() {

										@Override
										public void onClick(int which) {
											et_companyType.setText("厂商");
											type = 1;
											et_companyType.clearFocus();
										}
									})
							.addSheetItem("代理商", ActionSheetDialog.SheetItemColor.Blue,
									new ActionSheetDialog.OnSheetItemClickListener() {

										@Override
										public void onClick(int which) {
											et_companyType.setText("代理商");
											type = 2;
											et_companyType.clearFocus();
										}
									})
							.addSheetItem("经销商", ActionSheetDialog.SheetItemColor.Blue,
									new ActionSheetDialog.OnSheetItemClickListener() {

										@Override
										public void onClick(int which) {
											et_companyType.setText("经销商");
											type = 3;
											et_companyType.clearFocus();
										}
									}).show();
					// Dropping focus straight after showing the sheet lets a later tap focus the
					// field again and reopen the sheet.
					et_companyType.clearFocus();
				}
			}
		});

		// The nav back button opens LoginActivity and finishes only this screen. Other activities
		// in the application list stay open.
		ll_nav_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FillInOtherInfoActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});

		ll_commit_all_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commitRegisterInfo();
			}
		});

	}

	/**
	 * Stops at the first failing check, marking that field with a styled error and focusing it.
	 * The request is built only when every check passes and a network is available. Passwords are
	 * compared after trimming, so "abc " and "abc" match.
	 */
	private void commitRegisterInfo() {

		String password = et_password.getText().toString().trim();
		String cfPassword = et_verify_password.getText().toString().trim();
		String companyName = et_company_name.getText().toString().trim();
		String companyAddrs = et_company_address.getText().toString().trim();

		String mark;
		if (StringUtil.isEmpty(password)) {
			mark = "请输入初始密码";
			et_password.setError(getErrorMark(mark));
			et_password.requestFocus();
		} else if (StringUtil.isEmpty(cfPassword)) {
			mark = "请输入确认密码";
			et_verify_password.setError(getErrorMark(mark));
			et_verify_password.requestFocus();
		} else if (!password.equals(cfPassword)) {
			et_verify_password.setError(getErrorMark("两次输入密码不一致"));
			et_verify_password.requestFocus();
		} else if (StringUtil.isEmpty(companyName)) {
			mark = "请输入公司名称";
			et_company_name.setError(getErrorMark(mark));
			et_company_name.requestFocus();
		} else if (StringUtil.isEmpty(companyAddrs)) {
			mark = "请输入公司地址";
			et_company_address.setError(getErrorMark(mark));
			et_company_address.requestFocus();
		} else if (StringUtil.isEmpty(et_trade.getText().toString())) {
			mark = "请选择公司所属行业";
			et_trade.setError(getErrorMark(mark));
			// et_trade is not focused here, so a toast repeats the message.
			ToastUtils.show(instance, mark);
		} else {
			if (MyUtils.isNetworkAvailable(instance)) {
				final CommitRegisterRequest cmd = new CommitRegisterRequest(
						instance);
				cmd.phone = phoneNumber;
				cmd.code = code;
				cmd.password = password;
				cmd.password_confirm = cfPassword;
				// Sent as a string, e.g. type 2 becomes "2".
				cmd.type = type + "";
				cmd.company_name = companyName;
				cmd.address = companyAddrs;
				cmd.industry = industry_id;
				cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

					@Override
					public void onOkSuccess(Header[] headers,
							JSONObject conJsonObject) {
						ToastUtils.show(instance, "注册成功！");
						DemoApplication app = (DemoApplication) getApplication();
						// The list holds this activity and the code-entry screen, because both add
						// themselves in initUI, so the whole registration flow closes before login
						// opens.
						for (Activity act : app.getActList()) {
							act.finish();
						}
						Intent intent = new Intent(instance,
								LoginActivity.class);
						intent.putExtra("username", phoneNumber);
						startActivity(intent);
						finish();
						dialog.setCancelable(true);
						dialog.cancel();
					}

					@Override
					public void onFailure(String errString) {
						Loger.e("fail", errString);
						ToastUtils.show(instance, errString);
						dialog.setCancelable(true);
						dialog.cancel();
					}
				});
				// The dialog is shown before the request starts and then made non-cancelable, so
				// it cannot be dismissed while registration is pending. Both callbacks make it
				// cancelable again before closing it.
				dialog = dialogUtil.showSquareLoadingDialog("正在注册");
				cmd.startRequestWithoutAnimation();
				dialog.setCancelable(false);
			} else {
				ToastUtils.show(instance, "请检查网络~");
			}
		}
	}

	/**
	 * Colours the whole message white on black. For example, 请输入初始密码 has 7 characters, so both
	 * spans cover 0 to 7. The same two span objects are reused on every call.
	 */
	private SpannableStringBuilder getErrorMark(String mark) {
		SpannableStringBuilder errorMark;
		errorMark = new SpannableStringBuilder(mark);
		errorMark.setSpan(foreColr, 0, mark.length(), 0);
		errorMark.setSpan(backColr, 0, mark.length(), 0);
		return errorMark;
	}

	/**
	 * After the base handling, finishes any FillInSecurityCodeActivity found in the application
	 * list and then this screen, leaving other registered activities open.
	 */
	@Override
	public void leftOnclickEvent() {
		super.leftOnclickEvent();
		DemoApplication app = (DemoApplication) getApplication();
		for (Activity act : app.getActList()) {
			if (act instanceof FillInSecurityCodeActivity) {
				act.finish();
			}
		}
		finish();
	}
}
