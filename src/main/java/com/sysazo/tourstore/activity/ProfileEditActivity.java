/*
 * Edits the current user's nickname, email, QQ and WeChat fields, and replaces the avatar. The
 * starting values come from the ProfileInfo extra passed in by the profile screen. Saving sends
 * the trimmed field values in one ModifyProfileRequest and closes the screen on success. Changing
 * the avatar goes through UserpicUtil's picker and crop flow. The crop result arrives in
 * onActivityResult, is saved to a local file and is then uploaded with ModifyHeadRequest. The
 * returned head URL is displayed and stored in UserInfoUtils.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.sysazo.tourstore.bean.ProfileInfo;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.ModifyHeadRequest;
import com.sysazo.tourstore.request.ModifyProfileRequest;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.NiftyDialogUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.UserpicUtil;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class ProfileEditActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 800 × 1024 = 819,200; passed as the size argument when the cropped avatar bitmap is saved to
	 * a file.
	 */
	private static final int maskSize = 800 * 1024; //遮罩层最大的大小
	
	private static String TAG = "ProfileActivity : ";
	
	@InjectView(R.id.btn_create_and_next)
	Button btn_create_and_next;	
	Dialog dialog;
	DialogUtils dialogUtil;
	// 用户头像 
	@InjectView(R.id.iv_user_pic)
	CircularImage iv_user_pic;
	@InjectView(R.id.ll_user_pic)
	LinearLayout ll_user_pic;
	// 用户昵称
	@InjectView(R.id.et_user_name)
	EditText et_user_name;
	// 用户邮箱
	@InjectView(R.id.et_email)
	EditText et_email;
	// 用户QQ
	@InjectView(R.id.et_qq)
	EditText et_qq;
	// 用户微信
	@InjectView(R.id.et_weixin)
	EditText et_weixin;	
	
	private ProfileEditActivity instance;
	private ProfileInfo profileInfo = null;

	private String user_name;
	private String email;
	private String qq;
	private String weixin;

	/**
	 * Path of the avatar file waiting to be uploaded; an empty string means there is nothing to
	 * upload.
	 */
	private String userMaskPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_edit_new);
		initUI();
		// initData runs here. onResume runs it again only when no profile was loaded yet, so
		// edits are kept when the picker or crop returns.
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (profileInfo == null) {
			initData();
		}
	}

	@Override
	protected void initData() {
		// The extra may be absent, in which case the fields stay empty and profileInfo stays null.
		profileInfo = (ProfileInfo) getIntent().getSerializableExtra("profileInfo");
		if(profileInfo != null){
			et_user_name.setText(profileInfo.getNickname());
			// Moves the cursor to the end of the nickname so that typing appends to it.
			et_user_name.setSelection(profileInfo.getNickname().length());
			et_email.setText(profileInfo.getEmail());
			et_qq.setText(profileInfo.getQq());
			et_weixin.setText(profileInfo.getWechat());
			MyUtils.showUserMask(instance, profileInfo.getHead(), iv_user_pic, false);
		}
	}

	@Override
	protected void initUI() {
		instance = this;
		init("编辑信息", "", true);
		btn_create_and_next.setOnClickListener(this);
		iv_user_pic.setOnClickListener(this);
		ll_user_pic.setOnClickListener(this);
	}

	@Override
	public void rightOnclickEvent() {
		super.rightOnclickEvent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_create_and_next:
			// Saving is only attempted when a network is available; otherwise a notification is
			// shown and the fields are kept as they are.
			if (MyUtils.isNetworkAvailable(instance)) {			
				updateMyProfile2Service();
			} else {
				NiftyDialogUtils.showNoNetConnectionNotification(instance);
			}
			break;
		case R.id.ll_user_pic:
			//点击添加新遮罩的时候
			UserpicUtil.showDialog(instance);
			break;
		case R.id.iv_user_pic:
			//开启弹出框，遮罩层Mask详细界面
			Intent intent = new Intent(instance,ProfileMaskDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("maskUrl", profileInfo.getHead());
			startActivity(intent);
			break;
		}
	}

	private void updateMyProfile2Service() {
		// The trimmed values are stored in fields as well as copied into the request, and all four
		// are sent together, so a field that is cleared is sent as empty.
		user_name = et_user_name.getText().toString().trim();
		email = et_email.getText().toString().trim();
		qq = et_qq.getText().toString().trim();
		weixin = et_weixin.getText().toString().trim();
		ModifyProfileRequest cmd = new ModifyProfileRequest(instance);
		cmd.seller_id = UserInfoUtils.getSeller_id() + "";
		cmd.user_id = UserInfoUtils.getUser_id() + "";
		cmd.nickname = user_name;
		cmd.email = email;
		cmd.qq = qq;
		cmd.wechat = weixin;
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				ToastUtils.show(instance, "修改成功!");
				// Finishing returns to ProfileActivity, whose onResume reloads the profile and
				// shows the change.
				finish();
			}

			@Override
			public void onFailure(String errString) {
				Loger.e("fail", errString);
				// The server's error text is shown as it stands, and the screen stays open so the
				// user can retry.
				ToastUtils.show(instance, errString);
			}
		});
		cmd.startRequestWithoutAnimation();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that were cancelled skip every branch; super is still called for every result.
		if (resultCode != RESULT_CANCELED)
			switch (requestCode) {
			// Code 0 is handled as a picked image: its Uri goes straight to cropping.
			case 0:
				// 当选择从本地获取图片时的回调
				UserpicUtil.startPhotoZoom(instance, data.getData()); // 开始对图片进行裁剪处理
				break;

			// Code 1 is handled as a camera capture: the photo is read back from
			// temp_faceImage.jpg in Constants.basic_dir, and that file only exists when storage is
			// present.
			case 1:
				if (UserpicUtil.hasSdcard()) {
					File tempFile = new File(Constants.basic_dir, "temp_faceImage.jpg");
					UserpicUtil.startPhotoZoom(instance, Uri.fromFile(tempFile)); // 开始对图片进行裁剪处理
				} else {
					ToastUtils.show(instance, "未找到存储卡，无法存储照片！");
				}
				break;
			// Code 2 is the crop output; a null Intent is ignored.
			case 2:
				if (data != null) {
					setImageToView(data); // 让刚才选择裁剪得到的图片显示在界面上
				}
				break;
			default:
				break;
			}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param data
	 */
	public void setImageToView(Intent data) {
		Bundle extras = data.getExtras();
		String tempPath = Constants.basic_dir + File.separatorChar
				+ "temp_faceImage.jpg";
		// The path is reset first, so commitModifyHead sees an empty path, and skips the upload,
		// unless a new file was just set below.
		userMaskPath = "";
		if (extras != null) {
			//修改图片大小，保存图片到本地
			userMaskPath = Constants.basic_dir + File.separatorChar
					+ "faceImage.jpg";
			Bitmap photo = extras.getParcelable("data");
			// The temp file is deleted and the upload attempted only when the save succeeded.
			if(BitmapUtils.saveBitmapToFile(photo, userMaskPath, maskSize))
			{
				FileUtils.deleteFile(tempPath);
				//保存头像到远程服务器
				commitModifyHead();
			}else {
				ToastUtils.show(instance, "本地更换头像失败");
			}
		}
	}

	/**
	 * Uploads the file at userMaskPath; it is reached only after a successful local save.
	 */
	private void commitModifyHead() {
		if (MyUtils.isNetworkAvailable(instance)) {
			// 此处加入提交服务器的程序
			if (!"".equals(userMaskPath)) {
				dialogUtil = new DialogUtils(instance);
				// The loading dialog is shown first and is made non-cancelable once the request
				// has started. Both callbacks make it cancelable again before closing it, so the
				// dialog never stays on screen after the reply.
				dialog = dialogUtil.showSquareLoadingDialog("正在上传头像...");
				//提交头像
				ModifyHeadRequest cmd = new ModifyHeadRequest(instance, userMaskPath);
				cmd.seller_id = UserInfoUtils.getSeller_id() + "";
				cmd.user_id = UserInfoUtils.getUser_id() + "";
				cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
					@Override
					public void onOkSuccess(Header[] headers,
							JSONObject conJsonObject) {
						Loger.e("success", conJsonObject.toString());
						System.out.println("result : "
								+ conJsonObject.toString());
						Gson gson = new Gson();
						@SuppressWarnings("unchecked")
						Map<String, String> dataMap = gson
								.fromJson(conJsonObject.toString(), Map.class);
						String head = dataMap.get("head");
						// With an empty head the stored avatar stays unchanged and no success
						// toast is shown, but the dialog still closes.
						if (!StringUtil.isEmpty(head)) {
							//显示更新后的头像不要缓存
							MyUtils.showUserMask(instance, head, iv_user_pic, true);
							UserInfoUtils.setUser_head(head);
							// Records that the avatar changed, and the stored head URL is updated
							// for other screens.
							UserInfoUtils.setModifyUserPic(true);
							ToastUtils.show(instance,"头像上传成功!");
						}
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
				cmd.startRequestWithoutAnimation();
				dialog.setCancelable(false);
			}
		} else {
			// Without a network the cropped file stays saved locally but is not uploaded.
			NiftyDialogUtils.showNoNetConnectionNotification(instance);
		}
	}
}
