/*
 * Shows one person's work plan for a day, week or month. The intent's "userid", "style" and "date"
 * extras go straight into a GetWorkPlanRequest, and a non-cancelable loading dialog covers it. On
 * success the parsed NowPlanBean backs a list whose rows show each entry's tomorrow_plan text. The
 * "style" value 1, 2 or 3 also picks the heading.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetWorkPlanRequest;
import com.sysazo.tourstore.request.NowPlanBean;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 本日/本周/本月工作计划
 */
public class NowPlanActivity extends BaseShotImageActivity implements View.OnClickListener {
	private Context context;
	private TextView now_work_plan;//表头
	private ListView plan_list;//数据
	private NowPlanBean bean;
	private PlanAdapter planAdapter;
	private Dialog dialog;
	private DialogUtils dialogUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nowplan_main);
		context = this;
		dialogUtils = new DialogUtils(context);
		// Views are looked up before the request starts, so the success callback finds plan_list
		// set.
		InitView();
		InitUrlData();
		// Reads "style" again for each test; if the extra is absent, equals on null throws, and
		// any other value leaves the layout's own heading.
		if(getIntent().getStringExtra("style").equals("1")){
			now_work_plan.setText("本日工作计划");
		}else if(getIntent().getStringExtra("style").equals("2")){
			now_work_plan.setText("本周工作计划");
		}else if(getIntent().getStringExtra("style").equals("3")){
			now_work_plan.setText("本月工作计划");
		}
	}

	/**
	 * 获取工作计划
	 */
	private void InitUrlData() {
		GetWorkPlanRequest request = new GetWorkPlanRequest(context);
		request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		request.user_id = getIntent().getStringExtra("userid");
		request.style = getIntent().getStringExtra("style");
		request.date = getIntent().getStringExtra("date");
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				Gson gson = new Gson();
				bean = gson.fromJson(conJsonObject.toString(), NowPlanBean.class);
				// Each success builds a fresh adapter over the new bean instead of notifying an
				// old one.
				planAdapter = new PlanAdapter();
				plan_list.setAdapter(planAdapter);
				dialog.setCancelable(true);
				dialog.cancel();
			}
			@Override
			public void onFailure(String errString) {
				ToastUtils.show(context, errString);
				dialog.setCancelable(true);
				dialog.cancel();
			}
		});
		request.startRequestWithoutAnimation();
		// Shown after the request starts and closed only by one of the callbacks above.
		dialog = dialogUtils.showSquareLoadingDialog("正在加载");
		dialog.setCancelable(false);
	}
	private void InitView() {
		now_work_plan = (TextView) findViewById(R.id.now_work_plan);
		plan_list    = (ListView) findViewById(R.id.plan_list);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_click:
			finish();
			break;
		}
	}
	
	/**
	 * 适配器
	 */
	public class PlanAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Row count comes straight from the current bean, which exists before this adapter is
			// created.
			return bean.getList().size();
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every position, and convertView is ignored. The text is
			// made selectable so the plan can be copied.
			View view = LayoutInflater.from(NowPlanActivity.this).inflate(R.layout.plan_item, null);
			TextView plan_item_content = (TextView) view.findViewById(R.id.plan_item_content);
			plan_item_content.setTextIsSelectable(true);
			plan_item_content.setText(bean.getList().get(position).getTomorrow_plan());
			return view;
		}
	}
	
	
	
}
