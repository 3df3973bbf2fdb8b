/*
 * Second step of completing the user profile. Tapping the head area lets UserpicUtil take a
 * picture from the gallery or camera and crop it. The cropped bitmap is saved as faceImage.jpg and
 * uploaded with ModifyHeadRequest. A random nickname can be fetched into the nickname field.
 * "Done" sends the nickname and signature, plus name, email, QQ and WeChat taken from the
 * launching intent. Each request shows a non-cancelable loading dialog kept in the shared dialog
 * field, and both callbacks close it.
 */
package com.sysazo.tourstore.register;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.BaseActivity;
import com.sysazo.tourstore.activity.IndexActivity;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.ModifyHeadRequest;
import com.sysazo.tourstore.request.RandomMonickerRequest;
import com.sysazo.tourstore.request.UpdateInformationRequest;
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
import com.sysazo.tourstore.views.RoundImageView;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;

/**
 * 完善用户信息（第2步）
 * 
 * 
 */
public class ImproveUserInfo2 extends BaseActivity implements View.OnClickListener {

	/**
	 * Builds the square loading dialogs; initUI creates it before any click can trigger a request.
	 */
	private DialogUtils dialogUtil;
	/**
	 * The loading dialog currently shown. Each request method replaces it, and callbacks cancel
	 * whatever dialog is stored here when they run.
	 */
	private Dialog dialog;

	@InjectView(R.id.ll_nav_left)
	LinearLayout ll_nav_left;

	@InjectView(R.id.tv_nav_title)
	TextView tv_nav_title;

	@InjectView(R.id.tv_nav_right)
	TextView tv_nav_right;

	@InjectView(R.id.ll_nav_right)
	LinearLayout ll_commit_all_msg;

	@InjectView(R.id.ll_head)
	LinearLayout ll_head;

	@InjectView(R.id.right_login_head)
	RoundImageView right_login_head;

	@InjectView(R.id.et_remark)
	EditText et_remark;

	@InjectView(R.id.tv_nickname)
	TextView tv_randomName;

	@InjectView(R.id.et_monickerName)
	EditText et_monickerName;

	/**
	 * Empty when the last crop result carried no extras; commitModifyHead sends nothing while it
	 * is empty.
	 */
	private String userMaskPath = "";

