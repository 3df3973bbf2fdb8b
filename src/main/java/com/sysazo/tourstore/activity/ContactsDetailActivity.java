/*
 * Shows one contact, passed in the intent as a tb_Contact under "contactsInfo", and lets the user
 * act on it. onCreate reads that bean and calls initData, which fills the views and picks one of
 * two layouts by whether the contact's type is "2". onClick sends taps to calling, editing, the
 * visit history, or the tv_im action. For type "2" that action starts a store visit seeded by
 * getFirstOptionList; for other types it opens a private chat. The slide switch calls open/close,
 * which pass through the flag gate and then call setImportant (server request) and changeImportant
 * (local SQL). onActivityResult and setImageToView handle a picked or shot photo that ends in the
 * head image. While alive, the instance is held in ActivityBean.contactsDetail.
 */
package com.sysazo.tourstore.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.BeginVisiteStoreActivity;
import com.sysazo.tourstore.activity.homepageactivity.ContactVisitHistoryActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.ActivityBean;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.SetImportantRequest;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.PermissionHelper;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.UserpicUtil;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.SlideSwitch;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_ContactDao;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_OptionDao;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Besides handling clicks, the activity is the SlideSwitch listener for the "important" switch, so
 * open() and close() arrive here.
 */
public class ContactsDetailActivity extends BaseShotImageActivity implements View.OnClickListener, SlideSwitch.SlideListener {

	private LinearLayout ll_set_importent;
	private TextView tv_work;
	public View line7;
	public EditText tv_email;
	public TextView tv_email1;
	public TextView tv_des;
	public TextView tv_company1;
	public View line5;
	/**
	 * Contact being shown, read once in onCreate from the "contactsInfo" extra; initData
	 * dereferences it at once, so callers must always supply it.
	 */
	private tb_Contact bean;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private LinearLayout contact_history_visit;
	
	public CircularImage ci_head;
	public TextView tv_name;
	public TextView tv_company;
	public TextView tv_department;
	public TextView tv_type;
	public TextView tv_phone;
	public TextView et_des;
	public TextView tv_delete;
	public ImageView iv_important;
	public SlideSwitch ss_important;
	/**
	 * Static, public handle to another activity, assigned outside this class; the chat branch of
	 * onClick finishes it before opening a chat, when it is set.
	 */
	public static Activity activity;
	/**
	 * Gate for the switch callbacks: while false, the next open() or close() only sets it to true
	 * and sends nothing; while true, each callback sends a change.
	 */
	private boolean flag = false;
	/**
	 * Value "1" or "0" chosen by open() or close(), read by setImportant when it builds the
	 * request.
	 */
	private String important;
	private DialogUtils dialogUtil;
	private Dialog dialog;
	private TextView tv_im;
	private PermissionHelper helper;
	/**
	 * Passed as the size argument to BitmapUtils.saveBitmapToFile when the cropped head image is
	 * saved.
	 */
	private static final int maskSize = 819200;

	private tb_ContactDao contactDao;

