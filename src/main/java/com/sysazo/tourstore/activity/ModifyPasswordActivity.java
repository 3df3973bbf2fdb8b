/*
 * Runs a three-step password change: request a security code for a phone number, verify that code,
 * then submit the new password twice. Each step sends a request carrying the seller and user ids
 * from UserInfoUtils. On success the step's callback hides one panel and shows the next through
 * hideView and showView. The steps must run in order, because verifySecurityCode sends the
 * phoneNumber field saved by getSecurityCode, and commitModifyPassword sends both saved fields. A
 * final success logs the user out, brings LoginActivity forward and finishes this screen and
 * ActivityBean.index.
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
import com.sysazo.tourstore.bean.ActivityBean;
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

public class ModifyPasswordActivity extends BaseShotImageActivity implements View.OnClickListener{

	private static String TAG = "ProfileActivity : ";
	
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle, mRightOfTitle;
	
	LinearLayout ll_send_security_code, ll_commit_security_code, ll_commit_new_password;
	LinearLayout ll_module_security_code, ll_module_new_password, ll_module_password_pre;
	EditText et_verify_password, et_new_password, et_security_code, et_phone_number;
	Button btn_reSend;
	
	/**
	 * Keys that hideView and showView map to one panel each. Only their distinctness matters; any
	 * other value is ignored by both switches.
	 */
	private static final int show_hide_ll_send_security_code = 1;
	private static final int show_hide_ll_module_security_code = 2;
	private static final int show_hide_ll_module_password_pre = 3;
	private static final int show_hide_ll_module_new_password = 4;
	
	/**
	 * Set at the start of initUI and used as the Context inside the request callbacks.
	 */
	private ModifyPasswordActivity instance;
	/**
	 * Filled from the inputs when a request is sent. Later steps read these fields instead of
	 * re-reading the inputs, so editing the phone field after the code was sent does not change
	 * the phone used by verify and commit.
	 */
	private String phoneNumber = "", securityCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		initUI();
	}

	protected void initUI(){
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
		mBettwenOfTitle.setText("修改密码");
		
		// Prefills the phone from the stored user info. The selection index is that same string's
		// length, which puts the cursor at the end of the text.
		et_phone_number.setText(UserInfoUtils.getPhone());
		et_phone_number.setSelection(UserInfoUtils.getPhone().length());
		
		// All five clickable views share onClick, which dispatches on the view id.
		ll_send_security_code.setOnClickListener(this);
		ll_commit_security_code.setOnClickListener(this);
		ll_commit_new_password.setOnClickListener(this);
		btn_reSend.setOnClickListener(this);
		mLeftOfTitle.setOnClickListener(this);
		
	}
	
	private void getSecurityCode(){
		// The trimmed value is saved for the later steps even if the request then fails. An empty
		// value only marks the field with an error and sends nothing.
		phoneNumber = et_phone_number.getText().toString().trim();
		if(StringUtil.isEmpty(phoneNumber)){
			et_phone_number.setError(MyUtils.getErrorMark(et_phone_number, "不能为空"));
		}
		else{
			SecurityCodeRequest cmd = new SecurityCodeRequest(instance);
			// Appending to a StringBuilder turns the id into a string whatever its numeric type.
			cmd.seller_id = new StringBuilder().append(UserInfoUtils.getSeller_id()).toString();
			cmd.user_id = new StringBuilder().append(UserInfoUtils.getUser_id()).toString();
			cmd.phone = phoneNumber;
			cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers,
						JSONObject conJsonObject) {
					// Hides the send row and reveals the code entry module, where btn_reSend can
					// call getSecurityCode again.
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
	}
	
	private void verifySecurityCode(){
		securityCode = et_security_code.getText().toString().trim();
		if(StringUtil.isEmpty(securityCode)){
			et_security_code.setError(MyUtils.getErrorMark(et_security_code, "不能为空"));
		}
		else if(securityCode.length()<6){
			et_security_code.setError(MyUtils.getErrorMark(et_security_code, "请核对验码长度"));
		}
		else{
			VerifySecurityCodeRequest cmd = new VerifySecurityCodeRequest(instance);
			cmd.seller_id = new StringBuilder().append(UserInfoUtils.getSeller_id()).toString();
			cmd.user_id = new StringBuilder().append(UserInfoUtils.getUser_id()).toString();
			cmd.phone = phoneNumber;
			cmd.code = securityCode;
			cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers,
						JSONObject conJsonObject) {
					// After verification the code module's surrounding panel gives way to the
					// new-password module.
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
	}
	
	private void commitModifyPassword(){
		String newPassword = et_new_password.getText().toString().trim();
		String verifyPassword = et_verify_password.getText().toString().trim();
		// Checks run in order (new empty, confirm empty, mismatch), and only the first failure is
		// flagged. Both values are trimmed before comparing, so "abc " and "abc" count as equal.
		if(StringUtil.isEmpty(newPassword)){
			et_new_password.setError(MyUtils.getErrorMark(et_new_password, "不能为空"));
		}
		else if(StringUtil.isEmpty(verifyPassword)){
			et_verify_password.setError(MyUtils.getErrorMark(et_verify_password, "不能为空"));
		}
		else if(!newPassword.equals(verifyPassword)){
			et_verify_password.setError(MyUtils.getErrorMark(et_verify_password, "两次输入密码不一致"));
		}
		else{
			ModifyPasswordRequest cmd = new ModifyPasswordRequest(instance);
			cmd.seller_id = new StringBuilder().append(UserInfoUtils.getSeller_id()).toString();
			cmd.user_id = new StringBuilder().append(UserInfoUtils.getUser_id()).toString();
			// The server gets the phone and code saved by the earlier steps together with both
			// password copies.
			cmd.phone = phoneNumber;
			cmd.code = securityCode;
			cmd.password = newPassword;
			cmd.password2 = verifyPassword;
			cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers,
						JSONObject conJsonObject) {
					ToastUtils.show(instance, "修改成功!");
					// Clears the stored login before leaving, so the login screen starts signed
					// out. REORDER_TO_FRONT reuses a LoginActivity already in the task instead of
					// creating a second one. The activity held in ActivityBean.index is then
					// finished too.
					UserInfoUtils.logout();
					finish();
					Intent intent = new Intent(instance, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
					ActivityBean.index.finish();
				}

				@Override
				public void onFailure(String errString) {
					Loger.e("fail", errString);
					ToastUtils.show(instance, errString);
				}
				
			});
			cmd.startRequestWithoutAnimation();			
		}
	}
	
	/**
	 * 按序号隐藏对应布局
	 */
	private void hideView(int idx){
		// Each known key sets its panel to GONE, which also frees its layout space.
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
		default:
			break;
		}
	}
	
	/**
	 * 按序号显示对应布局
	 */
	private void showView(int idx){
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
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The title's back arrow only finishes. The send row and btn_reSend both lead to
		// getSecurityCode.
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.ll_send_security_code://发送验证码点击事件
			getSecurityCode();
			break;
		case R.id.btn_reSend://重新发送验证码 点击事件
			getSecurityCode();
			break;
		case R.id.ll_commit_security_code://提交验证码点击事件
			verifySecurityCode();
			break;
		case R.id.ll_commit_new_password://提交新密码点击事件
			commitModifyPassword();
			break;
		}
	}
}