	/** 图片尺寸 */
	private static final int maskSize = 800 * 1024;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_improve_userinfo2);
		// initUI reads the injected view fields, so it runs after setContentView.
		initUI();
		initData();
	}

	@Override
	protected void initData() {
		tv_nav_title.setText("完善资料");
		tv_nav_right.setText("完成");
		dialogUtil = new DialogUtils(this);
	}

	@Override
	protected void initUI() {
		// Turns the signature field into a top-aligned multi-line box that wraps text instead of
		// scrolling sideways.
		et_remark.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		et_remark.setGravity(Gravity.TOP);
		et_remark.setSingleLine(false);
		et_remark.setHorizontallyScrolling(false);
		dialogUtil = new DialogUtils(this);
		tv_randomName.setOnClickListener(this);
		ll_commit_all_msg.setOnClickListener(this);
		ll_head.setOnClickListener(this);
		ll_nav_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_nav_right) {// 完成信息修改
			// Both request buttons check the network first; when offline, a notification is shown
			// and nothing is sent.
			if (MyUtils.isNetworkAvailable(this)) {
				updateInformation();
			} else {
				NiftyDialogUtils.showNoNetConnectionNotification(this);
			}
		} else if (v.getId() == R.id.tv_nickname) {// 获取随机昵称
			if (MyUtils.isNetworkAvailable(this)) {
				getRandomMonicker();
			} else {
				NiftyDialogUtils.showNoNetConnectionNotification(this);
			}
		} else if (v.getId() == R.id.ll_head) {// 修改头像
			UserpicUtil.showDialog(this);
		} else if (v.getId() == R.id.ll_nav_left) {// 返回键
			// Back opens IndexActivity and finishes this screen.
			Intent intent = new Intent(this, IndexActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, capture or crop is ignored.
		if (resultCode != RESULT_CANCELED) {

			// A gallery pick (0) passes its Uri, and a camera capture (1) passes the temp file, to
			// startPhotoZoom. Cropped results (2) go to setImageToView.
			switch (requestCode) {
			// 打开图库
			case 0:
				UserpicUtil.startPhotoZoom(this, data.getData());
				break;
			// 打开照相机
			case 1:
				if (UserpicUtil.hasSdcard()) {
					// The camera image is read from temp_faceImage.jpg under Constants.basic_dir;
					// setImageToView deletes the same file after a successful save.
					File tempFile = new File(Constants.basic_dir,
							"temp_faceImage.jpg");
					UserpicUtil.startPhotoZoom(this, Uri.fromFile(tempFile));
				} else {
					ToastUtils.show(this, "未找到存储卡，无法存储照片！");
				}
				break;
			// 剪裁图片后的处理
			case 2:
				if (data != null) {
					// 取得剪裁后的图片
					setImageToView(data);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 剪切图片到View中显示 头像路径：Constants.basic_dir+"/faceImage.jpg"
	 * 
	 * @param data
	 */
	public void setImageToView(Intent data) {
		Bundle extras = data.getExtras();
		String tempPath = Constants.basic_dir + File.separatorChar
				+ "temp_faceImage.jpg";
		// Resetting first leaves the path empty when the result has no extras, so no stale path is
		// uploaded.
		userMaskPath = "";

		if (extras != null) {
			userMaskPath = Constants.basic_dir + File.separatorChar
					+ "faceImage.jpg";
			// The cropped bitmap arrives in the "data" extra.
			Bitmap photo = extras.getParcelable("data");
			if (BitmapUtils.saveBitmapToFile(photo, userMaskPath, maskSize)) {
				// The temp camera file is removed only after the save succeeds; on failure the
				// user sees a toast and no upload happens.
				FileUtils.deleteFile(tempPath);
			} else {
				ToastUtils.show(ImproveUserInfo2.this, "本地更换头像失败");
				return;
			}

			// Upload is attempted only after a successful save.
			if (MyUtils.isNetworkAvailable(this)) {
				commitModifyHead();
			} else {
				NiftyDialogUtils.showNoNetConnectionNotification(this);
			}
		}
	}

	/**
	 * 修改头像请求
	 */
	private void commitModifyHead() {
		if (!"".equals(userMaskPath)) {
			dialog = dialogUtil.showSquareLoadingDialog("正在上传头像...");
			ModifyHeadRequest cmd = new ModifyHeadRequest(this, userMaskPath);
			// Seller and user ids are sent as their string forms.
			cmd.seller_id = new StringBuilder(String.valueOf(UserInfoUtils
					.getSeller_id())).toString();
			cmd.user_id = new StringBuilder(String.valueOf(UserInfoUtils
					.getUser_id())).toString();
			cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Loger.e("success", conJsonObject.toString());
					System.out.println("result : " + conJsonObject.toString());
					Gson gson = new Gson();
					@SuppressWarnings("unchecked")
					Map<String, String> result = gson.fromJson(
							conJsonObject.toString(), Map.class);
					String head = result.get("head");
					if (!StringUtil.isEmpty(head)) {
						MyUtils.showUserMask(ImproveUserInfo2.this, head,
								right_login_head, true);
						UserInfoUtils.setUser_head(head);
						UserInfoUtils.setModifyUserPic(true);
						ToastUtils.show(ImproveUserInfo2.this, "头像上传成功!");
					}
					dialog.setCancelable(true);
					dialog.cancel();
				}

				@Override
				public void onFailure(String errString) {
					Loger.e("fail", errString);
					ToastUtils.show(ImproveUserInfo2.this, errString);
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			cmd.startRequestWithoutAnimation();
			// The dialog is made non-cancelable after the request starts; each callback makes it
			// cancelable again before closing it.
			dialog.setCancelable(false);
		}
	}

	/**
	 * 获取随机昵称
	 */
	private void getRandomMonicker() {
		RandomMonickerRequest request = new RandomMonickerRequest(this);
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Loger.e(getClass(), conJsonObject.toString());
				try {
					// getString throws JSONException when "monicker" is missing; that case is
					// printed and the dialog is closed.
					et_monickerName.setText(conJsonObject
							.getString("monicker"));
					dialog.setCancelable(true);
					dialog.cancel();
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.setCancelable(true);
					dialog.cancel();
				}
			}

			@Override
			public void onFailure(String errString) {
				Loger.e(getClass(), errString);
				dialog.setCancelable(true);
				dialog.cancel();
			}
		});
		request.startRequestWithoutAnimation();
		// The loading dialog is created after the request starts and stays non-cancelable until a
		// callback closes it.
		dialog = dialogUtil.showSquareLoadingDialog("正在生成...");
		dialog.setCancelable(false);
	}

	/**
	 * 个人资料修改请求
	 */
	private void updateInformation() {
		UpdateInformationRequest request = new UpdateInformationRequest(this);
		request.seller_id = String
				.valueOf(UserInfoUtils.getSeller_id());
		request.user_id = String.valueOf(UserInfoUtils.getUser_id());
		// Name, email, QQ and WeChat come from the launching intent under the keys "name",
		// "email", "qq" and "winxin"; nickname and signature come from this screen.
		request.user_name = getIntent().getStringExtra("name");
		request.email = getIntent().getStringExtra("email");
		request.qq = getIntent().getStringExtra("qq");
		request.wechat = getIntent().getStringExtra("winxin");
		request.nickname = et_monickerName.getText().toString();
		request.signature = et_remark.getText().toString();
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// Both outcomes only log and close the dialog, and the screen stays open.
				Loger.e(getClass(), conJsonObject.toString());
				dialog.setCancelable(true);
				dialog.cancel();
			}

			@Override
			public void onFailure(String errString) {
				Loger.e(getClass(), errString);
				dialog.setCancelable(true);
				dialog.cancel();
			}
		});
		request.startRequestWithoutAnimation();
		dialog = dialogUtil.showSquareLoadingDialog("正在上传...");
		dialog.setCancelable(false);
	}

}
