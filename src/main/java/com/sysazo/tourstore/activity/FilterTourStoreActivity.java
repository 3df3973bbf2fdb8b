/*
 * Filter screen for the tour store list, with one choice for month and one for region. The choices
 * are kept in FilterInfoPrefer, and initData shows the saved values when the screen opens. A value
 * equal to R.string.filter_default means "no limit". The month picker writes straight into the
 * date TextView, while SelectCityActivity4Filter returns the region through onActivityResult as
 * "filterCity". The confirm button saves both values, the "全部不限" title button saves the default
 * for both, and each then returns RESULT_OK and closes.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.util.FilterInfoPrefer;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import roboguice.inject.InjectView;

/**
 * 筛选条件
 */
public class FilterTourStoreActivity extends BaseActivity implements View.OnClickListener{
	public static String TAG = "FilterTourStoreActivity : ";
	private FilterTourStoreActivity instance;
	/**
	 * Used for both the province and the city picker, which are started with the literal 0.
	 */
	private static final int request_code_province_city = 0;
	// 按日期不限
	@InjectView(R.id.btn_filter_date_no_limit)
	RelativeLayout btn_date_no_limit;
	// 按月
	@InjectView(R.id.btn_filter_date_select_month)
	RelativeLayout btn_select_month;
	// 按地区，无限制
	@InjectView(R.id.btn_filter_city_no_limit)
	RelativeLayout btn_city_no_limit;
	
	// 按省
	@InjectView(R.id.btn_filter_date_select_provice)
	RelativeLayout btn_select_provnice;
	// 按市
	@InjectView(R.id.btn_filter_date_select_city)
	RelativeLayout btn_select_city;
	
	// 确定
	@InjectView(R.id.btn_filter_ok)
	Button btn_filter_ok;
	
	// 按日期筛选的结果
	@InjectView(R.id.tv_filter_date_result)
	TextView tv_filter_date_result;
	// 按省份，城市筛选的结果
	@InjectView(R.id.tv_filter_city_result)
	TextView tv_filter_city_result;
	// 选择月份的结果
	private String date_result = "";
	// 选择地区的结果
	private String city_result = "";
	// 不限定制
	private String filter_default = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_tour_store_new);
		initUI();
		initData();
	}
	
	@Override
	public void rightOnclickEvent() {
		// Resets both choices to the default on screen and in preferences, so the list applies no
		// limit.
		super.rightOnclickEvent();
		// 设置显示不限结果
		
		btn_date_no_limit.setBackgroundResource(R.drawable.btn_filter_tour_store_option_yes);
		btn_city_no_limit.setBackgroundResource(R.drawable.btn_filter_tour_store_option_yes);
		tv_filter_city_result.setText(filter_default);
		tv_filter_date_result.setText(filter_default);
		
		FilterInfoPrefer.setFilterDate(filter_default);
		FilterInfoPrefer.setFilterCity(filter_default);
		// 返回访店列表页
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void initData() {
		// Saved values are shown as they are; a missing value, or one equal to the default, is
		// shown as the default, and only a real value switches its no-limit button to the "no"
		// background.
		date_result = FilterInfoPrefer.getFilterDate();
		city_result = FilterInfoPrefer.getFilterCity();
		// 如果没有设置过月份或月份为全部，则为不限
		if(StringUtil.isEmpty(date_result) || filter_default.equals(date_result)){
			date_result = filter_default;
		}else{
			btn_date_no_limit.setBackgroundResource(R.drawable.btn_filter_tour_store_option_no);
		}
		
		// 如果没有设置过地区或地区为全部，则为不限
		if(StringUtil.isEmpty(city_result) || filter_default.equals(city_result)){
			city_result = filter_default;
		}else{
			btn_city_no_limit.setBackgroundResource(R.drawable.btn_filter_tour_store_option_no);
		}
		
		// 设置筛选的结果，显示在页面上
		tv_filter_date_result.setText(date_result);
		tv_filter_city_result.setText(city_result);
	}

	@Override
	protected void initUI() {
		init("筛选", "全部不限", true);
		instance = this;
		filter_default = getString(R.string.filter_default);
		btn_date_no_limit.setOnClickListener(this);
		btn_select_month.setOnClickListener(this);
		btn_city_no_limit.setOnClickListener(this);
		btn_select_provnice.setOnClickListener(this);
		btn_select_city.setOnClickListener(this);
		btn_filter_ok.setOnClickListener(this);
	}
	
	/**
	 * 依靠传过来的值来显示筛选结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Backing out of the picker leaves the city filter unchanged. Any
		// other result expects data with "filterCity".
		if (resultCode == RESULT_CANCELED) {

		} else {
			// Both pickers share request code 0, so this one case handles both province and city
			// results.
			switch (requestCode) {
			case request_code_province_city:
				// 地区筛选的结果
				city_result = data.getStringExtra("filterCity");
				tv_filter_city_result.setText(city_result);
				break;

			default:
				break;
			}
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_filter_ok:
			setResult(RESULT_OK);
			
			// The date is read back from the TextView because the month picker writes its result
			// there; the city comes from city_result, set by onActivityResult or the no-limit
			// button.
			date_result = tv_filter_date_result.getText().toString();
			System.out.println("date_result : " + date_result);
			System.out.println("city_result : " + city_result);
			// 保存筛选条件
			FilterInfoPrefer.setFilterDate(date_result);
			FilterInfoPrefer.setFilterCity(city_result);
			
			finish();
			break;
		case R.id.btn_filter_date_no_limit:
			btn_date_no_limit.setBackgroundResource(R.drawable.btn_filter_tour_store_option_yes);
			date_result = filter_default;
			tv_filter_date_result.setText(filter_default);
			break;
		case R.id.btn_filter_date_select_month:
			btn_date_no_limit.setBackgroundResource(R.drawable.btn_filter_tour_store_option_no);
			// The picker is given the result TextView and fills it in directly; date_result is not
			// updated until confirm.
			MyUtils.showMonPicker(instance, tv_filter_date_result);
			break;
		case R.id.btn_filter_city_no_limit:
			btn_city_no_limit.setBackgroundResource(R.drawable.btn_filter_tour_store_option_yes);
			tv_filter_city_result.setText(filter_default);
			city_result = filter_default;
			break;
		case R.id.btn_filter_date_select_provice:
			btn_city_no_limit.setBackgroundResource(R.drawable.btn_filter_tour_store_option_no);
			// 按省份筛选
			Intent intent1 = new Intent(instance, SelectCityActivity4Filter.class);
			// false asks the picker for provinces and true for cities; both results come back
			// through onActivityResult.
			intent1.putExtra("isFilterCity", false);
			startActivityForResult(intent1, 0);
			break;
		case R.id.btn_filter_date_select_city:
			btn_city_no_limit.setBackgroundResource(R.drawable.btn_filter_tour_store_option_no);
			// 按市筛选
			Intent intent2 = new Intent(instance, SelectCityActivity4Filter.class);
			intent2.putExtra("isFilterCity", true);
			startActivityForResult(intent2, 0);
			break;
		}
	}

}
