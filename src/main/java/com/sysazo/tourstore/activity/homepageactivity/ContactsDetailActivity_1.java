/*
 * Shows one contact's details from the GroupMemberBean passed in the "contactsInfo" extra. While
 * alive it registers itself in ActivityBean.contactsDetail. initData binds the views and fills
 * them, with a different layout for type "2" than for other types. Tapping the phone number
 * confirms, then places a call, asking for CALL_PHONE at runtime on API 23+ and finishing in
 * onRequestPermissionsResult. The importance switch calls open()/close(), which feed setImportant;
 * that sends a SetImportantRequest and then either applies the server's value or rolls the switch
 * back to the bean's stored value. onActivityResult chains camera or gallery results into a crop,
 * and setImageToView shows and saves the cropped picture.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.EditContactsActivity;
import com.sysazo.tourstore.activity.MyWorkTypeActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.ActivityBean;
import com.sysazo.tourstore.bean.GroupMemberBean;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.SetImportantRequest;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.PermissionHelper;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.UserpicUtil;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.SlideSwitch;
import com.sysazo.tourstore2.R;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

/** 联系人详情的界面 **/
public class ContactsDetailActivity_1 extends BaseShotImageActivity implements
		View.OnClickListener,SlideSwitch.SlideListener {
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	public CircularImage ci_head;
	public TextView tv_name, tv_department,tv_des,tv_type,et_des,tv_email1;
	public TextView tv_phone, tv_delete;
	public EditText tv_email;
	public TextView tv_company, tv_company1;
	public SlideSwitch ss_important;
	public ImageView iv_important;
	public View line5,line7;
	private GroupMemberBean bean;
	/**
	 * open() and close() ignore their first callback while this is false, only setting it to true;
	 * setImportant resets it to false before restoring the switch on failure or when offline.
	 */
	private boolean flag = false;
	/**
	 * Holds "1" (switched on) or "0" (switched off), set by open()/close() just before
	 * setImportant reads it into the request.
	 */
	private String important;
	/**
	 * Created in setImportant and cancelled by both request callbacks.
	 */
	private Dialog dialog;
	private DialogUtils dialogUtil;
	private PermissionHelper helper;
	private TextView reelect;
	private TextView tv_work;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail_1);
		// Static handle to the live instance; onDestroy clears it only if it still points here, so
		// a newer instance's registration survives an older one's destruction.
		ActivityBean.contactsDetail = this;
		// initData dereferences bean at once, so the extra must hold a GroupMemberBean.
		bean = (GroupMemberBean) getIntent().getSerializableExtra("contactsInfo");
		helper = new PermissionHelper(this);
		initData();
	}

	@Override
	protected void onDestroy() {
		if (ActivityBean.contactsDetail == this) {
			ActivityBean.contactsDetail = null;
		}
		super.onDestroy();
	}

	protected void initData() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		ci_head = (CircularImage) findViewById(R.id.ci_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_department = (TextView) findViewById(R.id.tv_department);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		et_des = (TextView) findViewById(R.id.et_des);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		ss_important = (SlideSwitch) findViewById(R.id.ss_important);
		iv_important = (ImageView) findViewById(R.id.iv_important);
		tv_email=(EditText) findViewById(R.id.tv_email);
		tv_email1 = (TextView)findViewById(R.id.tv_email1);
		tv_des = (TextView)findViewById(R.id.tv_des);
		line5 = findViewById(R.id.line5);
		line7 = findViewById(R.id.line7);
		tv_company1=(TextView)findViewById(R.id.tv_company1);
		tv_work=(TextView)findViewById(R.id.tv_work);
		reelect=(TextView)findViewById(R.id.reelect);
		mBettwenOfTitle.setText("详细资料");
		mRightOfTitle.setText("编辑");
		// "#00000000" has zero alpha, so the Edit label sits on a transparent background.
		mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
		
		// INVISIBLE rather than GONE keeps the title bar spacing while hiding Edit for every type
		// other than "2".
		if(!bean.getType().equals("2")){
		    mRightOfTitle.setVisibility(View.INVISIBLE);
		}
		
		mLeftOfTitle.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		ss_important.setSlideListener(this);
		tv_phone.setOnClickListener(this);
		ci_head.setOnClickListener(this);
		mRightOfTitle.setOnClickListener(this);
		reelect.setOnClickListener(this);

		// Only "1" shows the important marker; any other value hides it.
		if(bean.getImportant().equals("1")){
		    iv_important.setVisibility(View.VISIBLE);
		} else {
			iv_important.setVisibility(View.INVISIBLE);
		}
		// Type "2" hides the work, email and two divider rows and shows the company both in the
		// company row and in the tv_type badge.
		if (bean.getType().equals("2")) {
			tv_work.setVisibility(View.GONE);
			tv_email1.setVisibility(View.GONE);
			tv_email.setVisibility(View.GONE);
			line5.setVisibility(View.GONE);
			line7.setVisibility(View.GONE);
			tv_company.setText(bean.getCompany());
			if(StringUtil.isEmpty(bean.getSignature())){
				et_des . setText("");
			}
			else{
				et_des.setText(bean.getSignature());
			}
			tv_type.setBackgroundResource(R.drawable.contacts_textview);
			tv_type.setTextColor(Color.parseColor("#4fa5d5"));
			tv_type.setText(bean.getCompany());
			// Department and position are joined by two spaces, with an empty side becoming "";
			// e.g. department "Sales" and no position gives "Sales  ". The row is hidden only when
			// both are empty.
			if (StringUtil.isEmpty(bean.getDepartment_name()) && StringUtil.isEmpty(bean.getPosition())) {
				tv_department.setVisibility(View.INVISIBLE);
			} else {
				tv_department.setVisibility(View.VISIBLE);
				tv_department.setText(
						new StringBuilder(StringUtil.isEmpty(bean.getDepartment_name()) ? "" : bean.getDepartment_name()).append("  ").append(StringUtil.isEmpty(bean.getPosition()) ? "" : bean.getPosition()).toString());
			}
		} else {
			// Other types relabel the company row as a region and fill it from the address, with a
			// hint when there is none.
			tv_company1.setText("区域");
			tv_des.setText("个性签名");
			et_des.setHint("暂无签名");
			tv_work.setVisibility(View.VISIBLE);
			line7.setVisibility(View.VISIBLE);
			if(!StringUtil.isEmpty(bean.getAddress())) {
				tv_company.setText(bean.getAddress());
			} else {
				tv_company.setText("");
				tv_company.setHint("暂无负责区域");
			}
			if(!StringUtil.isEmpty(bean.getEmail())){
				tv_email.setText(bean.getEmail());
			}
			else{
				tv_email.setText("");
			}
			if(StringUtil.isEmpty(bean.getSignature())){
				et_des . setText("");
			}
			else{
				et_des.setText(bean.getSignature());
			}
			// The coloured tv_type badge shows the department field and is hidden when that is
			// empty.
			if(StringUtil.isEmpty(bean.getDepartment())){
				tv_type.setVisibility(View.INVISIBLE);
			}
			else{
				tv_type.setVisibility(View.VISIBLE);
				tv_type.setBackgroundResource(R.drawable.contacts_textview1);
				tv_type.setTextColor(Color.parseColor("#c4deae"));
				tv_type.setText(bean.getDepartment());
			}
			if (StringUtil.isEmpty(bean.getDepartment_name()) && StringUtil.isEmpty(bean.getPosition())) {
				tv_department.setVisibility(View.INVISIBLE);
			} else {
				tv_department.setVisibility(View.VISIBLE);
				tv_department.setText(new StringBuilder(StringUtil.isEmpty(bean.getDepartment_name()) ? "" : bean.getDepartment_name()).append("  ").append(StringUtil.isEmpty(bean.getPosition()) ? "" : bean.getPosition()).toString());
			}
			// Sets the shared IsRefush.guyRefush flag before opening MyWorkTypeActivity.
			tv_work.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IsRefush.guyRefush=true;
					Intent intent = new Intent(ContactsDetailActivity_1.this,MyWorkTypeActivity.class);
					startActivity(intent);
				}
			});
		}
		// A "_50_50" suffix goes in before the last dot, e.g. "img/a.jpg" becomes
		// "img/a_50_50.jpg"; nothing is loaded when the head path is empty.
		String headPath = bean.getHead();
		if(!StringUtil.isEmpty(bean.getHead())){
		headPath = headPath.substring(0,
				headPath.lastIndexOf("."))
				+ "_50_50"
				+ headPath.substring(headPath.lastIndexOf("."), headPath.length());
		MyUtils.showUserMask(this, headPath, ci_head,false);
		}
		// Falls back to the username when the display name is empty.
		if(StringUtil.isEmpty(bean.getName())){
			tv_name.setText(bean.getUsername());
			
		}else{
			
			tv_name.setText(bean.getName());
		}
		// Sets the switch from the stored value; open()/close() treat their first callback as this
		// initial state, not as a user change.
		if(bean.getImportant().equals("1")){
			ss_important.setState(true);
		}else{
			ss_important.setState(false);
		}
		tv_phone.setText(bean.getPhone());
	}

	@Override
	public void onClick(View v) {
		// 取消
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		}
		 else if (v.getId() == R.id.tv_delete) {
		}
		// 拨打电话
		else if (v.getId() == R.id.tv_phone) {
			// The confirmation quotes the name and number as shown; the negative button has an
			// empty label and does nothing but close.
			new AlertDialog(this).builder()
					.setMsg("您确定要给" + tv_name.getText().toString().trim() + "(" + tv_phone.getText().toString().trim() + ")拨打电话？")
					.setNegativeButton("", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).setPositiveButton("呼叫", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// From API 23 CALL_PHONE is a runtime permission, so it is checked
							// before calling.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								int hasCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
								if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
									// When no rationale is needed, the system prompt is shown and
									// the outcome arrives in onRequestPermissionsResult; when a
									// rationale is expected, the helper's missing-permission
									// dialog is shown instead.
									if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
										requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, DemoApplication.REQUEST_CODE_ASK_PERMISSIONS);
										return;
									}
									helper.showMissingPermissionDialog();
								} else {
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tv_phone.getText().toString().trim()));
									// 启动
									startActivity(intent);
								}
							} else {
								// Below API 23 the permission is granted at install time, so the
								// call starts directly.
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tv_phone.getText().toString().trim()));
								// 启动
								startActivity(intent);
							}
						}
					}).show();

		} else if (v.getId() == R.id.titlelayout_right) {// 编辑
			// The edit screen gets the same bean under the same extra key.
			Intent intent = new Intent(this, EditContactsActivity.class);
			intent.putExtra("contactsInfo", bean);
			startActivity(intent);
		}else if(v.getId()==R.id.reelect){//重选
			// This screen finishes right after opening ChoiceSupplierActivity, so it is not left
			// behind in the back stack.
			Intent intent = new Intent(this, ChoiceSupplierActivity.class);
			startActivity(intent);
			finish();
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the request code used for the call prompt is handled; a grant dials the number
		// currently shown, and a denial or empty result shows the missing-permission dialog.
		if (requestCode == DemoApplication.REQUEST_CODE_ASK_PERMISSIONS) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tv_phone.getText().toString().trim()));
				// 启动
				startActivity(intent);
			} else {
				helper.showMissingPermissionDialog();
			}

		}
	}

	@Override
	public void open() {
		if(flag){				//第一次进来不走 事件
			important = "1";
			setImportant();
		} else {
			flag = true;
		}
	}

	@Override
	public void close() {
		if(flag){			//第一次进来不走 事件
			important = "0";
			setImportant();
		} else {
			flag = true;
		}
		
	}

	private void setImportant() {
		// Without a network no request is sent, and the switch is reset to the bean's stored
		// value.
		if (MyUtils.isNetworkAvailable(this)) {
			SetImportantRequest request = new SetImportantRequest(this);
			request.user_id = String.valueOf(UserInfoUtils.getUser_id());
			request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			// The server call carries the current user and seller ids plus this contact's id and
			// type.
			request.id = bean.getContactId();
			request.type = bean.getType();
			request.important = important;
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					try {
						// The loading dialog was made non-cancelable, so it is made cancelable
						// again before being cancelled.
						dialog.setCancelable(true);
						dialog.cancel();
						// The marker and the bean follow the "important" value the server returns,
						// not the local one; a missing key throws JSONException, which the catch
						// only prints.
						if(conJsonObject.getString("important").equals("1")){
							iv_important.setVisibility(View.VISIBLE);
						}else {
							iv_important.setVisibility(View.INVISIBLE);
						}
						bean.setImportant(conJsonObject.getString("important"));
						// The shared IsRefush.isRefush flag is set after a successful change.
						IsRefush.isRefush = true;
						Loger.e("success", conJsonObject.toString());
						ToastUtils.show(ContactsDetailActivity_1.this, "修改成功");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String errString) {
					Loger.e("fail", errString);
					ToastUtils.show(ContactsDetailActivity_1.this, errString);
					dialog.setCancelable(true);
					dialog.cancel();
					// Clearing flag first means the next switch callback is treated like the
					// initial one; the switch is then set back to the value still stored in the
					// bean.
					flag = false;
					if(bean.getImportant().equals("1")){
						ss_important.setState(true);
					}else{
						ss_important.setState(false);
					}
				}
			});
			request.startRequestWithoutAnimation();
			dialogUtil = new DialogUtils(ContactsDetailActivity_1.this);
			dialog = dialogUtil.showSquareLoadingDialog("正在修改");
			// Non-cancelable so the user cannot dismiss the spinner while the change is in flight.
			dialog.setCancelable(false);
		} else {
			ToastUtils.show(this, "网络不可用，请检查网络");
			flag = false;
			if(bean.getImportant().equals("1")){
				ss_important.setState(true);
			}else{
				ss_important.setState(false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled picks, shots and crops are ignored before any request code is examined.
		if (resultCode == RESULT_CANCELED)
			return;

		// 拍照
		if (requestCode == 1) {

			if (UserpicUtil.hasSdcard()) {
				File tempFile = new File(Constants.basic_dir, "temp_faceImage.jpg");
				UserpicUtil.startPhotoZoom(this, Uri.fromFile(tempFile));
			} else {
				ToastUtils.show(this, "未找到存储卡，无法存储照片！");
			}

		}
		// 从相册取图片
		else if (requestCode == 0) {

			// Request code 0 is the gallery, whose result URI goes straight to cropping.
			UserpicUtil.startPhotoZoom(this, data.getData());
		}
		// 取得裁剪后的图片
		else if (requestCode == 2) {
			if (data != null) {
				setImageToView(data);
			}
		}
	}

	/**
	 * Size value passed to BitmapUtils.saveBitmapToFile: 800 * 1024 = 819200.
	 */
	private static final int maskSize = 800 * 1024;
	/**
	 * Reset on each setImageToView call; it stays empty when the crop result has no extras.
	 */
	private String userMaskPath = "";

	public void setImageToView(Intent data) {
		Bundle extras = data.getExtras();
		String tempPath = Constants.basic_dir + File.separatorChar + "temp_faceImage.jpg";
		userMaskPath = "";
		if (extras != null) {
			userMaskPath = Constants.basic_dir + File.separatorChar + "faceImage.jpg";
			// The cropped bitmap from the "data" extra is shown at once and saved as
			// faceImage.jpg. The camera temp file is deleted only when the save reports success;
			// otherwise a failure toast is shown.
			Bitmap photo = extras.getParcelable("data");
			ci_head.setImageBitmap(photo);
			// 保存处理过的图片到本地
			if (BitmapUtils.saveBitmapToFile(photo,  userMaskPath, maskSize)) {
				FileUtils.deleteFile(tempPath);
			} else
				ToastUtils.show(this, "本地更换头像失败");
		}
	}
}
