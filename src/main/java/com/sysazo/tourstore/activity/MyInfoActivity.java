/*
 * Shows the signed-in member's profile as read-only fields and uploads a new avatar. On creation,
 * and again on start whenever IsRefush.isRefush is set, initUrlData fetches the member info. It
 * parses the "info" object with Gson into infoBean and lets initData fill the views. The title's
 * right button opens EditMyInfoActivity with that bean. onActivityResult sends request codes 0 and
 * 1 to cropping, then code 2 to setImageToView, which saves the bitmap and calls commitModifyHead
 * to upload it. The loading dialog field is reused by both network calls, and each callback closes
 * the current one.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.MemberContentBean;
import com.sysazo.tourstore.bean.MemberInfoBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.MemberInfoRequest;
import com.sysazo.tourstore.request.ModifyHeadRequest;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.UserpicUtil;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 个人信息界面
 */
public class MyInfoActivity extends BaseShotImageActivity implements View.OnClickListener {

	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle, mRightOfTitle;

	private CircularImage right_login_head;// 头像
	private TextView tv_my_phone;// 电话
	private EditText tv_my_truename;// 真实姓名
	private EditText et_nickname;// 呢称
	private EditText et_my_des;// 自我描述
	private EditText et_email;// Email
	private EditText et_qq;// qq
	private EditText et_winxin;// 微信
	private ImageView iv_term;

	private MemberContentBean memberContentBean;
	private Dialog dialog;
	private DialogUtils dialogUtil;
	private MemberInfoBean infoBean;
	/**
	 * 800 * 1024 = 819200, passed to saveBitmapToFile as the size limit for the saved avatar.
	 */
	private static final int maskSize = 800 * 1024;
	/**
	 * An empty string means no avatar file is ready; commitModifyHead sends nothing in that case.
	 */
	private String userMaskPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		dialogUtil = new DialogUtils(this);
		initView();
		// Makes the editable fields non-focusable so the profile is display-only here; edits go
		// through EditMyInfoActivity.
		cleanEditFoucs(false);
		// Cleared so the onStart that follows onCreate does not fetch a second time.
		IsRefush.isRefush = false;
		if (MyUtils.isNetworkAvailable(this)) {
			initUrlData();
		} else {
			ToastUtils.show(this, "请检查您的网络是否正确连接");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (IsRefush.isRefush) {
			if (MyUtils.isNetworkAvailable(this)) {
				// Resets the avatar to the default drawable before refetching. The flag is cleared
				// whether or not the network was available.
				right_login_head.setImageResource(R.drawable.icon_user_mark);
				initUrlData();
			} else {
				ToastUtils.show(this, "请检查您的网络是否正确连接");
			}
			IsRefush.isRefush = false;
		}
	}

	private void initData() {
		// The avatar is loaded only for a non-empty head; otherwise the current image is kept.
		if (!StringUtil.isEmpty(infoBean.getHead())) {
			MyUtils.showUserMask(MyInfoActivity.this, infoBean.getHead(), right_login_head, false);
		}
		tv_my_truename.setText(infoBean.getUser_name());
		tv_my_phone.setText(infoBean.getPhone());
		if (!StringUtil.isEmpty(infoBean.getNickname())) {
			et_nickname.setText(infoBean.getNickname());
		} else {
			et_nickname.setText("");
		}
		et_my_des.setText(infoBean.getSignature());
		et_email.setText(infoBean.getEmail());
		et_qq.setText(infoBean.getQq());
		et_winxin.setText(infoBean.getWechat());
	}

	private void cleanEditFoucs(boolean isClear) {
		et_nickname.setFocusable(isClear);
		et_my_des.setFocusable(isClear);
		et_email.setFocusable(isClear);
		et_qq.setFocusable(isClear);
		et_winxin.setFocusable(isClear);
	}

	/**
	 * 从服务器中获取用户的信息
	 */
	private void initUrlData() {
		dialog = dialogUtil.showSquareLoadingDialog("正在获取个人信息");
		MemberInfoRequest request = new MemberInfoRequest(this);
		request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		request.user_id = String.valueOf(UserInfoUtils.getUser_id());
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Gson gson = new Gson();
				try {
					// If "info" is missing or cannot be parsed, the exception is printed and
					// infoBean keeps its previous value. On a first load that value is null, so
					// initData is skipped.
					infoBean = gson.fromJson(conJsonObject.getJSONObject("info").toString(), MemberInfoBean.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (infoBean != null) {
					initData();
				}
				// The dialog is made non-cancelable after the request starts, so it is made
				// cancelable again before closing it.
				dialog.setCancelable(true);
				dialog.cancel();
			}

			@Override
			public void onFailure(String errString) {
				ToastUtils.show(MyInfoActivity.this, errString);
				dialog.setCancelable(true);
				dialog.cancel();
			}
		});
		request.startRequestWithoutAnimation();
		dialog.setCancelable(false);
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		right_login_head = (CircularImage) findViewById(R.id.right_login_head);
		tv_my_truename = (EditText) findViewById(R.id.tv_my_truename);
		tv_my_phone = (TextView) findViewById(R.id.tv_my_phone);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_my_des = (EditText) findViewById(R.id.et_my_des);
		et_email = (EditText) findViewById(R.id.et_email);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_winxin = (EditText) findViewById(R.id.et_winxin);
		iv_term = (ImageView) findViewById(R.id.iv_term);

