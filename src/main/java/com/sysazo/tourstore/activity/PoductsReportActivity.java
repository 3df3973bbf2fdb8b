/*
 * Lists the product surveys saved in the local greenDAO database for one store, the current user
 * and one option, with the store ID, option ID and title taken from the launching intent. The list
 * is rebuilt from the database on every onStart. The adapter can also ask for a rebuild by sending
 * message 0 to mHandler. A header row shows the survey count. When no survey matches, the list is
 * hidden and an add-product panel is shown instead. Both the panel and the header's add button
 * open SelectBrandProductActivity with the same store, option and title.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.ProductSurveyAdapter;
import com.sysazo.tourstore.bean.AddProductSurveyParams;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyAsyncTask;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Survey;
import de.greenrobot.daoexample.tb_SurveyDao;

import java.util.List;

/**
 * 多品牌品牌页面
 * 
 */
public class PoductsReportActivity extends BaseActivity implements
		View.OnClickListener {

	private PoductsReportActivity instance;
	XListView lv_comment;

	RelativeLayout rl_add_product;
	private ProductSurveyAdapter adapter;
	TextView tv_surveyTotal;
	MyAsyncTask task;
	RelativeLayout header_add_product;
	private String tourStoreId,firstOptionId;
	AddProductSurveyParams params;
	DialogUtils dialogUtil;
	private String title;

	/**
	 * Handed to the adapter so it can ask for a reload: a message with what 0 rebuilds the list
	 * from the database, and any other code is ignored.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initData();
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poducts_report);
		// initUI has to run first, because it sets instance and lv_comment, and
		// addSurveyListHeader inflates with instance and adds the header to lv_comment.
		initUI();
		addSurveyListHeader();
	}

	@Override
	protected void onStart() {
		// Runs each time the page becomes visible, so surveys added on SelectBrandProductActivity
		// appear on return without a manual refresh.
		initData();
		super.onStart();
	}
	@Override
	public void initData() {
		getSurveyList();
	}
	private void setTitleBarRightButton(){
		tv_right.setText("");
		tv_right.setVisibility(View.VISIBLE);
		// 24 dp converted to pixels, so the right title button is a 24 dp square on any screen
		// density.
		int width_height = BitmapUtils.dip2px(instance, 24f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width_height, width_height);
		tv_right.setLayoutParams(params);
		tv_right.setBackgroundResource(R.drawable.btn_scan_product_select);
	}
	@Override
	protected void initUI() {
		instance = this;
		lv_comment = (XListView) findViewById(R.id.lv_comment);
		rl_add_product = (RelativeLayout) findViewById(R.id.rl_add_product);
		tourStoreId = getIntent().getStringExtra("tourStoreId");//在此再次获取门店ID
		firstOptionId = getIntent().getStringExtra("firstOptionId");
		title = getIntent().getStringExtra("title");
		lv_comment.setVisibility(View.VISIBLE);
		lv_comment.setPullRefreshEnable(false);
		lv_comment.setPullLoadEnable(false);
		lv_comment.setRefreshTime(TimeUtil.getXListTime());
		lv_comment.setFooterDividersEnabled(false);
		lv_comment.hideFootView(true);
		init(title, "",true);
		rl_add_product.setOnClickListener(this);
		setTitleBarRightButton();
	}
	@Override
	public void rightOnclickEvent() {
		super.rightOnclickEvent();
	}
	/**
	 * 从本地获取提报的产品列表
	 */
	private void getSurveyList() {
		tb_SurveyDao surveyDao = DemoApplication.getInstance().daoSession.getTb_SurveyDao();

		// The chained where calls are combined with AND, so only rows matching this store, the
		// current user and this option are returned.
		List<tb_Survey> list = surveyDao
				.queryBuilder()
				.where(tb_SurveyDao.Properties.Visitstore_id.eq(tourStoreId))
				.where(tb_SurveyDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()))
				.where(tb_SurveyDao.Properties.Option_id.eq(firstOptionId)).list();
		int size = list.size();
		// With matches, the count goes into the header and a new adapter replaces the old one.
		// Without matches, the list is hidden and the add-product panel is shown, so the page
		// still has a way to add a product.
		if (list != null && size > 0) {
			setSurveyTotals4Header(size);
			adapter = new ProductSurveyAdapter(instance, list,mHandler);
			lv_comment.setAdapter(adapter);

			rl_add_product.setVisibility(View.GONE);
			lv_comment.setVisibility(View.VISIBLE);
		} else {
			rl_add_product.setVisibility(View.VISIBLE);
			lv_comment.setVisibility(View.GONE);
		}
	}
	/** 添加头部视图 */
	private void addSurveyListHeader() {
		// Called once from onCreate. Calling it again would add a second header to the same list.
		View headerView = LayoutInflater.from(instance).inflate(
				R.layout.list_header_survey, null);

		header_add_product = (RelativeLayout) headerView
				.findViewById(R.id.header_add_product);
		tv_surveyTotal = (TextView) headerView.findViewById(R.id.tv_surveyTotal);

		lv_comment.addHeaderView(headerView);
		header_add_product.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		// Both the empty-state panel and the header button lead to the same selection page.
		switch (v.getId()) {
		case R.id.rl_add_product:
			go2SelectBrandProductActivity();
			break;
		case R.id.header_add_product:
			go2SelectBrandProductActivity();
			break;
		}
	}

	/** 打开选择品牌产品页面 */
	private void go2SelectBrandProductActivity() {
		Intent intent = new Intent(instance, SelectBrandProductActivity.class);
		intent.putExtra("tourStoreId", tourStoreId);
		intent.putExtra("firstOptionId", firstOptionId);
		intent.putExtra("firstOptionName", title);
		startActivity(intent);
	}
	
	/** 设置已提报产品总数 */
	private void setSurveyTotals4Header(int pTotal) {
		SpannableStringBuilder str = new SpannableStringBuilder(getString(R.string.survey_list_items_total_prefix));

		// Example: with a 3-character prefix and pTotal 12, startPosi is 3 and endPosi is 5, so
		// only the digits "12" get the colour and the suffix stays plain.
		int startPosi = str.length();
		int endPosi = str.length() + String.valueOf(pTotal).length();

		str.append(pTotal + getString(R.string.survey_list_items_total_suffix));

		// The span must be set after the append, because the range 3 to 5 in the example does not
		// exist until the number is added.
		str.setSpan(new ForegroundColorSpan(0xFF33C5B8), startPosi, endPosi,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		tv_surveyTotal.setText(str);
	}
}
