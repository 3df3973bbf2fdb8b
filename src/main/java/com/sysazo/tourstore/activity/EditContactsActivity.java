/*
 * Shows a saved contact for editing and sends the changes to the server. onCreate reads the
 * tb_Contact from the intent extra "contactsInfo" and gets the contact DAO from the application's
 * session. initData then fills the views, with one layout for type "2" and another for every other
 * type. Tapping the head starts the picture flow: onActivityResult crops the picture, and
 * setImageToView saves it and records its path in userMaskPath. Saving checks for edits and
 * validates the input, then addContact posts the request; on success the returned JSON replaces
 * the local row and the screens close.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.ContactPhoneActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.ActivityBean;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.request.AddContactRequest;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.UserpicUtil;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_ContactDao;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

public class EditContactsActivity extends BaseShotImageActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_contact_detail);
		// bean must be set before initData runs, because initData reads getImportant and getType
		// without null checks.
		bean = (tb_Contact) getIntent().getSerializableExtra("contactsInfo");
		contactDao = ((DemoApplication) getApplication()).daoSession
				.getTb_ContactDao();
		initData();
	}
	
	/**
	 * Binds every view and fills it from bean; the fields in the save handler below must have been
	 * bound here first.
	 */
	protected void initData() {
		ll_set_importent = (LinearLayout) findViewById(R.id.ll_set_importent);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		ci_head = (CircularImage) findViewById(R.id.ci_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_department = (TextView) findViewById(R.id.tv_department1);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		et_des = (EditText) findViewById(R.id.et_des);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		iv_important = (ImageView) findViewById(R.id.iv_important);
		tv_email = (EditText) findViewById(R.id.tv_email);
		tv_email1 = (TextView) findViewById(R.id.tv_email1);
		tv_des = (TextView) findViewById(R.id.tv_des);
		line5 = findViewById(R.id.line5);
		tv_company1 = (TextView) findViewById(R.id.tv_company1);
		et_department = (EditText) findViewById(R.id.et_department1);
		et_position = (EditText) findViewById(R.id.et_position);
		mBettwenOfTitle.setText("修改资料");
		mRightOfTitle.setText("保存");
		mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
		mLeftOfTitle.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		ci_head.setOnClickListener(this);
		mRightOfTitle.setOnClickListener(this);
		// The importance toggle is hidden on this screen, so the star icon only shows the stored
		// state: "1" shows it, anything else hides it.
		ll_set_importent.setVisibility(View.GONE);
		if (bean.getImportant().equals("1")) {
			iv_important.setVisibility(View.VISIBLE);
		} else {
			iv_important.setVisibility(View.INVISIBLE);
		}
		// Type "2" hides the email row and uses the company name and remark. Every other type
		// relabels the company row as an area, uses the signature as the description, and shows
		// the department as a tag.
		if (bean.getType().equals("2")) {
			tv_email1.setVisibility(View.GONE);
			tv_email.setVisibility(View.GONE);
			line5.setVisibility(View.GONE);
			tv_company.setText(bean.getCompany_name());
			if (StringUtil.isEmpty(bean.getRemark())) {
				et_des.setText("");
			} else {
				et_des.setText(bean.getRemark());
			}
			tv_type.setBackgroundResource(R.drawable.contacts_textview);
			tv_type.setTextColor(Color.parseColor("#4fa5d5"));
			tv_type.setText(bean.getCompany_name());
			if (!StringUtil.isEmpty(bean.getDepartment_name())) {
				et_department.setText(bean.getDepartment_name());
				// department1 keeps the department shown at load, so the save handler can tell
				// whether the department field was edited.
				department1 = bean.getDepartment_name();
			}
			if (!StringUtil.isEmpty(bean.getPosition_name())) {
				et_position.setText(bean.getPosition_name());

			}

		} else {
			tv_company1.setText("区域");
			tv_des.setText("个性签名");
			et_des.setHint("暂无签名");
			if (!StringUtil.isEmpty(bean.getCompany_address())) {
				tv_company.setText(bean.getCompany_address());
			}
			if (!StringUtil.isEmpty(bean.getEmail())) {
				tv_email.setText(bean.getEmail());
			} else {
				tv_email.setText("");
			}
			if (StringUtil.isEmpty(bean.getSignature())) {
				et_des.setText("");
			} else {
				et_des.setText(bean.getSignature());
			}
			if (StringUtil.isEmpty(bean.getDepartment())) {
				tv_type.setVisibility(View.INVISIBLE);
			} else {
				tv_type.setVisibility(View.VISIBLE);
				tv_type.setBackgroundResource(R.drawable.contacts_textview1);
				tv_type.setTextColor(Color.parseColor("#c4deae"));
				tv_type.setText(bean.getDepartment());
			}
			if (!StringUtil.isEmpty(bean.getDepartment())) {
				et_department.setText(bean.getDepartment());
				department1 = bean.getDepartment();
			}
			if (!StringUtil.isEmpty(bean.getPosition_name())) {
				et_position.setText(bean.getPosition_name());
			}

		}
		if (!StringUtil.isEmpty(bean.getHead())) {
			MyUtils.showUserMask(EditContactsActivity.this, bean.getHead(),
					ci_head, false);
		}
		// Falls back to the username when the contact has no display name.
		if (StringUtil.isEmpty(bean.getName())) {
			tv_name.setText(bean.getUsername());
		} else {
			tv_name.setText(bean.getName());
		}
		tv_phone.setText(bean.getPhone());

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.tv_delete) {

		} 
		else if (v.getId() == R.id.ci_head) {
			UserpicUtil.showDialog(EditContactsActivity.this);
		} else if (v.getId() == R.id.titlelayout_right) {

			// Normalises each input to a non-null string, so addContact and the comparisons below
			// never see null.
			if (StringUtil.isEmpty(tv_phone.getText().toString())) {
				phone = "";
			} else {
				phone = tv_phone.getText().toString();
			}
			if (StringUtil.isEmpty(tv_email.getText().toString())) {
				email = "";
			} else {
				email = tv_email.getText().toString();
			}
			// The "暂无邮箱" placeholder text counts as no email.
			if (email.equals("暂无邮箱")) {
				email = "";
			}
			if (StringUtil.isEmpty(et_position.getText().toString())) {
				position = "";
			} else {
				position = et_position.getText().toString();
			}
			if (StringUtil.isEmpty(et_department.getText().toString())) {
				department = "";
			} else {
				department = et_department.getText().toString();
			}
			// A save counts as "no change" only when no new picture was saved and the phone,
			// email, description, department and position all equal their values at load. For
			// example, if only the position changes from "A" to "B", the last comparison fails and
			// the code goes on to validation.
			if (StringUtil.isEmpty(userMaskPath)
					&& tv_phone.getText().toString().equals(bean.getPhone())
					&& tv_email.getText().toString().equals(bean.getEmail())
					&& et_des.getText().toString()
							.equals(bean.getSignature())
					&& et_department.getText().toString()
							.equals(department1)
					&& et_position.getText().toString()
							.equals(bean.getPosition_name())) {
				ToastUtils.show(EditContactsActivity.this, "您暂未改动信息。");

			} else {

				String phonenumber = tv_phone.getText().toString();
				// Checks run in order: an empty phone is rejected first. The email format is
				// checked only for type "1" and only when the field is not empty.
				if (MyTools.isNullOrEmpty(phonenumber)) {
					ToastUtils.show(EditContactsActivity.this, "请填写手机号");
				} else if (bean.getType().equals("1")
						&& !tv_email.getText().toString().equals("")
						&& !Utils.isEmail(tv_email.getText().toString())) {
					ToastUtils.show(EditContactsActivity.this, "邮箱格式不对");
				} else {
					addContact();
				}
			}

		}

	}

	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle, mRightOfTitle;
	public TextView tv_name, tv_type, tv_department, tv_company,
			tv_company1;
	public TextView tv_delete, tv_des;
	public TextView tv_email1;
	public EditText et_des, et_department, et_position;
	public EditText tv_phone, tv_email;
	public View line5;
	public ImageView iv_important;
	public CircularImage ci_head;
	private Dialog dialog;
	private DialogUtils dialogUtil;
	private LinearLayout ll_set_importent;
	/**
	 * onClick fills these from the inputs just before addContact reads them.
	 */
	private String phone, email, position, department, department1;
	private tb_Contact bean, contact;
	private tb_ContactDao contactDao;
	/**
	 * An empty value means no new head picture; setImageToView sets it only after the file is
	 * saved.
	 */
	private String userMaskPath = "";
	/**
	 * 800 * 1024 = 819200 bytes, passed as the size argument to BitmapUtils.saveBitmapToFile.
	 */
	private static final int maskSize = 800 * 1024;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 is RESULT_CANCELED, so cancelled pickers are ignored. Request 0 crops
		// the returned URI, request 1 crops temp_faceImage.jpg under Constants.basic_dir if
		// storage is present, and request 2 is the crop result.
		if (resultCode != 0) {
			switch (requestCode) {
			case 0:
				UserpicUtil.startPhotoZoom(this, data.getData());
				break;
			case 1:
				if (UserpicUtil.hasSdcard()) {
					File tempFile = new File(Constants.basic_dir,
							"temp_faceImage.jpg");
					UserpicUtil.startPhotoZoom(this, Uri.fromFile(tempFile));
				} else {
					ToastUtils.show(EditContactsActivity.this, "未找到存储卡，无法存储照片！");
				}
				break;
			case 2:
				if (data != null) {
					setImageToView(data);
				}
				break;
			}
		}
	}

	/**
	 * Takes the cropped bitmap from the "data" extra, shows it, and writes it to faceImage.jpg. On
	 * success the temp file is deleted. On failure the path is reset to "", so saving treats it as
	 * no new picture. With no extras the path also stays "".
	 */
	public void setImageToView(Intent data) {
		Bundle extras = data.getExtras();
		String tempPath = Constants.basic_dir + File.separatorChar
				+ "temp_faceImage.jpg";
		userMaskPath = "";
		if (extras != null) {
			userMaskPath = Constants.basic_dir + File.separatorChar
					+ "faceImage.jpg";
			Bitmap photo = extras.getParcelable("data");
			ci_head.setImageBitmap(photo);
			boolean flag = BitmapUtils.saveBitmapToFile(photo, userMaskPath,
					maskSize);
			if (flag) {
				FileUtils.deleteFile(tempPath);
			} else {
				userMaskPath = "";
				ToastUtils.show(EditContactsActivity.this, "本地更换头像失败");
			}

		}
	}

	/**
	 * Builds the update request from the inputs and bean. Text values pass through tihuan, while
	 * province and city are sent as stored. head carries the local picture path, or "" when there
	 * is none.
	 */
	private void addContact() {
		dialogUtil = new DialogUtils(EditContactsActivity.this);
		AddContactRequest cmd = new AddContactRequest(
				EditContactsActivity.this);
		cmd.user_id = String.valueOf(UserInfoUtils.getUser_id());
		cmd.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		cmd.id = bean.getId();
		cmd.phone = tihuan(phone);
		cmd.name = tihuan(tv_name.getText().toString());
		cmd.email = tihuan(email);
		cmd.company = tihuan(bean.getCompany_name());
		cmd.province = bean.getCompany_province();
		cmd.city = bean.getCompany_city();
		cmd.address = tihuan(bean.getCompany_address());
		cmd.department_name = tihuan(department);
		cmd.position = tihuan(position);
		cmd.remark = tihuan(et_des.getText().toString());
		cmd.head = userMaskPath;
		cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers,
					JSONObject conJsonObject) {
				// The local picture file is removed only after the server accepts the update.
				FileUtils.deleteFile(userMaskPath);
				Loger.e("success", conJsonObject.toString());
				IsRefush.isRefush = true;
				Gson gson = new Gson();
				contact = gson.fromJson(conJsonObject.toString(),
						tb_Contact.class);
				// Carries bean's local _id over to the parsed contact, so insertOrReplace stores
				// it under the same local id.
				contact.set_id(bean.get_id());
				contactDao.insertOrReplace(contact);
				// These flags tell the other screens to reload their contact data.
				ContactPhoneActivity.isRefush = true;
				MyTools.is_jingxiaoshang = true;
				ActivityBean.contactsDetail.finish();
				// The dialog must be made cancelable again before cancel, since addContact locked
				// it. The failure branch does the same but keeps this screen open so the user can
				// retry.
				dialog.setCancelable(true);
				dialog.cancel();
				finish();
			}

			@Override
			public void onFailure(String errString) {
				Loger.e("fail", errString);
				dialog.setCancelable(true);
				dialog.cancel();
			}
		});
		cmd.startRequest();
		// The loading dialog is locked so it cannot be dismissed while the request is pending;
		// both callbacks release it.
		dialog = dialogUtil.showSquareLoadingDialog("正在修改");
		dialog.setCancelable(false);
	}

	// Strips quotes and commas from a value before it is sent
	private String tihuan(String s) {
		// Null becomes "", so request fields are never null. Curly and straight apostrophes and
		// commas are removed; for example "O'Brien, Jr" becomes "OBrien Jr". None of these
		// characters are regex metacharacters, so replaceAll matches them literally.
		if (s == null) {
			return "";
		}
		s = s.replaceAll("\u2019", "").replaceAll("'", "").replaceAll(",", "")
				.replaceAll("\u2018", "");
		return s;
	}
}