		mBettwenOfTitle.setText("我的资料");
		mRightOfTitle.setText("更改");
		mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
		iv_term.setVisibility(View.GONE);
		tv_my_truename.setClickable(false);
		tv_my_truename.setFocusable(false);
		mRightOfTitle.setOnClickListener(this);
		mLeftOfTitle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.right_login_head) {

		} else if (v.getId() == R.id.titlelayout_left) {
			// Back returns RESULT_OK with the "STEP1RESULT" extra to the caller.
			Intent it = new Intent();
			it.putExtra("STEP1RESULT", "aaaa");
			this.setResult(RESULT_OK, it);
			this.finish();
		} else if (v.getId() == R.id.titlelayout_right) {
			Intent intent = new Intent(MyInfoActivity.this, EditMyInfoActivity.class);
			// Passes the bean from the latest successful fetch to the edit screen.
			intent.putExtra("infoBean", infoBean);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or crop is dropped before any request code is handled.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		// Code 0 crops the Uri returned in data. Code 1 crops the fixed temp_faceImage.jpg under
		// Constants.basic_dir. Code 2 carries the cropped result.
		case 0:
			UserpicUtil.startPhotoZoom(this, data.getData());
			break;
		case 1:
			if (UserpicUtil.hasSdcard()) {
				File tempFile = new File(Constants.basic_dir, "temp_faceImage.jpg");
				UserpicUtil.startPhotoZoom(this, Uri.fromFile(tempFile));
			} else {
				ToastUtils.show(this, "未找到存储卡，无法存储照片！");
			}
			break;
		case 2:
			if (data != null) {
				setImageToView(data);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 保存裁剪后的头像并上传
	 * 
	 * @param data
	 */
	public void setImageToView(Intent data) {
		Bundle extras = data.getExtras();
		// Same temp file that request code 1 reads; it is removed once the cropped image is saved.
		String tempPath = Constants.basic_dir + File.separatorChar + "temp_faceImage.jpg";
		// Reset first so a result without extras leaves no stale path for commitModifyHead.
		userMaskPath = "";
		if (extras != null) {
			userMaskPath = Constants.basic_dir + File.separatorChar + "faceImage.jpg";
			Bitmap photo = extras.getParcelable("data");
			// The cropped bitmap comes from the "data" extra and is written to faceImage.jpg. If
			// the save fails, a toast is shown and nothing is uploaded.
			if (BitmapUtils.saveBitmapToFile(photo, userMaskPath, maskSize)) {
				FileUtils.deleteFile(tempPath);
			} else {
				ToastUtils.show(this, "本地更换头像失败");
				return;
			}
			// The upload is attempted only when the local save succeeded.
			if (MyUtils.isNetworkAvailable(this)) {
				commitModifyHead();
			} else {
				ToastUtils.show(this, "请检查您的网络是否正确连接");
			}
		}
	}

	/**
	 * 上传头像的接口
	 */
	private void commitModifyHead() {
		if (!"".equals(userMaskPath)) {
			dialog = dialogUtil.showSquareLoadingDialog("正在上传头像...");
			ModifyHeadRequest cmd = new ModifyHeadRequest(this, userMaskPath);
			cmd.seller_id = new StringBuilder().append(UserInfoUtils.getSeller_id()).toString();
			cmd.user_id = new StringBuilder().append(UserInfoUtils.getUser_id()).toString();
			cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Loger.e("success", conJsonObject.toString());
					System.out.println("result : " + conJsonObject.toString());
					Gson gson = new Gson();
					// The whole response is read as a map, and "head" is taken from its top level.
					// If that value is missing or empty, nothing is updated, but the dialog is
					// still closed.
					Map<?, ?> map = gson.fromJson(conJsonObject.toString(), Map.class);
					String head = (String) map.get("head");
					if (!StringUtil.isEmpty(head)) {
						MyUtils.showUserMask(MyInfoActivity.this, head, right_login_head, true);
						// Stores the new head URL and sets the modified-picture flag in the user
						// info, alongside updating the on-screen avatar.
						UserInfoUtils.setUser_head(head);
						UserInfoUtils.setModifyUserPic(true);
						ToastUtils.show(MyInfoActivity.this, "头像上传成功!");
					}
					dialog.setCancelable(true);
					dialog.cancel();
				}

				@Override
				public void onFailure(String errString) {
					Loger.e("fail", errString);
					ToastUtils.show(MyInfoActivity.this, errString);
					dialog.setCancelable(true);
					dialog.cancel();
				}

			});
			cmd.startRequestWithoutAnimation();
			// Locks the dialog until one of the callbacks above unlocks and cancels it.
			dialog.setCancelable(false);
		}
	}

}
