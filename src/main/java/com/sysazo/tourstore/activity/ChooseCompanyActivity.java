/*
 * Lists the current user's saved companies for the current seller from the local TB_ALLCOMPANY
 * table, newest first, and returns the one tapped to the caller. The list is read on create, and
 * read again in onStart whenever MyTools.is_company_refesh is set; onStart then clears that flag.
 * The right title button opens AddCompanyActivity and the left one closes the screen.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.adapters.CompanyListAdapter;
import com.sysazo.tourstore.bean.CompanyBean;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.SqliteUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import java.io.Serializable;
import java.util.ArrayList;

public class ChooseCompanyActivity extends BaseShotImageActivity implements View.OnClickListener {

	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private ListView lv_company;
	private ArrayList<CompanyBean> companys;
	private CompanyListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_company);
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Rebuilding both list and adapter replaces the companys field, which the item click
		// listener reads, so a tap maps to the same list the adapter shows.
		if (MyTools.is_company_refesh) {
			GetCompanyData();
			adapter = new CompanyListAdapter(this, companys);
			lv_company.setAdapter(adapter);
			MyTools.is_company_refesh=false;
		}
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		lv_company = (ListView) findViewById(R.id.lv_company);

		mBettwenOfTitle.setText("选择公司");
		mRightOfTitle.setText("添加公司");
		// #00000000 has zero alpha, so the right title background is fully transparent.
		mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setOnClickListener(this);
		
		GetCompanyData();
		adapter = new CompanyListAdapter(this, companys);
		lv_company.setAdapter(adapter);
		lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The chosen CompanyBean goes back under "company" with result code 0x111, that is
				// 273.
				intent.putExtra("company", (Serializable)companys.get(position));
				setResult(0x111, intent);
				finish();
			}
		});
	}

	private void GetCompanyData() {
		companys = new ArrayList<CompanyBean>();
		String SELECT_DATA1 = "select * from TB_ALLCOMPANY where userId=" + UserInfoUtils.getUser_id()
				+ " and sellerId=" + UserInfoUtils.getSeller_id() + " Order by createdate desc ";
		Cursor cursor = SqliteUtil.selset(SELECT_DATA1);
		// Column 0 is skipped. Columns 1 to 6 map by position to address, area, city, id, name and
		// province, so this depends on the table's column order.
		while (cursor.moveToNext()) {
			CompanyBean bean = new CompanyBean();
			bean.setAddress(cursor.getString(1));
			bean.setArea(cursor.getString(2));
			bean.setCity(cursor.getString(3));
			bean.setId(cursor.getString(4));
			bean.setName(cursor.getString(5));
			bean.setProvince(cursor.getString(6));
			companys.add(bean);
		}
		cursor.close();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_right) {
			Intent intent = new Intent(this, AddCompanyActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.titlelayout_left) {
			finish();
		}
	}

}
