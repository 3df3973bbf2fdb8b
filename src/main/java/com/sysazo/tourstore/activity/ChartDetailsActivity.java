/*
 * Shows another user's visit feed: a header with their avatar, nickname, signature and three
 * counts, above a paged list of visit records. Pages of 10 come from one of two requests, chosen
 * by whether the login model's sign is "KFBF" (contact visits) or not (store visits). Results
 * build up in `list`, which the inner adapter draws; the header counts and per-day totals come
 * from the last response kept in `object`. onStart reloads page 1 only when the shared
 * IsRefush.guyRefush flag is set, and the row click handlers set that flag before opening a detail
 * screen.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.homepageactivity.VisitStoreDetailActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.ActivityBean;
import com.sysazo.tourstore.bean.ChartBean;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.MyWorkBean;
import com.sysazo.tourstore.bean.MyWorkListBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.ContactVisitListRequest;
import com.sysazo.tourstore.request.VisitStoreListRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ChartDetailsActivity是详情页，可以查看别人拜访门店的动态
 */
public class ChartDetailsActivity extends BaseShotImageActivity implements View.OnClickListener {

	private DialogUtils dialogUtil;
	private Dialog dialog;
	private XListView lv_main;
	/**
	 * Last successful response; getView reads "everydayCount" from it, so per-day totals for every
	 * row come from the most recently loaded page.
	 */
	private JSONObject object;// 请求返回的JSONObject对象
	/**
	 * One-based page number: raised by load-more, reset to 1 by refresh, and lowered again when a
	 * page after the first fails or the device is offline.
	 */
	private int page=1;
	private MyWorkBean bean;
	/**
	 * Rows from all loaded pages; cleared only when a page-1 response arrives, so earlier rows
	 * stay on screen until then.
	 */
	private ArrayList<MyWorkListBean> list = new ArrayList<MyWorkListBean>();
	private CircularImage iv_face;// 头像
	private TextView tv_nick_name;// 昵称
	private TextView tv_area;
	private TextView tv_month_count;// 昨日数量
	private TextView tv_percent_month;// 最近7天或本月数量
	private TextView tv_see_count;// 今日数量
	private TextView tv_work_signature;// 个性签名
	
