/*
 * Lets the user write and post a comment. While the user types, the text box updates a label
 * showing how many characters are left. Tapping the right title button checks for empty text and a
 * network, then addCommentUrl sends the comment. An intent extra picks one of two request types.
 * Either way, success sets static refresh flags to true, closes the screen and dismisses the
 * loading dialog; failure clears the comment flag and dismisses the dialog, so the user can try
 * again.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.AddCommentRefush;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.request.AddCommentRequest;
import com.sysazo.tourstore.request.AddContactCommentRequest;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddCommentActivity extends BaseShotImageActivity implements View.OnClickListener {

	private TextView mBettwenOfTitle, mRightOfTitle;
	private ImageView mLeftOfTitle;
	private EditText et_content;
	private String str_content;
	private DialogUtils dialogUtils;
	private Dialog dialog;
	private int surplus_count;
	private TextView tv_new_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_comment);
		dialogUtils = new DialogUtils(this);
		// Reset each time the screen opens, so the flag is true only after a comment from this
		// screen succeeds.
		IsRefush.guyRefush = false;
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
//		评论内容编辑框
		et_content = (EditText) findViewById(R.id.et_content);
//		显示还剩多少个字符
		tv_new_content = (TextView) findViewById(R.id.tv_new_content);
		
		mBettwenOfTitle.setText("发布评论");
		mRightOfTitle.setText("发布");
		mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));

		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setOnClickListener(this);
		
		et_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Counts down from 140 by one per character: after 25 characters are typed, the
				// label shows 115.
				surplus_count = 140 - s.length();
				tv_new_content.setText("您还可以输入" + surplus_count +"个字");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.titlelayout_right) {
			// 发布评论
			str_content = et_content.getText().toString();
			// Only emptiness is checked; the text is sent as typed, without trimming.
			if (StringUtil.isEmpty(str_content)) {
				ToastUtils.show(this, "评论内容不能为空");
			} else if (MyUtils.isNetworkAvailable(this)) {
				addCommentUrl();
			} else {
				ToastUtils.show(this, "网络不可用，请检查网络");
			}

		}
	}

	private void addCommentUrl() {
		// Shown before either branch, so both request types run behind the same dialog.
		dialog = dialogUtils.showSquareLoadingDialog("正在评论");
		// isContact defaults to false, so without the extra the plain comment request is used.
		if (this.getIntent().getBooleanExtra("isContact", false)) {
			AddContactCommentRequest request = new AddContactCommentRequest(AddCommentActivity.this);
			request.user_id = String.valueOf(UserInfoUtils.getUser_id());
			request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			// Both branches read the id from the same visitstore_id extra; only the request field
			// it fills differs.
			request.client_visit_id =this.getIntent().getStringExtra("visitstore_id");
			request.content = str_content;
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers,JSONObject conJsonObject) {
					// Both flags are set before finish, so they are already true by the time the
					// screen closes.
					AddCommentRefush.isRefush = true;
					IsRefush.guyRefush = true;
					AddCommentActivity.this.finish();
					// Cancelable is turned back on before dismissal, undoing the lock set at the
					// end of addCommentUrl.
					dialog.setCancelable(true);
					dialog.dismiss();
				}

				@Override
				public void onFailure(String errString) {
					// Only the comment flag is cleared. guyRefush keeps the false value set in
					// onCreate, and the screen stays open with the typed text.
					AddCommentRefush.isRefush = false;
					dialog.setCancelable(true);
					dialog.dismiss();
				}
			});
			// Started without the base request's animation because this screen shows its own
			// loading dialog.
			request.startRequestWithoutAnimation();
		}else{
			AddCommentRequest request = new AddCommentRequest(AddCommentActivity.this);
			request.user_id = String.valueOf(UserInfoUtils.getUser_id());
			request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			request.visitstore_id = this.getIntent().getStringExtra("visitstore_id");
			request.content = str_content;
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers,JSONObject conJsonObject) {
					AddCommentRefush.isRefush = true;
					IsRefush.guyRefush = true;
					AddCommentActivity.this.finish();
					dialog.setCancelable(true);
					dialog.dismiss();
				}

				@Override
				public void onFailure(String errString) {
					AddCommentRefush.isRefush = false;
					dialog.setCancelable(true);
					dialog.dismiss();
				}
			});
			request.startRequestWithoutAnimation();
			
		}
		// Set after the request is started, so the back key cannot close the dialog until a
		// callback turns cancelable back on.
		dialog.setCancelable(false);

	}

}