	/**
	 * Target path of the saved head image; reset to "" each time setImageToView runs and set only
	 * when the result carries extras.
	 */
	private String userMaskPath = "";	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail);
		contactDao = ((DemoApplication) getApplication()).daoSession.getTb_ContactDao();
		// Registers this instance globally; onDestroy clears it again.
		ActivityBean.contactsDetail = this;
		// Read before initData, which uses bean throughout, so this order must be kept.
		bean = (tb_Contact) getIntent().getSerializableExtra("contactsInfo");
        helper=new PermissionHelper(this);
		initData();
	}

	@Override
	protected void onDestroy() {
		// Clears the global only if it still points here, so a newer instance that has since
		// registered itself is not wiped.
		if (ActivityBean.contactsDetail == this) {
			ActivityBean.contactsDetail = null;
		}
		super.onDestroy();
	}

	protected void initData() {
		contact_history_visit = (LinearLayout) findViewById(R.id.contact_history_visit);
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
		tv_email = (EditText) findViewById(R.id.tv_email);
		tv_email1 = (TextView) findViewById(R.id.tv_email1);
		tv_des = (TextView) findViewById(R.id.tv_des);
		line5 = findViewById(R.id.line5);
		line7 = findViewById(R.id.line7);
		tv_company1 = (TextView) findViewById(R.id.tv_company1);
		tv_work = (TextView) findViewById(R.id.tv_work);
		tv_im = (TextView) findViewById(R.id.tv_im);
		ll_set_importent = (LinearLayout) findViewById(R.id.ll_set_importent);
		Loger.e(getClass(), bean.getId()+"contactid");
		Loger.e(getClass(), UserInfoUtils.getUser_id()+"userid");
		mBettwenOfTitle.setText("详细资料");
		mRightOfTitle.setText("编辑");
		mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
		// The edit action is offered only for type "2" contacts and only when the caller did not
		// pass isStore=true.
		if(!"2".equals(bean.getType()) || getIntent().getBooleanExtra("isStore", false)) {
			mRightOfTitle.setVisibility(View.INVISIBLE);
		}
		mLeftOfTitle.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		ss_important.setSlideListener(this);
		tv_phone.setOnClickListener(this);
		ci_head.setOnClickListener(this);
		mRightOfTitle.setOnClickListener(this);
		tv_im.setOnClickListener(this);
		contact_history_visit.setOnClickListener(this);

		if ("1".equals(bean.getImportant())) {
			iv_important.setVisibility(View.VISIBLE);
		} else {
			iv_important.setVisibility(View.INVISIBLE);
		}
		// Type "2" contacts hide the email, work and line rows, show the company name both as text
		// and as the tag, use remark as the description, and turn tv_im into a start-visit button
		// with the history row shown.
		if("2".equals(bean.getType())) {		
			tv_work.setVisibility(View.GONE);
			line7.setVisibility(View.GONE);
			tv_email1.setVisibility(View.GONE);
			tv_email.setVisibility(View.GONE);
			line5.setVisibility(View.GONE);
			tv_company.setText(bean.getCompany_name());			
			tv_im.setVisibility(View.GONE);
			if(StringUtil.isEmpty(bean.getRemark())) {
				et_des.setText("");
			} else {
				et_des.setText(bean.getRemark());
			}
			tv_type.setBackgroundResource(R.drawable.contacts_textview);
			tv_type.setTextColor(Color.parseColor("#4fa5d5"));
			tv_type.setText(bean.getCompany_name());
			if(StringUtil.isEmpty(bean.getDepartment_name()) && StringUtil.isEmpty(bean.getPosition_name())) {
				tv_department.setVisibility(View.INVISIBLE);
			} else {
				tv_department.setVisibility(View.VISIBLE);
				// Joins department and position with two spaces, using "" for an empty part; for
				// example department "Sales" with no position gives "Sales  ".
				tv_department.setText((StringUtil.isEmpty(bean.getDepartment_name()) ? "" : bean.getDepartment_name())+"  "+(StringUtil.isEmpty(bean.getPosition_name()) ? "" : bean.getPosition_name()));
			}
			tv_im.setText("开始拜访");
			tv_im.setVisibility(View.VISIBLE);
			contact_history_visit.setVisibility(View.VISIBLE);
		} else {
			// For other types the chat button is hidden only when the contact's id equals the
			// logged-in user's id, so users cannot chat with themselves.
			if(!bean.getId().equals(String.valueOf(UserInfoUtils.getUser_id()))) {
				tv_im.setVisibility(View.VISIBLE);
			} else {
				tv_im.setVisibility(View.GONE);
			}
			tv_company1.setText("区域");
			tv_des.setText("个性签名");		
			et_des.setHint("暂无签名");
			tv_work.setVisibility(View.VISIBLE);
			line7.setVisibility(View.VISIBLE);
			if(!StringUtil.isEmpty(bean.getCompany_address())) {
				tv_company.setText(bean.getCompany_address());
			} else {
				tv_company.setText("");
				tv_company.setHint("暂无负责区域");
			}
			if(!StringUtil.isEmpty(bean.getEmail())) {
				tv_email.setText(bean.getEmail());
			} else {
				tv_email.setText("");
			}
			if(StringUtil.isEmpty(bean.getSignature())) {
				et_des.setText("");
			} else {
				et_des.setText(bean.getSignature());
			}
			// The green tag shows the department field, a different field from the department_name
			// used in the line below.
			if(StringUtil.isEmpty(bean.getDepartment())) {					
				tv_type.setVisibility(View.INVISIBLE);
			} else {
				tv_type.setVisibility(View.VISIBLE);
				tv_type.setBackgroundResource(R.drawable.contacts_textview1);
				tv_type.setTextColor(Color.parseColor("#c4deae"));
				tv_type.setText(bean.getDepartment());
			}
			if(StringUtil.isEmpty(bean.getDepartment_name()) && StringUtil.isEmpty(bean.getPosition_name())) {					
			    tv_department.setVisibility(View.INVISIBLE);
			} else {
				tv_department.setVisibility(View.VISIBLE);
				tv_department.setText((StringUtil.isEmpty(bean.getDepartment_name()) ? "" : bean.getDepartment_name())+"  "+(StringUtil.isEmpty(bean.getPosition_name()) ? "" : bean.getPosition_name()));
			}
			// Sets IsRefush.guyRefush before opening the work page in read-only "isOther" mode
			// with this contact's id, name, signature and head.
			tv_work.setOnClickListener(new View.OnClickListener() {				
								
				@Override
				public void onClick(View v) {
					IsRefush.guyRefush = true;
					Intent intent = new Intent(ContactsDetailActivity.this, MyWorkTypeActivity.class);
					intent.putExtra("userId", bean.getId());
					intent.putExtra("nickName", bean.getUsername());
					intent.putExtra("signature", bean.getSignature());
					intent.putExtra("head", bean.getHead());					
					intent.putExtra("isOther", true);	
					startActivity(intent);
				}
			});
		}
		
		String headPath = bean.getHead();
		Log.e("headPath", String.valueOf(headPath));
		if (!StringUtil.isEmpty(bean.getHead())) {
			// Unless opened from a contact visit, the head path gets "_50_50" inserted before its
			// last dot; for example "img/a.jpg" becomes "img/a_50_50.jpg".
			if (!getIntent().getBooleanExtra("isContactVisit", false)) {					
				headPath = headPath.substring(0,
						headPath.lastIndexOf("."))
						+ "_50_50"
						+ headPath.substring(headPath.lastIndexOf("."),
								headPath.length());
			}
			MyUtils.showUserMask(this, headPath, ci_head, false);
		}
		if(StringUtil.isEmpty(bean.getName())){
			tv_name.setText(bean.getUsername());
		}else{
			tv_name.setText(bean.getName());
		}		
		// Runs after the type branch, so it overrides the tv_work and line7 visibility set there:
		// with no important value the switch row and work link are hidden; otherwise the switch is
		// set to match "1".
		if(StringUtil.isEmpty(bean.getImportant())) {
			ll_set_importent.setVisibility(View.GONE);
			tv_work.setVisibility(View.GONE);
			line7.setVisibility(View.GONE);
		} else {
			tv_work.setVisibility(View.VISIBLE);
			line7.setVisibility(View.VISIBLE);
			ll_set_importent.setVisibility(View.VISIBLE);			
			if("1".equals(bean.getImportant())) {
				ss_important.setState(true);
			} else {
				ss_important.setState(false);
			}
		}		
		tv_phone.setText(bean.getPhone());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.tv_delete) {
			// deleting is not supported here
		} else if (v.getId() == R.id.tv_phone) {
			// Asks for confirmation before dialling; the negative button does nothing beyond
			// letting the dialog close.
			new AlertDialog(ContactsDetailActivity.this)
			.builder()
			.setMsg(
					"您确定要给"
							+ tv_name.getText()
									.toString()
									.trim()
							+ "(" + tv_phone.getText()
									.toString()
									.trim() + ")拨打电话？")
			.setNegativeButton("", new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			})
			.setPositiveButton(
					"呼叫", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
                              //判断android版本，6.0及以上调用新的方法判断权限
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								int hasCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
								if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
									if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
										requestPermissions(
												new String[] { Manifest.permission.CALL_PHONE },
												DemoApplication.REQUEST_CODE_ASK_PERMISSIONS);
										return;
									}
									helper.showMissingPermissionDialog();
									return;
								}
							Intent intent = new Intent(
									Intent.ACTION_CALL,
									Uri.parse("tel:"
											+ tv_phone
											.getText()
											.toString()
											.trim()));
							startActivity(intent);
							}
							else{
								Intent intent = new Intent(
										Intent.ACTION_CALL,
										Uri.parse("tel:"
												+ tv_phone
												.getText()
												.toString()
												.trim()));
								startActivity(intent);
							}

						}
					}
			).show();
		} else if (v.getId() == R.id.titlelayout_right) {
			// Hands the same bean to the editor; this screen does not reload it on return.
			Intent intent = new Intent(this, EditContactsActivity.class);
			intent.putExtra("contactsInfo", bean);			
			startActivity(intent);
		} else if(v.getId() == R.id.tv_im) {
			if("2".equals(bean.getType())) {
				Intent intents = new Intent();
				EditOptionContentParams contentParams = new EditOptionContentParams();
				// Creates a local visit record for this contact using the model id stored under
				// "KFBF"; the returned id, turned into a string, names the visit in both the
				// params and the extras.
				String tourStoreId = CreateVisitStoreHelper.createOneLocalContact(bean, "1111", bean.getCompany_address(), UserInfoUtils.getModeId_HashMap().get("KFBF"))+"";
				intents.setClass(this, BeginVisiteStoreActivity.class);
				contentParams.setOptionList(getFirstOptionList(UserInfoUtils.getModeId_HashMap().get("KFBF")+""));
				contentParams.setStoreName(bean.getName());
				// The visit starts at option index 1, with the list built from the top-level
				// options of the same model.
				contentParams.setCurOptionIndex(1);
				contentParams.setCurTourStoreId(tourStoreId);
				intents.putExtra("contentParams", contentParams);
				intents.putExtra("tourStoreId", tourStoreId);
				intents.putExtra("store_address", bean.getCompany_address());
				intents.putExtra("isContact", true);
				startActivity(intents);
				// Closes this screen so that going back from the visit does not return here.
				finish();
			} else {
				RongIM.getInstance().startPrivateChat(this, bean.getId(), bean.getUsername());
				if(activity != null)
					activity.finish();
				finish();
			}
		} else if(v.getId() == R.id.contact_history_visit) {
			Intent visit = new Intent(this, ContactVisitHistoryActivity.class);
			visit.putExtra("contactsInfo", bean);
			visit.putExtra("modelName", getIntent().getStringExtra("modelName"));
			startActivity(visit);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the call request raised in onClick is handled; on grant the call starts with the
		// number then on screen, otherwise the missing-permission dialog is shown.
		if (requestCode == DemoApplication.REQUEST_CODE_ASK_PERMISSIONS) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(
						Intent.ACTION_CALL,
						Uri.parse("tel:"
								+ tv_phone
								.getText()
								.toString()
								.trim()));
				startActivity(intent);
            return;
			}
			helper.showMissingPermissionDialog();
		}
	}

	@Override
	public void open() {
		// The first callback after flag is false is swallowed, because flag is reset to false in
		// setImportant and onFailure before the switch is set back to the bean's value.
		if (flag) {
			important = "1";
			setImportant();
			// Runs right after setImportant starts the request, so the local row changes without
			// waiting for the server reply.
			changeImportant(1);
		} else {
			flag = true;
		}
	}

	@Override
	public void close() {
		if (flag) {
			important = "0";
			setImportant();
			changeImportant(0);
		} else {
			flag = true;
		}
	}

	/**
	 * 修改本地联系人的重要标记
	 * 
	 * @param important
	 */
	private void changeImportant(int important) {
		// Updates only the row that matches the current user, this contact's id and the current
		// seller, binding the int flag as the important value.
		String UPDATA_DATA = "UPDATE TB__CONTACT  SET important = ?"
				+ " where userId=? and Id= ? and sellerId=?";
		contactDao.getDatabase().execSQL(UPDATA_DATA, new Object[] { important,
				UserInfoUtils.getUser_id(), bean.getId(),
				UserInfoUtils.getSeller_id() });
	}

	/**
	 * 设置重要联系人
	 */
	private void setImportant() {
		// With no network no request is sent and the switch is set back to the bean's stored
		// value.
		if (!MyUtils.isNetworkAvailable(this)) {
			ToastUtils.show(this, "网络不可用，请检查网络");
			// With no network the switch is put back to the bean's stored value and nothing is
			// sent. flag is cleared first, so the open/close the reset raises is swallowed.
			flag = false;
			if (bean.getImportant().equals("1")) {
				ss_important.setState(true);
			} else {
				ss_important.setState(false);
			}
			return;
		}
		SetImportantRequest request = new SetImportantRequest(this);
		request.user_id = String.valueOf(UserInfoUtils.getUser_id());
		request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		request.id = bean.getId();
		// Sends the contact's type along with its id, so the server gets both values together.
		request.type = bean.getType();
		request.important = important;
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// The server's returned "important" value, not the local field, decides the badge,
				// the bean value and the stored row; insertOrReplace persists the whole bean and
				// IsRefush.isRefush is set. Any exception is only printed.
				try {
					dialog.setCancelable(true);
					dialog.cancel();
					if (conJsonObject.getString("important").equals("1")) {
						iv_important.setVisibility(View.VISIBLE);
					} else {
						iv_important.setVisibility(View.INVISIBLE);
					}	
					bean.setImportant(conJsonObject.getString("important"));
					contactDao.insertOrReplace(bean);
					IsRefush.isRefush = true;
					ToastUtils.show(ContactsDetailActivity.this, "修改成功");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg) {
				Loger.e("fail", msg);
				ToastUtils.show(ContactsDetailActivity.this, msg);
				dialog.setCancelable(true);
				dialog.cancel();
				// On failure the dialog closes, flag is cleared and the switch goes back to the
				// bean's value, which was left unchanged.
				flag = false;
				if (bean.getImportant().equals("1")) {
					ss_important.setState(true);
				} else {
					ss_important.setState(false);
				}

			}
		});
		request.startRequestWithoutAnimation();
		// The loading dialog is created after the request starts and is made non-cancelable until
		// a callback closes it.
		dialogUtil = new DialogUtils(this);
		dialog = dialogUtil.showSquareLoadingDialog("正在修改");
		dialog.setCancelable(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Nothing is done when picking, shooting or cropping is abandoned.
		if (resultCode == RESULT_CANCELED)
			return;
		// Request code 0 passes the returned URI to UserpicUtil.startPhotoZoom; code 1 does the
		// same with the shot written to temp_faceImage.jpg, if UserpicUtil.hasSdcard() allows;
		// code 2 is the final result, passed to setImageToView when data is present.
		switch (requestCode) {
		case 0:
			UserpicUtil.startPhotoZoom(this, data.getData());
			break;
		case 1:
			if (UserpicUtil.hasSdcard()) {
				// tempfile
				File tempFile = new File(Constants.basic_dir,
						"temp_faceImage.jpg");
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
		}
	}

	/**
	 * save the cut photo
	 * 
	 * @param data
	 */
	public void setImageToView(Intent data) {
		// The new head bitmap comes from the "data" extra and is shown at once; after a successful
		// save to faceImage.jpg the temporary shot file is deleted, and after a failed save a
		// toast is shown and the temp file stays.
		Bundle extras = data.getExtras();
		String tempPath = Constants.basic_dir + File.separatorChar
				+ "temp_faceImage.jpg";
		userMaskPath = "";
		if (extras != null) {
			userMaskPath = Constants.basic_dir + File.separatorChar
					+ "faceImage.jpg";
			Bitmap photo = extras.getParcelable("data");
			ci_head.setImageBitmap(photo);
			if (BitmapUtils.saveBitmapToFile(photo, userMaskPath, maskSize)) {
				// 删除临时裁切文件
				FileUtils.deleteFile(tempPath);
			} else {
				ToastUtils.show(this, "本地更换头像失败");
			}
		}

	}

	/**
	 * 根据sign和Realize_model_id获取用户首次需要选择的选项
	 * 
	 * @param Realize_model_id
	 * @return
	 */
	public List<tb_Option> getFirstOptionList(String Realize_model_id) {
		// Selects the options with parent_id 0, the current seller, sign 4 and the given model id,
		// sorted by their Order field ascending; an empty list comes back when none match.
		tb_OptionDao optionDao = DemoApplication.getInstance().daoSession
				.getTb_OptionDao();
		QueryBuilder<tb_Option> optionQB = optionDao.queryBuilder()
				.where(tb_OptionDao.Properties.Parent_id.eq(0))
				.where(tb_OptionDao.Properties.Seller_id
						.eq(UserInfoUtils.getSeller_id()))
				.where(tb_OptionDao.Properties.Sign.eq(4))
				.where(tb_OptionDao.Properties.Realize_model_id
						.eq(Realize_model_id));
		List<tb_Option> optionList = optionQB
				.orderAsc(tb_OptionDao.Properties.Order).list();
		return optionList;
	}

}
