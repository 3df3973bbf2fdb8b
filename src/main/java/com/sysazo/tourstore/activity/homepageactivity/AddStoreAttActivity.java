/*
 * Lets the user create, edit or delete one store attribute. onCreate reads the attribute-type
 * labels and, when editing, the existing StoreAttributeModel from the intent. initView fills the
 * name field and shows delete only in edit mode, and initData turns the labels into radio buttons
 * whose selection is kept as a numeric code in checkAttType. saveAtt and deleteAtt send a request
 * with the seller and user ids and block the screen with a non-cancelable loading dialog. On
 * success they set IsRefush.storeAtt and close the activity.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysazo.approve.util.StringUtil;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.StoreAttributeModel;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.DeleteStoreAttRequest;
import com.sysazo.tourstore.request.SaveStoreAttRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddStoreAttActivity extends BaseShotImageActivity implements View.OnClickListener {

	/**
	 * Type labels from the "att_type" extra; initData drops the first entry before it builds any
	 * buttons.
	 */
	private ArrayList<String> names; // RadioGroup 数据
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private RadioGroup tg_att_type;
	private EditText et_att_name;
	/**
	 * Selected type code: 1 门店状态, 2 门店级别, 3 门店类型, 4 门店面积, and 0 when nothing known is selected;
	 * saveAtt refuses to send while it is 0.
	 */
	private int checkAttType;
	private DialogUtils dialogUtils;
	/**
	 * Loading dialog shared by both requests; their callbacks make it cancelable again before
	 * cancelling it.
	 */
	private Dialog dialog;
	/**
	 * Null when adding a new attribute; this choice switches create and edit behaviour in
	 * initView, saveAtt and deleteAtt.
	 */
	private StoreAttributeModel attributeModel;
	private TextView tv_delete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_store_att);
		names = (ArrayList<String>) this.getIntent().getSerializableExtra("att_type");
		attributeModel = (StoreAttributeModel) this.getIntent().getSerializableExtra("data");
		dialogUtils = new DialogUtils(this);
		// initView must run after attributeModel is read, because it sets the name text and delete
		// visibility from it.
		initView();
		initData();
	}

	private void initData() {
		// Removes the first label, so the list must hold at least one entry or remove(0) throws.
		names.remove(0);
		for (int i = 0; i < names.size(); i++) {
			final RadioButton rb = new RadioButton(this);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 10, 0, 10);
			rb.setLayoutParams(params);
			// The label is kept as the tag so the listener below can map the button back to a type
			// code.
			rb.setTag(names.get(i));
			rb.setText(names.get(i));
			tg_att_type.addView(rb);
			// In edit mode the button matching the model's type_name is pre-checked, e.g.
			// type_name "门店级别" checks that button and sets checkAttType to 2. The code is set here
			// directly because setChecked runs before the listener is attached, so the listener
			// does not fire for this first check.
			if (attributeModel != null && attributeModel.getType_name().equals(names.get(i))) {
				rb.setChecked(true);
				if (names.get(i).equals("门店状态")) {
					checkAttType = 1;
				} else if (names.get(i).equals("门店级别")) {
					checkAttType = 2;
				} else if (names.get(i).equals("门店类型")) {
					checkAttType = 3;
				} else if (names.get(i).equals("门店面积")) {
					checkAttType = 4;
				}
			}
			rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only the newly checked button updates the code; the one being unchecked is
					// ignored. An unknown label resets the code to 0, which blocks saving.
					if (isChecked) {
						if (((String) rb.getTag()).equals("门店状态")) {
							checkAttType = 1;
						} else if (((String) rb.getTag()).equals("门店级别")) {
							checkAttType = 2;
						} else if (((String) rb.getTag()).equals("门店类型")) {
							checkAttType = 3;
						} else if (((String) rb.getTag()).equals("门店面积")) {
							checkAttType = 4;
						} else {
							checkAttType = 0;
						}
					}

				}
			});
		}
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		tg_att_type = (RadioGroup) findViewById(R.id.tg_att_type);
		et_att_name = (EditText) findViewById(R.id.et_att_name);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		
		if (attributeModel != null) {
			et_att_name.setText(attributeModel.getName());
			tv_delete.setVisibility(View.VISIBLE);
		} else {
			tv_delete.setVisibility(View.GONE);
		}
		mBettwenOfTitle.setText("门店属性");
		mRightOfTitle.setVisibility(View.VISIBLE);
		mRightOfTitle.setText("完成");
		mRightOfTitle.setBackgroundColor(0x0);
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_delete:
			deleteAtt();
			break;
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.titlelayout_right:
			saveAtt();
		default:
			break;
		}

	}

	public void saveAtt() {
		// Both a known type and a non-empty name are required before any request is built.
		if (checkAttType == 0 || StringUtil.isEmpty(et_att_name.getText().toString())) {
			ToastUtils.show(this, "请查看门店属性类别和名称是否全部填写");
			return;
		}

		SaveStoreAttRequest request = new SaveStoreAttRequest(this);
		request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		request.user_id = String.valueOf(UserInfoUtils.getUser_id());
		if (attributeModel != null) {
			request.id = attributeModel.getId();
		} else {
			// "0" is sent for a new attribute and the model's id otherwise, so the same request
			// both creates and updates.
			request.id = "0";
		}
		request.name = et_att_name.getText().toString();
		// The code goes out as text, e.g. "2" for 门店级别.
		request.type = String.valueOf(checkAttType);
		request.color = "";
		request.sort = "";
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				dialog.setCancelable(true);
				dialog.cancel();
				ToastUtils.show(AddStoreAttActivity.this, "提交成功");
				finish();
				IsRefush.storeAtt = true;
			}

			@Override
			public void onFailure(String errString) {
				ToastUtils.show(AddStoreAttActivity.this, errString);
				dialog.setCancelable(true);
				dialog.cancel();
			}
		});
		request.startRequestWithoutAnimation();
		dialog = dialogUtils.showSquareLoadingDialog("正在保存");
		// Non-cancelable so the user cannot dismiss it while the request is pending.
		dialog.setCancelable(false);
	}

	/**
	 * Deletes the attribute being edited; the delete button is visible only when attributeModel is
	 * set.
	 */
	public void deleteAtt() {
		DeleteStoreAttRequest request = new DeleteStoreAttRequest(this);
		request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		request.user_id = String.valueOf(UserInfoUtils.getUser_id());
		if (attributeModel != null) {
			request.id = attributeModel.getId();
		} else {
			request.id = "0";
		}
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				dialog.setCancelable(true);
				dialog.cancel();
				ToastUtils.show(AddStoreAttActivity.this, "删除成功");
				finish();
				IsRefush.storeAtt = true;
			}

			@Override
			public void onFailure(String errString) {
				ToastUtils.show(AddStoreAttActivity.this, errString);
				dialog.setCancelable(true);
				dialog.cancel();
			}
		});
		request.startRequestWithoutAnimation();
		dialog = dialogUtils.showSquareLoadingDialog("正在删除");
		dialog.setCancelable(false);
	}
}
