package com.sysazo.tourstore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

/**
 * 添加公司: 存入本地公司表, 选择公司页面返回时刷新; 公司随联系人一起提交到服务器
 */
public class AddCompanyActivity extends BaseShotImageActivity implements View.OnClickListener {

	private EditText et_company_name, et_province, et_city, et_area, et_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_company);
		et_company_name = (EditText) findViewById(R.id.et_company_name);
		et_province = (EditText) findViewById(R.id.et_province);
		et_city = (EditText) findViewById(R.id.et_city);
		et_area = (EditText) findViewById(R.id.et_area);
		et_address = (EditText) findViewById(R.id.et_address);
		((TextView) findViewById(R.id.titlelayout_bettwen)).setText("添加公司");
		TextView right = (TextView) findViewById(R.id.titlelayout_right);
		right.setText("保存");
		right.setOnClickListener(this);
		findViewById(R.id.titlelayout_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.titlelayout_right) {
			String name = et_company_name.getText().toString().trim();
			if (StringUtil.isEmpty(name)) {
				et_company_name.setError("公司名称不能为空");
				return;
			}
			SqliteUtil.mSQLiteDatabase.execSQL(
					"insert into TB_ALLCOMPANY (address,area,city,companyId,name,province,userId,sellerId,createdate) values (?,?,?,?,?,?,?,?,?)",
					new Object[] { et_address.getText().toString().trim(), et_area.getText().toString().trim(),
							et_city.getText().toString().trim(), "", name, et_province.getText().toString().trim(),
							UserInfoUtils.getUser_id(), UserInfoUtils.getSeller_id(), System.currentTimeMillis() + "" });
			MyTools.is_company_refesh = true;
			finish();
		}
	}
}
