/*
 * Shows a paged list of one user's records for the single date passed in the launching intent. The
 * sign value picks one of two paths: "KFBF" uses ClientVisitRequest with MyContactAdapter over
 * contactList, and any other value uses MyWorkRequest with MyAdapter over list. Both loaders share
 * page, flag, adapter, dialog and object, the last response JSON, which the adapters read back for
 * the per-day counts. onStart reloads page one only while the static IsRefush.guyRefush is set;
 * onCreate sets it, and row clicks set it before opening the detail screen so that returning
 * reloads. Pull-to-refresh resets page, load-more advances it, and failures step it back.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.homepageactivity.VisitStoreDetailActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.ContactPartnerBean;
import com.sysazo.tourstore.bean.ContactPartnerBean.ContactPartnerList;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.MyWorkBean;
import com.sysazo.tourstore.bean.MyWorkListBean;
import com.sysazo.tourstore.request.BaseRequest.HttpCmdCallback;
import com.sysazo.tourstore.request.ClientVisitRequest;
import com.sysazo.tourstore.request.MyWorkRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore.views.XListView.IXListViewListener;
import com.sysazo.tourstore2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

public class ChartDetailsForDataActivity extends BaseShotImageActivity implements OnClickListener {

	private XListView lv_main;
	private ImageView mLeftOfTitle;
	private TextView mRightOfTitle, mBettwenOfTitle;
	private BaseAdapter adapter;
	/**
	 * One-based page number, sent to the server as a string; a failed or offline load-more moves
	 * it back.
	 */
	private int page = 1;
	private MyWorkBean bean;
	/**
	 * sign is fixed in onCreate and decides the title, which request runs, and which adapter is
	 * created.
	 */
	private String enddate, startdate, sign;
	private ArrayList<MyWorkListBean> list = new ArrayList<MyWorkListBean>();
	/**
	 * Stays true until the first successful response creates and attaches an adapter; after that,
	 * responses only call notifyDataSetChanged on it.
	 */
	private boolean flag = true;
	private String str_data;
	/**
	 * Both values use the "yyyy-MM-dd" form, so they can be compared directly with the date part
	 * of a row's execute_date.
	 */
	private String now_data, yesterday_data;
	/**
	 * Holds the whole latest successful response; the adapters look up "everydayCount" in it, so
	 * every row's count comes from the most recent page fetched.
	 */
	private JSONObject object;
	private Dialog dialog;
	private DialogUtils dialogUtil;
	private ImageView iv_no_content;
	private LoginModelBean loginModel;
	private ContactPartnerBean contactBean;
	private ArrayList<ContactPartnerList> contactList = new ArrayList<ContactPartnerBean.ContactPartnerList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mywork1);
		dialogUtil = new DialogUtils(this);
		Calendar cal = Calendar.getInstance();
		// Moving the calendar back one day before formatting gives the string for yesterday.
		cal.add(Calendar.DATE, -1);
		loginModel = (LoginModelBean) getIntent().getSerializableExtra("login_model_mean");
		// A serialized login model in the intent takes priority; without one, the plain "sign"
		// extra is used.
		sign = loginModel != null ? loginModel.getSign() : getIntent().getStringExtra("sign");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		yesterday_data = df.format(cal.getTime());
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		Date now;
		try {
			// Formatting and then parsing with a date-only pattern drops the time of day. If
			// parsing threw, now_data would keep its default null.
			now = df.parse(df.format(curDate));
			now_data = df.format(now);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// initView runs after sign is set because the title text depends on it.
		initView();
		// Setting the flag here makes the first onStart load page one.
		IsRefush.guyRefush = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The reload starts again from the first page.
		if (IsRefush.guyRefush) {
			page = 1;
			if ("KFBF".equals(sign)) {
				initContactVisitPartnerData();
			} else {
				initUrlData();
			}
		}
		// Cleared so that a later onStart, such as returning from another screen, does not reload
		// unless a row click set the flag again.
		IsRefush.guyRefush = false;
	}

	/**
	 * Loads one page for the non-"KFBF" sign and appends it to list, or replaces list when page is
	 * 1.
	 */
	private void initUrlData() {
		if (MyUtils.isNetworkAvailable(this)) {
			iv_no_content.setVisibility(View.GONE);
			lv_main.setVisibility(View.VISIBLE);
			MyWorkRequest request = new MyWorkRequest(ChartDetailsForDataActivity.this);
			request.seller_id = getIntent().getStringExtra("seller_id");
			// The limit of 10 matches the "< 10" check below that decides whether more pages may
			// exist.
			request.limit = "10";
			request.page = String.valueOf(page);
			request.user_id = getIntent().getStringExtra("id");
			// Start and end both use the same "date" extra, so the query covers exactly one day.
			request.startdate = getIntent().getStringExtra("date");
			request.enddate = getIntent().getStringExtra("date");
			// The model id comes from the login model when there is one, and otherwise from the
			// "modelId" extra.
			request.realize_model_id = loginModel == null ? getIntent().getStringExtra("modelId") : loginModel.getId();
			request.model_sign = sign;
			request.setHttpCmdCallback(new HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Loger.e("success", conJsonObject.toString());
					object = conJsonObject;
					Gson gson = new Gson();
					bean = gson.fromJson(conJsonObject.toString(), MyWorkBean.class);
					// Page 1 replaces the list, and later pages append to it, so a refresh never
					// leaves stale rows.
					if (page == 1) {
						list.clear();
					}
					for (int i = 0; i < bean.getList().size(); i++) {
						list.add(bean.getList().get(i));
					}
					// A short page means nothing follows; for example, 7 rows turn load-more off,
					// while exactly 10 leave it on.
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
					// The dialog was made non-cancelable when shown, so it is made cancelable
					// again before it is dismissed.
					dialog.setCancelable(true);
					dialog.cancel();
				}

				@Override
				public void onFailure(String errString) {
					Loger.e("fail", errString);
					lv_main.setPullLoadEnable(false);
					// Rolls back the increment made by onLoadMore so the next attempt asks for the
					// same page again.
					if (page > 1) {
						page--;
					}
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			request.startRequestWithoutAnimation();
			// The callbacks above close the dialog held in this field.
			dialog = dialogUtil.showSquareLoadingDialog("正在获取信息");
			dialog.setCancelable(false);
		} else {
			// Offline, the empty-state image replaces the list only on the first page; a load-more
			// keeps the rows already shown.
			if (page == 1) {
				iv_no_content.setVisibility(View.VISIBLE);
				lv_main.setVisibility(View.GONE);
			}
			ToastUtils.show(this, "网络不可用，请检查网络");
		}
	}

	/**
	 * Loads one page of records for the "KFBF" sign into contactList. It uses the same paging,
	 * adapter-creation and dialog steps as initUrlData.
	 */
	private void initContactVisitPartnerData() {
		if (MyUtils.isNetworkAvailable(this)) {
			iv_no_content.setVisibility(View.GONE);
			lv_main.setVisibility(View.VISIBLE);
			ClientVisitRequest request = new ClientVisitRequest(ChartDetailsForDataActivity.this);
			// Unlike initUrlData, the seller id comes from UserInfoUtils rather than the intent,
			// and no limit is set; the success handler still treats fewer than 10 rows as the last
			// page.
			request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			request.user_id = getIntent().getStringExtra("id");
			request.page = String.valueOf(page);
			request.startdate = getIntent().getStringExtra("date");
			request.enddate = getIntent().getStringExtra("date");
			request.realize_model_id = loginModel == null ? getIntent().getStringExtra("modelId") : loginModel.getId();
			request.setHttpCmdCallback(new HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Loger.e("success", conJsonObject.toString());
					object = conJsonObject;
					Gson gson = new Gson();
					contactBean = gson.fromJson(conJsonObject.toString(), ContactPartnerBean.class);
					if (page == 1) {
						contactList.clear();
					}
					for (int i = 0; i < contactBean.list.size(); i++) {
						contactList.add(contactBean.list.get(i));
					}
					if (contactBean.list.size() < 10) {
						lv_main.setPullLoadEnable(false);
					} else {
						lv_main.setPullLoadEnable(true);
					}
					if (flag) {
						adapter = new MyContactAdapter();
						lv_main.setAdapter(adapter);
						flag = false;
					} else {
						adapter.notifyDataSetChanged();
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
		} else {
			// Offline, this path hides the list whatever the current page is.
			ToastUtils.show(this, "网络不可用，请检查网络");
			iv_no_content.setVisibility(View.VISIBLE);
			lv_main.setVisibility(View.GONE);
		}
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);

		lv_main = (XListView) findViewById(R.id.lv_main);

		iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
		// Tapping the empty-state image runs onClick, which retries the load for the current page.
		iv_no_content.setOnClickListener(this);
		lv_main.setPullLoadEnable(true);
		lv_main.setPullRefreshEnable(true);

		if ("KFBF".equals(sign)) {
			mBettwenOfTitle.setText("个人客户拜访");
		} else {
			mBettwenOfTitle.setText("个人" + UserInfoUtils.getCurrent_Mode_name());
		}
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.INVISIBLE);

		// Both gestures go through the same two loaders as onStart, so changes to loading need
		// only touch the loaders.
		lv_main.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				if ("KFBF".equals(sign)) {
					initContactVisitPartnerData();
				} else {
					initUrlData();
				}
				// The refresh indicator is stopped right after the request is started, without
				// waiting for the response.
				lv_main.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				// The page number is advanced before the load. An offline loader sends nothing, so
				// the check below steps the page back; an online failure steps it back in
				// onFailure.
				page++;
				if ("KFBF".equals(sign)) {
					initContactVisitPartnerData();
				} else {
					initUrlData();
				}
				if (!MyUtils.isNetworkAvailable(ChartDetailsForDataActivity.this)) {
					page--;
				}
				lv_main.stopLoadMore();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// The back arrow only finishes this screen; nothing is returned to the caller.
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.ll_bottom) {
			Intent it = new Intent(ChartDetailsForDataActivity.this, OtherVisitedStoresHistroyDataActivity.class);
			it.putExtra("seller_id", getIntent().getStringExtra("seller_id"));
			it.putExtra("id", getIntent().getStringExtra("id"));
			startActivity(it);

		} else if (v.getId() == R.id.iv_no_content) {
			// Retrying uses whatever page is current, so after an offline first load this fetches
			// page one.
			if ("KFBF".equals(sign)) {
				initContactVisitPartnerData();
			} else {
				initUrlData();
			}
		}
	}

	/**
	 * Builds the rows for the non-"KFBF" list. Each row shows the time since the record, its time
	 * and date, a date header once per date group, and that date's count from the latest response.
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

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new view is inflated for every call and convertView is not reused, so no state
			// carries over between rows.
			View view = LayoutInflater.from(ChartDetailsForDataActivity.this).inflate(R.layout.activity_guy_item, null);
			TextView tv_guy_name = (TextView) view.findViewById(R.id.tv_visitstore_partent_name);
			TextView tv_guy_time = (TextView) view.findViewById(R.id.tv_guy_time);
			TextView tv_data_time = (TextView) view.findViewById(R.id.tv_data_time);
			TextView tv_last_time = (TextView) view.findViewById(R.id.tv_last_time);
			TextView tv_guy_company = (TextView) view.findViewById(R.id.tv_guy_company);
			TextView tv_guy_area = (TextView) view.findViewById(R.id.tv_guy_area);
			TextView tv_guy_prase = (TextView) view.findViewById(R.id.tv_guy_prase);
			TextView tv_guy_comment = (TextView) view.findViewById(R.id.tv_guy_comment);
			CircularImage iv_head = (CircularImage) view.findViewById(R.id.iv_head);
			TextView tv_guy_data = (TextView) view.findViewById(R.id.tv_guy_data);
			LinearLayout ll_data = (LinearLayout) view.findViewById(R.id.ll_data);
			TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
			ImageView iv_guy_image = (ImageView) view.findViewById(R.id.iv_my_face);
			TextView tv_client_name = (TextView) view.findViewById(R.id.tv_client_name);
			RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
			try {
				rl_content.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						IsRefush.guyRefush = true;
						Intent it = new Intent(ChartDetailsForDataActivity.this, VisitStoreDetailActivity.class);
						// The position is captured when the row is bound and read again when
						// clicked, so the click opens whichever entry sits at that index at that
						// moment.
						it.putExtra("visitstore_id", list.get(position).getId());
						// The row click sends the signed-in user's id, while the image click below
						// sends the intent's "id" extra.
						it.putExtra("user_id", UserInfoUtils.getUser_id() + "");
						// The branch checks the "model_sign" intent extra rather than the sign
						// field, to choose between the client id and the store id.
						if ("KFBF".equals(getIntent().getStringExtra("model_sign"))) {
							it.putExtra("store_id", list.get(position).getClient_id());
						} else {
							it.putExtra("store_id", list.get(position).getStore_id());
						}
						it.putExtra("login_model_mean", loginModel);
						it.putExtra("signature", UserInfoUtils.getSignature());
						it.putExtra("isContact", "KFBF".equals(getIntent().getStringExtra("model_sign")));
						startActivity(it);
					}

				});
				iv_guy_image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						IsRefush.guyRefush = true;
						Intent it = new Intent(ChartDetailsForDataActivity.this, VisitStoreDetailActivity.class);
						it.putExtra("visitstore_id", list.get(position).getId());
						it.putExtra("user_id", getIntent().getStringExtra("id"));
						if ("KFBF".equals(getIntent().getStringExtra("model_sign"))) {
							it.putExtra("store_id", list.get(position).getClient_id());
						} else {
							it.putExtra("store_id", list.get(position).getStore_id());
						}
						it.putExtra("login_model_mean", loginModel);
						startActivity(it);
					}

				});
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				Date now;
				now = df.parse(df.format(curDate));
				Date date = df.parse(list.get(position).getExecute_date());
				// The elapsed milliseconds are split into days, hours, minutes and seconds. For
				// example, 93,784,000 ms gives day 1, hour 26-24 = 2, min 1563-1440-120 = 3, and s
				// 93784-86400-7200-180 = 4.
				long l = now.getTime() - date.getTime();
				long day = l / (24 * 60 * 60 * 1000);
				long hour = (l / (60 * 60 * 1000) - day * 24);
				long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
				long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

				Log.i("相差时间", day + "天" + hour + "小时" + min + "分" + s + "秒");
				// Only the largest nonzero unit is shown, so the example above reads as one day
				// ago. If all four units are zero, the text is left unset.
				if (day != 0) {
					tv_guy_time.setText(day + "天以前");
				} else if (hour != 0) {
					tv_guy_time.setText(hour + "小时以前");
				} else if (min != 0) {
					tv_guy_time.setText(min + "分钟以前");
				} else if (s != 0) {
					tv_guy_time.setText(s + "秒以前");
				}

				String str_data_time = list.get(position).getExecute_date();
				// For "yyyy-MM-dd HH:mm:ss", the slice from the space to the last colon is "
				// HH:mm", keeping its leading space, followed by "/".
				tv_data_time.setText(str_data_time.substring(str_data_time.indexOf(" "), str_data_time.lastIndexOf(":")) + "/");
				// The date part before the last space is shown with the weekday from
				// DataUtils.getWeek.
				tv_last_time.setText(str_data_time.substring(0, str_data_time.lastIndexOf(" ")) + "(" + DataUtils.getWeek(str_data_time.substring(0, str_data_time.lastIndexOf(" "))) + ")");
				tv_guy_name.setText(list.get(position).getUsername());
				tv_guy_company.setText(list.get(position).getName());
				tv_guy_area.setText(list.get(position).getLocation());
				tv_guy_prase.setText(list.get(position).getPraise());
				tv_guy_comment.setText(list.get(position).getComment());
				tv_client_name.setVisibility("KFBF".equals(getIntent().getStringExtra("model_sign")) ? View.VISIBLE : View.GONE);
				tv_client_name.setText("KFBF".equals(getIntent().getStringExtra("model_sign")) ? list.get(position).getClient_name() : "");
				tv_guy_name.setText(list.get(position).getUsername());
				// With a "KFBF" model_sign, the company and area fields switch to the company name
				// and company location.
				tv_guy_company.setText("KFBF".equals(getIntent().getStringExtra("model_sign")) ? list.get(position).getCompany_name() : list.get(position).getName());
				tv_guy_area.setText("KFBF".equals(getIntent().getStringExtra("model_sign")) ? list.get(position).getCompany_location() : list.get(position).getLocation());
				tv_guy_prase.setText(list.get(position).getPraise());
				tv_guy_comment.setText(list.get(position).getComment());
				MyUtils.showUserMask(ChartDetailsForDataActivity.this, list.get(position).getHead(), iv_head, false);
				if (!StringUtil.isEmpty(list.get(position).getImg())) {
					String path = list.get(position).getImg();
					// Swaps the extension for a thumbnail suffix; for example, "a/b.png" becomes
					// "a/b_300_300.jpg". This assumes the path contains a dot.
					path = path.substring(0, path.lastIndexOf(".")) + "_300_300.jpg";
					MyUtils.showUserMask(ChartDetailsForDataActivity.this, path, iv_guy_image, false);
				}
				if ("KFBF".equals(getIntent().getStringExtra("model_sign"))) {
					iv_guy_image.setVisibility(View.GONE);
				}
				// str_data is an activity field that each bound row overwrites with its own date.
				str_data = str_data_time.substring(0, str_data_time.lastIndexOf(" "));
				ll_data.setVisibility(View.VISIBLE);
				// The date header shows only on a row whose date differs from the previous row's,
				// which assumes the server returns rows grouped by date. The first row always
				// shows it.
				if (position != 0) {
					String str_last_data_time = list.get(position - 1).getExecute_date();
					if (!str_last_data_time.contains(str_data)) {

						ll_data.setVisibility(View.VISIBLE);
					} else {

						ll_data.setVisibility(View.GONE);
					}
				}
				// The header reads as today or yesterday when the date matches those strings, and
				// otherwise shows the date itself.
				if (now_data.equals(str_data)) {
					tv_guy_data.setText("今日");
				} else if (str_data.equals(yesterday_data)) {
					tv_guy_data.setText("昨日");
				} else {
					tv_guy_data.setText(str_data);
				}
				// The count is looked up in everydayCount using the row's date as the key.
				tv_count.setText("共" + object.getJSONObject("everydayCount").getString((str_data_time.substring(0, str_data_time.lastIndexOf(" ")))) + "次");
			} catch (Exception e) {
				// Any parse or lookup error stops filling the remaining fields, but the partly
				// filled row is still returned.
				e.printStackTrace();
			}

			return view;
		}

	}

	/**
	 * Builds the rows for the "KFBF" records in contactList. It uses the same elapsed-time,
	 * date-header and count logic as MyAdapter, with contact fields and a smaller head thumbnail.
	 */
	class MyContactAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return contactList.size();
		}

		@Override
		public Object getItem(int position) {
			return contactList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(ChartDetailsForDataActivity.this).inflate(R.layout.activity_guy_item, null);
			TextView tv_guy_name = (TextView) view.findViewById(R.id.tv_visitstore_partent_name);
			TextView tv_guy_time = (TextView) view.findViewById(R.id.tv_guy_time);
			TextView tv_data_time = (TextView) view.findViewById(R.id.tv_data_time);
			TextView tv_last_time = (TextView) view.findViewById(R.id.tv_last_time);
			TextView tv_guy_company = (TextView) view.findViewById(R.id.tv_guy_company);
			TextView tv_guy_area = (TextView) view.findViewById(R.id.tv_guy_area);
			TextView tv_guy_prase = (TextView) view.findViewById(R.id.tv_guy_prase);
			TextView tv_guy_comment = (TextView) view.findViewById(R.id.tv_guy_comment);
			CircularImage iv_head = (CircularImage) view.findViewById(R.id.iv_head);
			TextView tv_guy_data = (TextView) view.findViewById(R.id.tv_guy_data);
			LinearLayout ll_data = (LinearLayout) view.findViewById(R.id.ll_data);
			TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
			ImageView iv_guy_image = (ImageView) view.findViewById(R.id.iv_my_face);
			RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
			TextView tv_client_name = (TextView) view.findViewById(R.id.tv_client_name);
			// The count view is made visible explicitly, before anything in the try block can
			// fail.
			tv_count.setVisibility(View.VISIBLE);
			try {
				// These rows never show the visit image and always show the client name.
				iv_guy_image.setVisibility(View.GONE);
				tv_client_name.setVisibility(View.VISIBLE);
				// The entry is captured once, so a click opens the record bound here even if the
				// list changes later.
				final ContactPartnerList model = contactList.get(position);
				rl_content.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						IsRefush.guyRefush = true;
						Intent intent = new Intent(ChartDetailsForDataActivity.this, VisitStoreDetailActivity.class);
						intent.putExtra("visitstore_id", model.id);
						intent.putExtra("user_id", getIntent().getStringExtra("id"));
						intent.putExtra("store_id", model.client_id);
						intent.putExtra("isContact", true);
						intent.putExtra("login_model_mean", loginModel);
						startActivity(intent);
					}
				});
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				Date now = df.parse(df.format(curDate));
				Date date = df.parse(model.execute_date);
				long l = now.getTime() - date.getTime();
				long day = l / (24 * 60 * 60 * 1000);
				long hour = (l / (60 * 60 * 1000) - day * 24);
				long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
				long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
				Log.i("相差时间", day + "天" + hour + "小时" + min + "分" + s + "秒");
				if (day != 0) {
					tv_guy_time.setText(day + "天以前");
				} else if (hour != 0) {
					tv_guy_time.setText(hour + "小时以前");
				} else if (min != 0) {
					tv_guy_time.setText(min + "分钟以前");
				} else if (s != 0) {
					tv_guy_time.setText(s + "秒以前");
				}

				String str_data_time = model.execute_date;
				// Here the time is trimmed and has no trailing slash; instead, the slash starts
				// the date text on the next line.
				tv_data_time.setText(str_data_time.subSequence(str_data_time.indexOf(" "), str_data_time.lastIndexOf(":")).toString().trim());
				// The date is cut at the first space here, while str_data below is cut at the last
				// space; the two match for "yyyy-MM-dd HH:mm:ss" values.
				tv_last_time.setText("/" + str_data_time.substring(0, str_data_time.indexOf(" ")) + "(" + DataUtils.getWeek(str_data_time.substring(0, str_data_time.indexOf(" "))) + ")");
				tv_guy_name.setText(model.username);
				tv_guy_company.setText(model.company_name);
				tv_guy_area.setText(model.company_location);
				tv_guy_prase.setText(model.praise);
				tv_guy_comment.setText(model.comment);
				tv_client_name.setText(model.client_name);
				String headPath = model.head;
				// Inserts "_50_50" before the extension and keeps the extension; for example,
				// "h/p.png" becomes "h/p_50_50.png". Empty paths and paths without a dot pass
				// through unchanged.
				if (!StringUtil.isEmpty(headPath) && headPath.lastIndexOf(".") >= 0) {
					headPath = headPath.substring(0, headPath.lastIndexOf(".")) + "_50_50" + headPath.substring(headPath.lastIndexOf("."), headPath.length());
				}
				MyUtils.showUserMask(ChartDetailsForDataActivity.this, headPath, iv_head, false);
				str_data = str_data_time.substring(0, str_data_time.lastIndexOf(" "));
				ll_data.setVisibility(View.VISIBLE);
				// As in MyAdapter, the header is hidden when the previous entry's execute_date
				// contains this row's date.
				if (position != 0) {
					String str_last_data_time = contactList.get(position - 1).execute_date;
					if (!str_last_data_time.contains(str_data)) {
						ll_data.setVisibility(View.VISIBLE);
					} else {
						ll_data.setVisibility(View.GONE);
					}
				}
				if (now_data.equals(str_data)) {
					tv_guy_data.setText("今日");
				} else if (str_data.equals(yesterday_data)) {
					tv_guy_data.setText("昨日");
				} else {
					tv_guy_data.setText(str_data);
				}
				// If the everydayCount lookup throws, the count stays unset.
				tv_count.setText("共" + object.getJSONObject("everydayCount").getString((str_data_time.substring(0, str_data_time.lastIndexOf(" ")))) + "次");
			} catch (Exception e) {
				// Exceptions end this row's binding quietly, and the view is returned as far as it
				// was filled.
				e.printStackTrace();
			}

			return view;
		}
	}
}