	private MyAdapter adapter;
	/**
	 * Stays true until the first successful response creates the adapter; later responses only
	 * notify it.
	 */
	private boolean flag = true;
	private String nickName;
	private String signature;
	private String userid;
	private View headerView;
	private LinearLayout ll_bottom;//点击查看历史数据
	/**
	 * Date part of the row currently being bound; each getView call overwrites it.
	 */
	private String str_data;//日期
	/**
	 * Both dates are "yyyy-MM-dd" strings, compared with each row's date to label it 今日 or 昨日.
	 */
	private String yesterday_data;
	private String now_data;
	private String startdate;
	private String enddate;
	private ChartBean chartBean;
	private LoginModelBean loginModel;
	private ImageView iv_no_content;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mywork);
		// Publishes this instance through the shared static field on ActivityBean.
		ActivityBean.activity = this;
		chartBean = (ChartBean) getIntent().getSerializableExtra("chartBean");
		userid = getIntent().getStringExtra("id");
		loginModel = (LoginModelBean) getIntent().getSerializableExtra("login_model_mean");
		dialogUtil = new DialogUtils(this);
		Calendar cal = Calendar.getInstance();
		// Steps the calendar back one day, so the month or year rolls over as needed.
		cal.add(Calendar.DATE, -1);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		yesterday_data = simpleDateFormat.format(cal.getTime());
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		Date curDate = new Date(System.currentTimeMillis()); // 获得当前时间
		Date now;
		try {
			// The format/parse/format round trip yields today's "yyyy-MM-dd" string; if parsing
			// failed, now_data would stay null.
			now = df.parse(df.format(curDate));
			now_data= df.format(now);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only builds the views; data is first fetched from onStart or from user actions.
		initView();		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only userid and loginModel are replaced. setIntent is not called, so later getIntent()
		// reads such as seller_id still return the intent the activity was created with.
		userid = intent.getStringExtra("id");
		loginModel = (LoginModelBean) intent.getSerializableExtra("login_model_mean");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Static flag shared across screens; it is cleared right after the check, so each time it
		// is set it causes at most one reload.
		if(IsRefush.guyRefush){
			page = 1;
			loadData();
		}
		IsRefush.guyRefush = false;
	}

	private void loadData() {
		// loginModel must be non-null here; "KFBF" selects the contact-visit request, and any
		// other sign selects the store-visit request.
		if(loginModel.getSign().equals("KFBF")){
			initContactUrlData();
		}else{
			initUrlData();
		}
	}
	
	/**
	 * 初始化网络数据
	 */
	private void initUrlData() {
		// When offline, no request is made. The empty-content image replaces the list only on page
		// 1, so rows already loaded stay visible during load-more.
		if (MyUtils.isNetworkAvailable(ChartDetailsActivity.this)) {
			iv_no_content.setVisibility(View.GONE);
			lv_main.setVisibility(View.VISIBLE);
			VisitStoreListRequest request = new VisitStoreListRequest(ChartDetailsActivity.this);
			// seller_id is read from the intent on every call and is not cached.
			request.seller_id = getIntent().getStringExtra("seller_id");
			request.user_id = userid;
			// Page size 10 matches the "< 10" check that decides whether more pages exist.
			request.limit = "10";
			request.page = String.valueOf(page);
			request.startdate = startdate;
			request.enddate = enddate;
			// Any failure reading the model id is swallowed, so the request still goes out without
			// realize_model_id.
			try {
				request.realize_model_id = loginModel.getId();
			} catch (Exception e) {
			}
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Loger.e("success", conJsonObject.toString());
					object = conJsonObject;
					Gson gson = new Gson();
					bean = gson.fromJson(conJsonObject.toString(),
							MyWorkBean.class);
					// Page 1 replaces the rows and later pages append. For example, loading page 2
					// after 10 rows leaves 10 plus however many page 2 returned.
					if (page == 1) {
						list.clear();
					}
					for (int i = 0; i < bean.getList().size(); i++) {
						list.add(bean.getList().get(i));
					}
					/**
					 * 数据小于10就不能加载更多
					 */
					if (bean.getList().size() < 10) {
						lv_main.setPullLoadEnable(false);					
					} else {
						lv_main.setPullLoadEnable(true);
					}
					if (flag) {
						adapter = new MyAdapter();
						lv_main.setAdapter(adapter);
						flag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					// The third label shows "sevendayCount" on this path; the contact path shows
					// "monthCount" instead. A missing key only skips the remaining labels.
					try {
						tv_see_count.setText(object.getJSONObject("count")
								.getString("todayCount"));
						tv_month_count.setText(object.getJSONObject("count")
								.getString("yesterdayCount"));
						tv_percent_month.setText(object.getJSONObject("count")
								.getString("sevendayCount"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The dialog field is assigned right after the request starts, and this
					// callback closes it.
					dialog.setCancelable(true);
					dialog.cancel();
				}
	
				@Override
				public void onFailure(String errString) {
					Loger.e("fail", errString);
					lv_main.setPullLoadEnable(false);
					// Rolls back the load-more increment so the next pull asks for the same page
					// again; page 1 is never lowered.
					if (page > 1) {
						page--;
					}
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			// The loading dialog is shown after starting the request and made non-cancelable until
			// a callback re-enables cancel and closes it.
			request.startRequestWithoutAnimation();
			dialog = dialogUtil.showSquareLoadingDialog("正在获取信息");
			dialog.setCancelable(false);
		}else{
			if(page == 1){
				iv_no_content.setVisibility(View.VISIBLE);
				lv_main.setVisibility(View.GONE);
			}
			ToastUtils.show(ChartDetailsActivity.this, "网络不可用，请检查网络");
		}
	}
	
	/**KFBF模式下的拜访列表请求*/
	private void initContactUrlData() {
		if (MyUtils.isNetworkAvailable(ChartDetailsActivity.this)) {
			iv_no_content.setVisibility(View.GONE);
			lv_main.setVisibility(View.VISIBLE);
			// Same flow as initUrlData, using the contact-visit request; rows are read through the
			// same MyWorkBean shape.
			ContactVisitListRequest request = new ContactVisitListRequest(ChartDetailsActivity.this);
			request.seller_id = getIntent().getStringExtra("seller_id");
			request.user_id = userid;
			request.limit = "10";
			request.page = String.valueOf(page);
			request.startdate = startdate;
			request.enddate = enddate;
			try {
				request.realize_model_id = loginModel.getId();
			} catch (Exception e) {
			}
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
				
				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Loger.e("success", conJsonObject.toString());
					object = conJsonObject;
					Gson gson = new Gson();
					bean = gson.fromJson(conJsonObject.toString(),
							MyWorkBean.class);
					if (page == 1) {
						list.clear();
					}
					for (int i = 0; i < bean.getList().size(); i++) {
						list.add(bean.getList().get(i));
					}
					/**
					 * 数据小于10就不能加载更多
					 */
					if (bean.getList().size() < 10) {
						lv_main.setPullLoadEnable(false);					
					} else {
						lv_main.setPullLoadEnable(true);
					}
					if (flag) {
						adapter = new MyAdapter();
						lv_main.setAdapter(adapter);
						flag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					try {
						tv_see_count.setText(object.getJSONObject("count")
								.getString("todayCount"));
						tv_month_count.setText(object.getJSONObject("count")
								.getString("yesterdayCount"));
						// Contact mode shows the month total where store mode shows the seven-day
						// total.
						tv_percent_month.setText(object.getJSONObject("count")
								.getString("monthCount"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					dialog.setCancelable(true);
					dialog.cancel();
				}
	
				@Override
				public void onFailure(String errString) {
					Loger.e("fail", errString);
					lv_main.setPullLoadEnable(false);
					if (page > 1) {
						page--;
					}
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			request.startRequestWithoutAnimation();
			dialog = dialogUtil.showSquareLoadingDialog("正在获取信息");
			dialog.setCancelable(false);
		}else{
			if(page == 1){
				iv_no_content.setVisibility(View.VISIBLE);
				lv_main.setVisibility(View.GONE);
			}
			ToastUtils.show(ChartDetailsActivity.this, "网络不可用，请检查网络");
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Inflated without a parent and added to the list as a header, so it scrolls with the
		// rows.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.chart_detail_header, null);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		lv_main = (XListView) findViewById(R.id.lv_main);
		tv_see_count = (TextView) headerView.findViewById(R.id.tv_see_count);
		tv_month_count = (TextView) headerView.findViewById(R.id.tv_month_count);
		tv_percent_month = (TextView) headerView
				.findViewById(R.id.tv_percent_month);
		ll_bottom = (LinearLayout) headerView
				.findViewById(R.id.ll_bottom);
		iv_face = (CircularImage) headerView.findViewById(R.id.iv_face);
		tv_nick_name = (TextView) headerView.findViewById(R.id.tv_nick_name);
		tv_work_signature = (TextView) headerView
				.findViewById(R.id.tv_work_signature);
		tv_area = (TextView) headerView.findViewById(R.id.tv_area);
		iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
		iv_no_content.setOnClickListener(this);
		// If chartBean is absent (or any getter throws), the header falls back to the "head",
		// "nickName" and "signature" intent extras. loginModel must be non-null on both paths.
		try {
			if(!StringUtil.isEmpty(chartBean.getHead())){
				MyUtils.showUserMask(ChartDetailsActivity.this, chartBean.getHead(),
						iv_face, false);				
			}
			tv_nick_name.setText(chartBean.getNikename());
			tv_work_signature.setText(chartBean.getSignature());
			// Title reads "<nickname>的<model name>".
			mBettwenOfTitle.setText(chartBean.getNikename()+"的"+loginModel.getName());
		} catch (Exception e) {
			MyUtils.showUserMask(ChartDetailsActivity.this, getIntent().getStringExtra("head"),
					iv_face, false);				
			tv_nick_name.setText(getIntent().getStringExtra("nickName"));
			tv_work_signature.setText(getIntent().getStringExtra("signature"));
			mBettwenOfTitle.setText(getIntent().getStringExtra("nickName")+"的"+loginModel.getName());
		}
		tv_area.setText("");
		lv_main.setPullLoadEnable(true);
		lv_main.setPullRefreshEnable(true);
		lv_main.addHeaderView(headerView);
		mLeftOfTitle.setOnClickListener(this);
		ll_bottom.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.INVISIBLE);

		// Both handlers call stopRefresh/stopLoadMore right after starting the request, so the
		// list's pull indicator ends before the response arrives; the loading dialog covers the
		// wait.
		lv_main.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				loadData();
				lv_main.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				// Raises the page first because loadData reads it. If the device is offline,
				// loadData made no request, so the increment is undone.
				page++;
				loadData();
				if (!MyUtils.isNetworkAvailable(ChartDetailsActivity.this)) {
					page--;
				}
				lv_main.stopLoadMore();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Back arrow closes the screen; the history row opens the history screen for the same
		// seller and user; the empty-content image retries the load.
		if(v.getId() == R.id.titlelayout_left){
			finish();
		}else if(v.getId() == R.id.ll_bottom){
			Intent intent = new Intent(this, OtherVisitedStoresHistroyDataActivity.class);
			intent.putExtra("seller_id", getIntent().getStringExtra("seller_id"));
			intent.putExtra("id", userid);
			intent.putExtra("login_model_mean", loginModel);
			// If loginModel is null, the two model extras are skipped and the history screen still
			// opens.
			try {
				intent.putExtra("realize_model_id", loginModel.getId());
				intent.putExtra("model_sign", loginModel.getSign());
			} catch (Exception e) {
			}
			startActivity(intent);
		}else if(v.getId() == R.id.iv_no_content){
			loadData();
		}
	}
	
	/**
	 * Rows read the outer `list`, `object`, `loginModel` and date strings directly. getItem and
	 * getItemId return placeholders.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is ignored, so no state
			// carries over between rows.
			View view = LayoutInflater.from(ChartDetailsActivity.this).inflate(
					R.layout.activity_guy_item, null);
			TextView tv_guy_name = (TextView) view
					.findViewById(R.id.tv_visitstore_partent_name); // 名称
			TextView tv_guy_time = (TextView) view.findViewById(R.id.tv_guy_time);// 时间
			TextView tv_data_time = (TextView) view
					.findViewById(R.id.tv_data_time);// 时分
			TextView tv_last_time = (TextView) view
					.findViewById(R.id.tv_last_time);// 日期
			TextView tv_guy_company = (TextView) view
					.findViewById(R.id.tv_guy_company);// 公司名称
			TextView tv_guy_area = (TextView) view.findViewById(R.id.tv_guy_area);// 地区
			TextView tv_guy_prase = (TextView) view
					.findViewById(R.id.tv_guy_prase);// 赞的人数
			TextView tv_guy_comment = (TextView) view
					.findViewById(R.id.tv_guy_comment);// 评论
			CircularImage iv_head = (CircularImage) view
					.findViewById(R.id.iv_head);// 头像
			TextView tv_guy_data = (TextView) view
					.findViewById(R.id.tv_guy_data);// 今日
			LinearLayout ll_data = (LinearLayout) view.findViewById(R.id.ll_data);// 日期模块
			TextView tv_count = (TextView) view.findViewById(R.id.tv_count);// 当天次数
			ImageView iv_guy_image = (ImageView) view
					.findViewById(R.id.iv_my_face);// 显示图片
			RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
			
			TextView tv_client_name = (TextView) view.findViewById(R.id.tv_client_name);
			try {
				// Opening a detail sets guyRefush so that returning here reloads page 1 through
				// onStart.
				iv_guy_image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//查看门店拜访详情
						IsRefush.guyRefush = true;
						Intent intent = new Intent(ChartDetailsActivity.this, VisitStoreDetailActivity.class);
						intent.putExtra("visitstore_id", list.get(position).getId());//拜访记录的id
						intent.putExtra("user_id" , userid);//用户id
						// In KFBF mode the detail gets the client id as store_id; otherwise it
						// gets the visited store's id.
						if(loginModel.getSign().equals("KFBF")){
							intent.putExtra("store_id", list.get(position).getClient_id());//客户的id
						}else{
							intent.putExtra("store_id", list.get(position).getStore_id());//拜访门店的id
						}
						intent.putExtra("loginModel", loginModel);
						intent.putExtra("signature", getIntent().getStringExtra("signature"));//个性签名
						startActivity(intent);
					}
				});
				
				rl_content.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//查看门店拜访详情
						IsRefush.guyRefush = true;
						Intent intent = new Intent(ChartDetailsActivity.this, VisitStoreDetailActivity.class);
						intent.putExtra("visitstore_id", list.get(position).getId());//拜访记录的id
						intent.putExtra("user_id" , userid);//用户id
						if(loginModel.getSign().equals("KFBF")){
							intent.putExtra("store_id", list.get(position).getClient_id());//客户的id
						}else{
							intent.putExtra("store_id", list.get(position).getStore_id());//拜访门店的id
						}
						intent.putExtra("loginModel", loginModel);
						intent.putExtra("signature", getIntent().getStringExtra("signature"));//个性签名
						// Unlike the image click, the row click also passes isContact.
						intent.putExtra("isContact", loginModel.getSign().equals("KFBF"));
						startActivity(intent);
					}
				});

				// 判断具体日期
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
				Date curDate = new Date(System.currentTimeMillis()); // 获得当前时间
				Date now;
				Date date;
				now = df.parse(df.format(curDate));
				date = df.parse(list.get(position).getExecute_date());
				// Breaks the elapsed milliseconds into whole days, hours, minutes and seconds. For
				// example, 7,500,000 ms gives day 0, hour 2, min 125-120=5, s 7500-7200-300=0, so
				// the label reads "2小时以前".
				long l = now.getTime() - date.getTime(); // 获得两个时间的毫秒时间差异
				long day = l / (24 * 60 * 60 * 1000); // 计算差多少天
				long hour = l / (60 * 60 * 1000) - day * 24; // 计算差多少小时
				long min = l / (60 * 1000) - day * 24 * 60 - hour * 60;// 计算差多少分钟
				long s = l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min
						* 60;// 计算差多少秒
				Log.i("相差时间", "" + day + "天" + hour + "小时" + min + "分" + s + "秒");
				// The largest non-zero unit wins. If every part is zero, the label keeps its
				// layout text.
				if (day != 0) {
					tv_guy_time.setText(day + "天以前");
				} else if (hour != 0) {
					tv_guy_time.setText(hour + "小时以前");
				} else if (min != 0) {
					tv_guy_time.setText(min + "分钟以前");
				} else if (s != 0) {
					tv_guy_time.setText(s + "秒以前");
				}

				// 设置时分
				String str_data_time = list.get(position).getExecute_date();
				// Takes the text from the first space to the last colon. For example, "<date>
				// 14:30:05" becomes " 14:30", then "14:30" after trimming, with "/" appended.
				tv_data_time.setText(str_data_time.substring(str_data_time.indexOf(" ")
						, str_data_time.lastIndexOf(":")).trim()+"/");
				
				// 设置日期
				
				tv_last_time.setText(str_data_time.substring(0, str_data_time.indexOf(" "))+"("+DataUtils.getWeek(str_data_time.substring(0, str_data_time.indexOf(" ")))+")");
				
				tv_client_name.setVisibility(loginModel.getSign().equals("KFBF") ? View.VISIBLE : View.GONE);
				tv_client_name.setText(loginModel.getSign().equals("KFBF") ? list.get(position).getClient_name() : "");
				
				tv_guy_name.setText(list.get(position).getUsername());// 设置员工名
				// Company name and location come from different bean fields depending on whether
				// the sign is KFBF.
				tv_guy_company.setText(loginModel.getSign().equals("KFBF") ? list.get(position).getCompany_name() : list.get(position).getName());// 设置公司名
				tv_guy_area.setText(loginModel.getSign().equals("KFBF") ? list.get(position).getCompany_location() : list.get(position).getLocation());
				tv_guy_prase.setText(list.get(position).getPraise());// 点赞的个数
				tv_guy_comment.setText(list.get(position).getComment());// 显示评论
				MyUtils.showUserMask(ChartDetailsActivity.this, list.get(position).getHead(),
						iv_head, false);// 显示头像
				// 加载图片
				if (!StringUtil.isEmpty(list.get(position).getImg())) {
					String path = list.get(position).getImg();
					// Requests a 300×300 variant by replacing the extension. For example,
					// "x/y.png" becomes "x/y_300_300.jpg". A path without a dot throws here, and
					// the catch skips the rest of the row.
					path = path.substring(0, path.lastIndexOf(".")) + "_300_300.jpg";
					MyUtils.showUserMask(ChartDetailsActivity.this, path,
							iv_guy_image, false);
				}
				
				// In contact mode the visit image is hidden, though its click listener stays
				// attached.
				if(loginModel.getSign().equals("KFBF")){
					iv_guy_image.setVisibility(View.GONE);
				}

				String data;
				str_data = str_data_time.substring(0,
						str_data_time.lastIndexOf(" "));
				// The date header shows on the first row and on any row whose date the previous
				// row's execute_date does not contain. This groups consecutive same-day rows under
				// one header.
				ll_data.setVisibility(View.VISIBLE);
				if (position != 0) {
					data = list.get(position - 1).getExecute_date();

					if (!data.contains(str_data)) {
						ll_data.setVisibility(View.VISIBLE);
					} else {
						ll_data.setVisibility(View.GONE);
					}
				}
				// Today and yesterday get words; older rows show the raw date string.
				if (now_data.equals(str_data)) {
					tv_guy_data.setText("今日");
				} else {
					if (str_data.equals(yesterday_data)) {
						tv_guy_data.setText("昨日");
					} else {
						tv_guy_data.setText(str_data);
					}
				}
				// The daily total is looked up in the latest response's "everydayCount" by this
				// row's date. A missing date throws JSONException, which the catch below absorbs,
				// leaving the count text unset.
				tv_count.setText("共"
						+ object.getJSONObject("everydayCount").getString(
								str_data_time.substring(0,
										str_data_time.lastIndexOf(" ")))
						+ "次");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

	}

}
