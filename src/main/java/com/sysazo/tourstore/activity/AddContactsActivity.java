/*
 * Form for creating a customer contact and sending it to the server. Fields can be typed by hand
 * or filled from two pickers. A company chooser (request 273) supplies the company object and its
 * address. A phone-contacts list (274) fills the name and phone, and sometimes an avatar. The
 * avatar can also come from the UserpicUtil photo flow, whose results return through request codes
 * 0, 1 and 2 and end as a compressed file at userMaskPath. Save checks the required fields, then
 * addContact sends them along with the chosen company's location fields. On success it deletes the
 * local avatar, raises refresh flags and closes the screen.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.ContactPhoneActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.CompanyBean;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.MobileContactsInfo;
import com.sysazo.tourstore.request.AddContactRequest;
import com.sysazo.tourstore.request.BaseRequest;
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

import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_ContactDao;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddContactsActivity extends BaseShotImageActivity implements View.OnClickListener {
	private TextView mBettwenOfTitle, mRightOfTitle;
	/**
	 * Path of the avatar file to upload; an empty string means no avatar is sent.
	 */
	private String userMaskPath = "";
	private ImageView mLeftOfTitle;
	private EditText et_tel, et_name, et_companyName, et_address;
	private CircularImage right_login_head;
	private LinearLayout ll_right_login_head, ll_addContacts;
	private String str_tel, str_name, str_company, str_address, str_section, str_job, str_remark;
	private EditText et_section, et_job, et_remark;

	/**
	 * Set only by the company chooser or by restored state; addContact reads its province, city,
	 * area and address.
	 */
	private CompanyBean company;
	private Dialog dialog;
	private DialogUtils dialogUtil;
	private tb_Contact contact;
	private tb_ContactDao contactDao;

	// 头像文件大小上限，800k
	private static final int maskSize = 800 * 1024;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contacts);
		contactDao = ((DemoApplication) getApplication()).daoSession.getTb_ContactDao();
		// Restores the chosen company after the activity is recreated; it works with
		// onSaveInstanceState below.
		if (savedInstanceState != null) {
			company = (CompanyBean) savedInstanceState.getSerializable("company");
		}
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("company", company);
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		et_tel = (EditText) findViewById(R.id.et_tel);
		et_name = (EditText) findViewById(R.id.et_name);
		et_address = (EditText) findViewById(R.id.et_address);
		et_remark = (EditText) findViewById(R.id.et_remark);
		et_section = (EditText) findViewById(R.id.et_section);
		et_job = (EditText) findViewById(R.id.et_job);
		et_companyName = (EditText) findViewById(R.id.et_companyName);
		right_login_head = (CircularImage) findViewById(R.id.right_login_head);
		ll_right_login_head = (LinearLayout) findViewById(R.id.ll_right_login_head);
		ll_addContacts = (LinearLayout) findViewById(R.id.ll_addContacts);

		mBettwenOfTitle.setText("添加客户");
		mRightOfTitle.setText("保存");
		mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));

		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setOnClickListener(this);
		ll_right_login_head.setOnClickListener(this);
		ll_addContacts.setOnClickListener(this);
		// Focusing the company field opens the chooser instead of allowing typing. Clearing focus
		// at once lets the next tap gain focus and open the chooser again.
		et_companyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Intent intent = new Intent(AddContactsActivity.this, ChooseCompanyActivity.class);
					startActivityForResult(intent, 273);
					et_companyName.clearFocus();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_right) {
			// 保存联系人
			str_tel = et_tel.getText().toString().trim();
			str_name = et_name.getText().toString().trim();
			str_company = et_companyName.getText().toString().trim();
			str_address = et_address.getText().toString().trim();

			str_remark = et_remark.getText().toString().trim();
			str_section = et_section.getText().toString().trim();
			str_job = et_job.getText().toString().trim();
			// Optional fields are set to empty strings, so the request always carries a value for
			// them.
			if (StringUtil.isEmpty(str_remark)) {
				str_remark = "";
			}
			if (StringUtil.isEmpty(str_section)) {
				str_section = "";
			}
			if (StringUtil.isEmpty(str_job)) {
				str_job = "";
			}

			// Checked in the order name, company, address; only the first empty field gets a red
			// hint, and the phone number is never required.
			if (StringUtil.isEmpty(str_name)) {

				et_name.setHint("不能为空");
				et_name.setHintTextColor(Color.RED);
			} else if (StringUtil.isEmpty(str_company)) {
				et_companyName.setHint("不能为空");
				et_companyName.setHintTextColor(Color.RED);

			} else if (StringUtil.isEmpty(str_address)) {
				et_address.setHint("不能为空");
				et_address.setHintTextColor(Color.RED);
			} else if (MyUtils.isNetworkAvailable(this)) {
				addContact();
			} else {
				ToastUtils.show(this, "网络不可用，请检查网络");
			}

		} else if (v.getId() == R.id.ll_addContacts) {
			// 添加联系人
			Intent intent = new Intent(this, MobileContacts.class);
			startActivityForResult(intent, 274);
		} else if (v.getId() == R.id.ll_right_login_head) {
			// 选择图片
			UserpicUtil.showDialog(this);
		} else if (v.getId() == R.id.titlelayout_left) {
			finish();
		}
	}

	private void addContact() {
		dialogUtil = new DialogUtils(this);
		AddContactRequest cmd = new AddContactRequest(this);
		cmd.user_id = String.valueOf(UserInfoUtils.getUser_id());
		cmd.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		cmd.id = "0";
		cmd.phone = str_tel;
		cmd.name = str_name;
		cmd.company = str_company;
		// These location fields come from the company object. The address sent is therefore the
		// chosen company's address, not the text in et_address, which is only checked for
		// emptiness.
		cmd.province = company.getProvince();
		cmd.city = company.getCity();
		cmd.area = company.getArea();
		cmd.address = company.getAddress();
		cmd.department_name = str_section;
		cmd.position = str_job;
		// Empty when no avatar was chosen or when saving it failed.
		cmd.head = userMaskPath;
		cmd.remark = str_remark;

		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers,JSONObject conJsonObject) {
				// The avatar file is deleted once the server accepts the contact.
				FileUtils.deleteFile(userMaskPath);
				Loger.e("success", conJsonObject.toString());
				IsRefush.isRefush = true;
				// Raises the static refresh flags on IsRefush and ContactPhoneActivity before the
				// screen closes.
				ContactPhoneActivity.isRefush = true;
				Gson gson = new Gson();
				contact = gson.fromJson(conJsonObject.toString(), tb_Contact.class);
				// Cancelable is turned back on, undoing the lock applied after the request starts.
				dialog.setCancelable(true);
				dialog.cancel();
				AddContactsActivity.this.finish();
			}

			@Override
			public void onFailure(String errString) {

				Loger.e("fail", errString);
				ToastUtils.show(AddContactsActivity.this, errString);
				dialog.setCancelable(true);
				dialog.cancel();
			}
		});
		cmd.startRequest();

		// The dialog is created after startRequest; both callbacks dismiss whatever the dialog
		// field holds.
		dialog = dialogUtil.showSquareLoadingDialog("正在添加联系人");

		dialog.setCancelable(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("-------------->执行", "onActivityResult");

		// A cancelled picker or camera returns early, so no case below runs on a cancelled result.
		if (resultCode == RESULT_CANCELED) {
			return;
		}

		switch (requestCode) {
		case 0:
			// 拿到uri之后，执行图片剪切方法

			Uri uri = data.getData();
			// Gallery result: the picked image URI goes straight to cropping.
			UserpicUtil.startPhotoZoom(this, uri);
			break;
		case 1:
			if (UserpicUtil.hasSdcard()) {
				// 拿到sd卡中拍好的照片临时保存的路径，对照片进行剪切
				File tempFile = new File(Constants.basic_dir, "temp_faceImage.jpg");

				UserpicUtil.startPhotoZoom(this, Uri.fromFile(tempFile));
			} else {
				ToastUtils.show(this, "未找到存储卡，无法存储照片！");
			}

			break;
		case 2:
			if (data != null) {
				// 设置图像
				setImageToView(data);
			}
			break;
		case 273:
			// 选择公司
			if (data != null) {
				// The company object is kept for addContact, and its name and address fill the
				// form.
				company = (CompanyBean) data.getSerializableExtra("company");
				et_companyName.setText(company.getName());
				et_address.setText(company.getAddress());
			}
			break;

		case 274:
			// 选择联系人
			if (data != null) {
				MobileContactsInfo contact = (MobileContactsInfo) data.getSerializableExtra("contact_info");
				et_name.setText(contact.getName());
				et_tel.setText(contact.getPhone());
				// Only when the phone contact has a head path is the image decoded, shown and
				// saved as faceImage.jpg; setting userMaskPath means it will be uploaded.
				if (contact.getHead() != null && !StringUtil.isEmpty(contact.getHead())) {
					userMaskPath = Constants.basic_dir + File.separatorChar + "faceImage.jpg";
					Bitmap bitmap = BitmapFactory.decodeFile(contact.getHead());
					right_login_head.setImageBitmap(bitmap);
					BitmapUtils.saveBitmapToFile(bitmap, userMaskPath, maskSize);
				}

			}
			break;
		}
	}

	/**
	 * 图片保存到本地
	 * 
	 * @param data
	 */
	public void setImageToView(Intent data) {
		Bundle extras = data.getExtras();
		String tempPath = Constants.basic_dir + File.separatorChar + "temp_faceImage.jpg";
		// Cleared first, so a crop result without extras leaves no old avatar path behind.
		userMaskPath = "";

		if (extras != null) {
			// The contact picker uses the same faceImage.jpg path, so whichever avatar was chosen
			// last overwrites the earlier one.
			userMaskPath = Constants.basic_dir + File.separatorChar + "faceImage.jpg";

			Bitmap photo = extras.getParcelable("data");
			right_login_head.setImageBitmap(photo);
			// On a failed save no avatar is sent and the temp file is left in place.
			if (BitmapUtils.saveBitmapToFile(photo, userMaskPath, maskSize)) {
				FileUtils.deleteFile(tempPath);
			} else {
				ToastUtils.show(this, "本地更换头像失败");
				userMaskPath = "";

			}
		}
	}

}
