/*
 * Lets the signed-in user edit profile text and avatar, starting from a MemberInfoBean passed in
 * the launching intent under "infoBean". onCreate binds the views, then initData copies the bean's
 * values into them. Picking an avatar goes through UserpicUtil's dialog and then onActivityResult,
 * which saves the cropped bitmap to a local file and uploads it at once via commitModifyHead. The
 * save button compares every text field with the bean and calls updateInformation only when one
 * differs. Both uploads set IsRefush.isRefush on success and hold a non-cancellable loading dialog
 * that their callbacks dismiss.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.MemberInfoBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.ModifyHeadRequest;
import com.sysazo.tourstore.request.UpdateInformationRequest;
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

public class EditMyInfoActivity extends BaseShotImageActivity implements View.OnClickListener{
	
	private CircularImage right_login_head;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private ImageView mLeftOfTitle;
	private EditText et_nickname;
	private EditText et_my_des;
	private EditText tv_my_truename;
	private EditText et_email;
	private EditText et_qq;
	private EditText et_winxin;
	private TextView tv_my_phone;
	private LinearLayout ll_head;
	
	private DialogUtils dialogUtil;
	private Dialog dialog;
	
	/**
	 * Passed to BitmapUtils.saveBitmapToFile as its third argument when the avatar is written; 800
	 * * 1024 gives 819200.
	 */
	private static final int maskSize = 800 * 1024;
	/**
	 * Path of the avatar file written by setImageToView in this screen; empty means none was saved
	 * or saving failed, and the save button uses it to choose between finishing and the "nothing
	 * changed" toast.
	 */
	private String userMaskPath = "";
	private MemberInfoBean infoBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		dialogUtil = new DialogUtils(this);
		infoBean = (MemberInfoBean) getIntent().getSerializableExtra("infoBean");
		initView();
		initData();
	}
	
	private void initData() {
		if(!StringUtil.isEmpty(infoBean.getHead())){
			MyUtils.showUserMask(this, infoBean.getHead(), right_login_head, false);
		}
		tv_my_truename.setText(infoBean.getUser_name());
		tv_my_phone.setText(infoBean.getPhone());
		et_nickname.setText(infoBean.getNickname());
		et_my_des.setText(infoBean.getSignature());
		et_email.setText(infoBean.getEmail());
		et_qq.setText(infoBean.getQq());
		et_winxin.setText(infoBean.getWechat());
		et_nickname.requestFocus();
		// The real-name field stays editable only while the stored user name still equals the
		// phone number; otherwise it is greyed and made non-clickable and non-focusable.
		if(infoBean.getUser_name().equals(infoBean.getPhone())){
			tv_my_truename.setTextColor(Color.BLACK);
			tv_my_truename.setClickable(true);
			tv_my_truename.setFocusable(true);
		}else{
			tv_my_truename.setTextColor(Color.parseColor("#cfcfcf"));
			tv_my_truename.setClickable(false);
			tv_my_truename.setFocusable(false);
		}
	}
	
	private void initView(){
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle =(TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		right_login_head = (CircularImage) findViewById(R.id.right_login_head);
		tv_my_truename = (EditText) findViewById(R.id.tv_my_truename);
		tv_my_phone = (TextView) findViewById(R.id.tv_my_phone);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_my_des = (EditText) findViewById(R.id.et_my_des);
		et_email = (EditText) findViewById(R.id.et_email);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_winxin = (EditText) findViewById(R.id.et_winxin);
		mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
		ll_head = (LinearLayout) findViewById(R.id.ll_head);
		tv_my_truename.setTextColor(Color.parseColor("#cfcfcf"));
		tv_my_phone.setTextColor(Color.parseColor("#cfcfcf"));
		et_nickname.setTextColor(Color.parseColor("#000000"));
		mBettwenOfTitle.setText("更改资料") ;
		mRightOfTitle.setText("保存");
		mRightOfTitle.setOnClickListener(this);
		mLeftOfTitle.setOnClickListener(this);
		ll_head.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ll_head){
			UserpicUtil.showDialog(this);
		}else if(v.getId() == R.id.titlelayout_left){
			finish();
		}else if(v.getId() == R.id.titlelayout_right){
			// Each field's text is compared with the bean value it was loaded from; a null bean
			// value never matches, since String.equals(null) is false, so it counts as a change
			// and leads to updateInformation.
			if(tv_my_truename.getText().toString().equals(infoBean.getUser_name())&&
		       et_email.getText().toString().equals(infoBean.getEmail())&&
		       et_qq.getText().toString().equals(infoBean.getQq())&&
		       et_winxin.getText().toString().equals(infoBean.getWechat())&&
		       et_nickname.getText().toString().equals(infoBean.getNickname())&&
		       et_my_des.getText().toString().equals(infoBean.getSignature())){
					// With no text changes, an avatar already saved (and sent for upload in
					// setImageToView) is enough to close the screen.
					if(!StringUtil.isEmpty(userMaskPath)){
						finish();
					}else{
						ToastUtils.show(this, "对不起，您暂未修改任何信息");
					}
			}else{
				updateInformation();
			}
		}
	}

	// -- 修改用户头像的回调 ---------------------------------------- start ----------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("修改资料头像", "onActivityResult");
		// 用户没有进行有效的设置操作，返回
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// Codes 0 (gallery URI) and 1 (camera file) both hand the image to
		// UserpicUtil.startPhotoZoom; code 2 is handled as the cropped result by setImageToView.
		switch (requestCode) {
		case 0: { // 照片的原始资源地址
			Uri uri_img = data.getData();// 得到图片的全路径
			UserpicUtil.startPhotoZoom(this, uri_img);
			break;
		}
		case 1: { // 照相
			// 检查sd card是否存在
			if (UserpicUtil.hasSdcard()) {
				// The camera shot is read from the fixed temp_faceImage.jpg under
				// Constants.basic_dir, the same file setImageToView deletes after a successful
				// save.
				File file = new File(Constants.basic_dir, "temp_faceImage.jpg");
				UserpicUtil.startPhotoZoom(this, Uri.fromFile(file));
			} else {
				ToastUtils.show(this, "未找到存储卡，无法存储照片！");
			}
			break;
		}
		case 2: {
			// 把图片标注在图标上
			if (data != null) {
				setImageToView(data);
			}
			break;
		}
		}
	}

	/**
	 * 保存裁剪之后的图片数据 bpp 压缩可调
	 */
	public void setImageToView(Intent data) {
		Bundle extras = data.getExtras();
		
		String tempPath = Constants.basic_dir+File.separatorChar+"temp_faceImage.jpg";
		// Cleared first so a failed or extras-less result never leaves an earlier path for the
		// save button or commitModifyHead.
		userMaskPath = "";
		if (extras != null) {
			userMaskPath = Constants.basic_dir+File.separatorChar+"faceImage.jpg";
			Bitmap photo = extras.getParcelable("data");
			// The bitmap comes from the "data" extra; on success the temporary camera file is
			// removed, on failure the path is cleared again and no upload is tried.
			if (BitmapUtils.saveBitmapToFile(photo, userMaskPath, maskSize)) {
				FileUtils.deleteFile(tempPath);
			} else {
				ToastUtils.show(this, "本地更换头像失败");
				userMaskPath = "";
				return;
			}
			// Without a network the file stays saved locally and is not uploaded, but userMaskPath
			// is still set, so the save button will close the screen.
			if (MyUtils.isNetworkAvailable(this)) {
				commitModifyHead();
			} else {
				ToastUtils.show(this, "请检查您的网络是否连接");
			}
		}
	}
	// -- 修改用户头像的回调 ---------------------------------------- end ----------

	/**
	 * 处理用户修改头像时的Json请求
	 * 
	 */
	private void commitModifyHead() {

		// Nothing is uploaded unless setImageToView stored a path.
		if (!"".equals(userMaskPath)) {
			dialog = dialogUtil.showSquareLoadingDialog("正在上传头像...");

			ModifyHeadRequest cmd = new ModifyHeadRequest(this,userMaskPath);
			cmd.seller_id = UserInfoUtils.getSeller_id() + "";
			cmd.user_id = UserInfoUtils.getUser_id() + "";
			cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Loger.e("success", conJsonObject.toString());
					IsRefush.isRefush = true;
					System.out.println("result : " + conJsonObject.toString());
					Gson gson = new Gson();
					// The whole response is read as a string map and only its "head" value is
					// used; when that is empty the avatar view, stored head and modify flag stay
					// unchanged and no success toast shows, but the dialog is still closed.
					Map<String, String> map = gson.fromJson(conJsonObject.toString(), Map.class);
					String userMask = map.get("head");
					if (!StringUtil.isEmpty(userMask)) {
						MyUtils.showUserMask(EditMyInfoActivity.this, userMask, right_login_head, true);
						UserInfoUtils.setUser_head(userMask);
						UserInfoUtils.setModifyUserPic(true);
						ToastUtils.show(EditMyInfoActivity.this, "头像上传成功!");
					}
					dialog.setCancelable(true);
					dialog.cancel();
				}
				
				@Override
				public void onFailure(String errString) {
					Loger.e("fail", errString);
					 ToastUtils.show(EditMyInfoActivity.this, errString);
					 dialog.setCancelable(true);
					 dialog.cancel();
				}
			});
			cmd.startRequestWithoutAnimation();
			// The dialog is made non-cancellable after the request starts; both callbacks make it
			// cancellable again before cancelling it.
			dialog.setCancelable(false);
		}
	}

	private void updateInformation(){
		// Every text field is sent, changed or not, together with the seller and user ids from
		// UserInfoUtils.
		UpdateInformationRequest request = new UpdateInformationRequest(this);
		request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		request.user_id = String.valueOf(UserInfoUtils.getUser_id());
		request.user_name = tv_my_truename.getText().toString();
		request.email = et_email.getText().toString();
		request.qq = et_qq.getText().toString();
		request.wechat = et_winxin.getText().toString();
		request.nickname = et_nickname.getText().toString();
		request.signature = et_my_des.getText().toString();
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Loger.e(getClass(), conJsonObject.toString());
				ToastUtils.show(EditMyInfoActivity.this, "修改成功");
				IsRefush.isRefush = true;
				try {
					// Only signature and nickname from the response's "info" object are cached in
					// UserInfoUtils; a missing key is caught and printed, and the dialog is still
					// closed and the screen finished.
					UserInfoUtils.setSignature(conJsonObject.getJSONObject("info").getString("signature"));
					UserInfoUtils.setNickname(conJsonObject.getJSONObject("info").getString("nickname"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dialog.setCancelable(true);
				dialog.cancel();
				finish();
			}
			
			@Override
			public void onFailure(String errString) {
				dialog.setCancelable(true);
				dialog.cancel();
				Loger.e(getClass(), errString);
				ToastUtils.show(EditMyInfoActivity.this, "修改失败，请重试");
			}
		});
	    request.startRequestWithoutAnimation();
	    // The dialog stays non-cancellable until a callback dismisses it; on failure the screen
	    // stays open so the user can save again.
	    dialog = dialogUtil.showSquareLoadingDialog("正在修改");
	    dialog.setCancelable(false);
	}
}
