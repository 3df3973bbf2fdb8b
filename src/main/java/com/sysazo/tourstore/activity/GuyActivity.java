/*
 * Shows a paged list of visit records for the login model passed in the intent, with a header of
 * today and yesterday counts and a calendar popup that filters by date range. Every load goes
 * through one of two request paths, chosen by whether the model's sign equals "KFBF":
 * PartnerRequest fills list through MyAdapter, and ContactPartnerRequest fills contactList through
 * MyContactAdapter. Both paths share page, start_data, end_data and the last response in object,
 * which the adapters read while drawing rows. IsRefush.guyRefush is set in onCreate and by row
 * clicks, so the next onStart reloads page 1.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.homepageactivity.VisitStoreDetailActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.ContactPartnerBean;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.PartnerBean;
import com.sysazo.tourstore.bean.PartnerList;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.ContactPartnerRequest;
import com.sysazo.tourstore.request.PartnerRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore.views.KCalendar;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小伙伴
 */
public class GuyActivity extends BaseShotImageActivity implements OnClickListener {
	/**
	 * The activity itself, used as the Context for requests, dialogs, inflation and image loading.
	 */
	private Context instance;
	private ImageView iv_choose_date;
	private XListView lv_main;
	/**
	 * One-based page number sent with each request. Refresh, the date filter and a flagged onStart
	 * reset it to 1, and load more increments it. A success for page 1 clears the list before
	 * appending.
	 */
	private int page = 1;
	private View listview_header;
	private TextView tv_today_count;
	private TextView tv_yesterday_count;
	private ImageView iv_no_content;
	/**
	 * Rows gathered from every page loaded so far on the non-"KFBF" path, which MyAdapter reads.
	 */
	private ArrayList<PartnerList> list = new ArrayList<PartnerList>();
	/**
	 * Rows gathered from every page loaded so far on the "KFBF" path, which MyContactAdapter
	 * reads.
	 */
	private ArrayList<ContactPartnerBean.ContactPartnerList> contactList = new ArrayList<ContactPartnerBean.ContactPartnerList>();
	private PartnerBean bean;
	private String str_data;
	/**
	 * Today's date as yyyy-MM-dd. It is computed once in onCreate, so it stays fixed for the life
	 * of the activity.
	 */
	private String now_data;
	/**
	 * Yesterday's date as yyyy-MM-dd. It is also fixed in onCreate and is compared against row
	 * dates to choose the 昨日 label.
	 */
	private String yesterday_data;
	/**
	 * Start of the date filter, sent as startdate. It is null until the popup sets it, and ""
	 * after 不限.
	 */
	private String start_data;
	/**
	 * End of the date filter, sent as enddate. When only a start is confirmed, it is set equal to
	 * the start.
	 */
	private String end_data;
	/**
	 * The last successful response. It is kept because every getView call reads its everydayCount
	 * object to show the per-day total.
	 */
	private JSONObject object;
	/**
	 * Loading dialog shown while a request is pending. Both callbacks make it cancelable again and
	 * cancel it.
	 */
	private Dialog dialog;
	private DialogUtils dialogUtil;
	private SimpleDateFormat sdf;
	private LoginModelBean login_model_mean;
	private ContactPartnerBean contactBean;
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	/**
	 * Holds whichever adapter was installed first. Later successes only call notifyDataSetChanged
	 * on it.
	 */
	private BaseAdapter adapter;
	/**
	 * Stays true until the first successful load installs an adapter. The contact path tests this
	 * flag, while the partner path tests adapter == null.
	 */
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guy);
		instance = this;
		login_model_mean = (LoginModelBean) getIntent().getSerializableExtra("login_model_mean");
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		dialogUtil = new DialogUtils(instance);
		// The header is inflated before initUI runs, because initUI looks up the count TextViews
		// inside it.
		listview_header = LayoutInflater.from(instance).inflate(R.layout.guys_listview_header, null);
		// 获得当天时间
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		try {
			// Formats the current time as yyyy-MM-dd and parses it back, then formats it again.
			// This leaves now_data holding only the date part.
			Date now = df.parse(df.format(curDate));
			now_data = df.format(now);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 昨天的日期
		Calendar yesterday = Calendar.getInstance();
		// Going back one day through Calendar also crosses month and year boundaries. For example,
		// the first day of a month becomes the last day of the previous month.
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		yesterday_data = df.format(yesterday.getTime());
		// initUI must run first because initData uses the views it finds. Setting guyRefush makes
		// the onStart that follows onCreate perform the first load.
		initUI();
		initData();
		IsRefush.guyRefush = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads only when the shared flag is set, either by onCreate or by a row click that
		// opened a detail screen. The flag is then cleared, so a plain return to this screen does
		// not reload.
		if(IsRefush.guyRefush){
			page = 1;
			// The sign "KFBF" selects the contact-visit request and adapter. The same test picks
			// the path in refresh, load more, retry and both popup buttons.
			if (login_model_mean.getSign().equals("KFBF")) {
				initContactVisitPartnerData();
			} else {
				initPartnerData();
			}
		}
		IsRefush.guyRefush = false;
	}

	/**
	 * 加载小伙伴数据
	 */
	private void initPartnerData() {
		// Without a network connection nothing is requested. Instead a toast is shown and the list
		// is swapped for iv_no_content, and tapping that image retries through onClick.
		if (MyUtils.isNetworkAvailable(instance)) {
			iv_no_content.setVisibility(View.GONE);
			lv_main.setVisibility(View.VISIBLE);

			PartnerRequest request = new PartnerRequest(instance);
			request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			request.user_id = String.valueOf(UserInfoUtils.getUser_id());
			// Pages hold 10 rows, and the success handler compares the returned size against the
			// same 10 to decide whether more pages may follow.
			request.limit = "10";
			request.page = String.valueOf(page);
			request.startdate = start_data;
			request.enddate = end_data;
			request.realize_model_id = login_model_mean.getId();
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
					Loger.e("success", conJsonObject.toString());
					// The response is stored before the adapter is installed or notified, because
					// the rows read everydayCount from it while they are drawn.
					object = conJsonObject;
					Gson gson = new Gson();
					bean = gson.fromJson(conJsonObject.toString(), PartnerBean.class);
					// Page 1 replaces the contents and later pages append. For example, a refresh
					// after three pages clears 30 rows and then adds the first 10 again.
					if (page == 1) {
						list.clear();
					}
					for (int i = 0; i < bean.getList().size(); i++) {
						list.add(bean.getList().get(i));
					}
					// A page shorter than 10 is taken as the last one, so pull-up loading is
					// switched off. A full page of exactly 10 keeps it on, and the next load
					// returns fewer rows and switches it off then.
					if (bean.getList().size() < 10) {
						lv_main.setPullLoadEnable(false);
					} else {
						lv_main.setPullLoadEnable(true);
					}
					// The first success creates the adapter and sets flag to false. Later
					// successes reuse it.
					if (adapter == null) {
						adapter = new MyAdapter();
						lv_main.setAdapter(adapter);
						flag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					try {
						// The header counts come from count.todayCount and count.yesterdayCount.
						// If a key is missing, the JSONException is caught and the previous texts
						// stay.
						tv_today_count.setText(object.getJSONObject("count").getString("todayCount"));
						tv_yesterday_count.setText(object.getJSONObject("count").getString("yesterdayCount"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The dialog was made non-cancelable while loading, so it is made cancelable
					// again before it is closed.
					dialog.setCancelable(true);
					dialog.cancel();
				}

				@Override
				public void onFailure(String errString) {
					Loger.e("fail", errString);
					// A failed request switches off pull-up loading and closes the dialog, leaving
					// the rows already loaded in place.
					lv_main.setPullLoadEnable(false);
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			// The request is started first. Then a loading dialog the user cannot dismiss is
			// shown, and the callbacks close it when they run.
			request.startRequestWithoutAnimation();
			dialog = dialogUtil.showSquareLoadingDialog("正在获取信息");
			dialog.setCancelable(false);
		} else {
			ToastUtils.show(this, "网络不可用，请检查网络");
			iv_no_content.setVisibility(View.VISIBLE);
			lv_main.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载联系人拜访的小伙伴数据
	 */
	private void initContactVisitPartnerData() {
		if (MyUtils.isNetworkAvailable(instance)) {
			iv_no_content.setVisibility(View.GONE);
			lv_main.setVisibility(View.VISIBLE);
			// Mirrors initPartnerData, with the same paging, date filter, header counts and dialog
			// handling. It differs in using ContactPartnerRequest, contactList, MyContactAdapter
			// and the bean's public fields.
			ContactPartnerRequest request = new ContactPartnerRequest(instance);
			request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
			request.user_id = String.valueOf(UserInfoUtils.getUser_id());
			request.limit = "10";
			request.page = String.valueOf(page);
			request.startdate = start_data;
			request.enddate = end_data;
			request.realize_model_id = login_model_mean.getId();
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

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
					// Uses flag rather than adapter == null to decide whether to install
					// MyContactAdapter. Both paths set flag to false once an adapter exists.
					if (flag) {
						adapter = new MyContactAdapter();
						lv_main.setAdapter(adapter);
						flag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					try {
						tv_today_count.setText(object.getJSONObject("count").getString("todayCount"));
						tv_yesterday_count.setText(object.getJSONObject("count").getString("yesterdayCount"));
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
					dialog.setCancelable(true);
					dialog.cancel();
				}
			});
			request.startRequestWithoutAnimation();
			dialog = dialogUtil.showSquareLoadingDialog("正在获取信息");
			dialog.setCancelable(false);
		} else {
			ToastUtils.show(this, "网络不可用，请检查网络");
			iv_no_content.setVisibility(View.VISIBLE);
			lv_main.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void initData() {
		// Pull-down refresh and pull-up loading both start enabled. After that, each success
		// decides from the page size whether loading stays enabled.
		lv_main.setPullLoadEnable(true);
		lv_main.setPullRefreshEnable(true);
		// The title is the login model's name followed by 小伙伴. The right title is hidden and the
		// date icon is shown.
		mBettwenOfTitle.setText(login_model_mean.getName() + "小伙伴");
		mLeftOfTitle.setOnClickListener(this);
		mRightOfTitle.setVisibility(View.INVISIBLE);
		iv_choose_date.setOnClickListener(this);
		iv_choose_date.setVisibility(View.VISIBLE);
		lv_main.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// A refresh starts again from page 1, so the success handler clears the list.
				page = 1;
				if (login_model_mean.getSign().equals("KFBF")) {
					initContactVisitPartnerData();
				} else {
					initPartnerData();
				}
				// The pull indicator is stopped right after the request starts, without waiting
				// for the response. The loading dialog shows the wait instead.
				lv_main.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				// The page is advanced before the request. For example, after the first page a
				// pull-up asks for page 2, and its rows are appended.
				page++;
				if (login_model_mean.getSign().equals("KFBF")) {
					initContactVisitPartnerData();
				} else {
					initPartnerData();
				}
				lv_main.stopLoadMore();
			}
		});

	}

	protected void initUI() {
		// Binds the activity's views and the header's count fields, then attaches the header to
		// the list before any success callback sets an adapter.
		lv_main = (XListView) findViewById(R.id.lv_main);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		iv_choose_date = (ImageView) findViewById(R.id.iv_choose_date);
		// tv_see_count shows the today count and tv_month_count shows the yesterday count.
		tv_today_count = (TextView) listview_header.findViewById(R.id.tv_see_count);
		tv_yesterday_count = (TextView) listview_header.findViewById(R.id.tv_month_count);
		iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
		iv_no_content.setOnClickListener(this);
		lv_main.addHeaderView(listview_header);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlelayout_left) {
			finish();
		} else if (v.getId() == R.id.iv_choose_date) {
			new PopupWindows(this, findViewById(R.id.main));
		} else if (v.getId() == R.id.iv_no_content) {
			if (login_model_mean.getSign().equals("KFBF")) {
				initContactVisitPartnerData();
			} else {
				initPartnerData();
			}
		}
	}

	/**
	 * Draws the rows of list. Each call inflates a new row and ignores convertView, and getItemId
	 * returns 0 for every position.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(GuyActivity.this).inflate(R.layout.activity_guy_item, null);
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
			tv_count.setVisibility(View.VISIBLE);
			try {
				final PartnerList model = list.get(position);
				// Works out how long ago the visit was. Now is rounded down to whole seconds by
				// formatting and parsing it, and the visit time is parsed from the same yyyy-MM-dd
				// HH:mm:ss pattern.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				Date now = df.parse(df.format(curDate));
				Date date = df.parse(model.getExecute_date());
				long l = now.getTime() - date.getTime();
				// Splits the gap into days, then the hours, minutes and seconds left over. For
				// example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
				long day = l / (24 * 60 * 60 * 1000);
				long hour = (l / (60 * 60 * 1000) - day * 24);
				long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
				long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
				// Only the largest non-zero unit is shown, so the 90061000 ms example reads 1天以前.
				// A gap of 0 sets no text at all.
				if (day != 0) {
					tv_guy_time.setText(day + "天以前");
				} else if (hour != 0) {
					tv_guy_time.setText(hour + "小时以前");
				} else if (min != 0) {
					tv_guy_time.setText(min + "分钟以前");
				} else if (s != 0) {
					tv_guy_time.setText(s + "秒以前");
				}

				// 拜访日期
				String str_data_time = model.getExecute_date();
				// Takes the text between the first space and the last colon and trims it, so
				// "yyyy-MM-dd HH:mm:ss" shows as HH:mm.
				tv_data_time.setText((str_data_time.subSequence(str_data_time.indexOf(" "),
						str_data_time.lastIndexOf(":")).toString().trim()));

				// Shows "/", the date part before the space, and the weekday from
				// DataUtils.getWeek in brackets.
				tv_last_time.setText("/" + (str_data_time.substring(0, str_data_time.indexOf(" "))) + "("
						+ DataUtils.getWeek(str_data_time.substring(0, str_data_time.indexOf(" "))) + ")");

				tv_guy_name.setText(model.getUsername());
				tv_guy_company.setText(model.getStore_name());
				tv_guy_area.setText(model.getLocation());
				tv_guy_prase.setText((model.getPraise()));
				tv_guy_comment.setText((model.getComment()));
				// 头像
				String headPath = model.getHead();
				// The thumbnail suffix goes before the extension, so "a/b.jpg" becomes
				// "a/b_50_50.jpg". A path without a dot is used as it is.
				if (!StringUtil.isEmpty(headPath) && headPath.lastIndexOf(".") >= 0) {
					headPath = headPath.substring(0, headPath.lastIndexOf(".")) + "_50_50"
							+ headPath.substring(headPath.lastIndexOf("."), headPath.length());
				}
				MyUtils.showUserMask(instance, headPath, iv_head, false);
				// 拜访照片
				if (!StringUtil.isEmpty(model.getImg())) {
					// The visit photo gets _200_150 before its extension, so a/b.jpg loads
					// a/b_200_150.jpg. With no photo, the image view keeps whatever its layout
					// holds.
					String path = model.getImg();
					path = path.substring(0, path.lastIndexOf(".")) + "_200_150"
							+ path.substring(path.lastIndexOf("."), path.length());
					MyUtils.showUserMask(instance, path, iv_guy_image, false);
				}
				// 日期
				str_data = str_data_time.substring(0, str_data_time.lastIndexOf(" "));
				ll_data.setVisibility(View.VISIBLE);
				// The date header is always shown on the first row. On later rows it is hidden
				// when the previous row's execute_date contains the same date, so runs of same-day
				// rows share one header.
				if (position != 0) {
					PartnerList lastmodel = list.get(position - 1);
					String str_last_data_time = lastmodel.getExecute_date();
					if (str_last_data_time.contains(str_data)) {
						ll_data.setVisibility(View.GONE);
					} else {
						ll_data.setVisibility(View.VISIBLE);
					}
				}
				// Labels the day as 今日 or 昨日 by comparing it with the dates fixed in onCreate. Any
				// other day shows the date text itself.
				if (now_data.equals(str_data)) {
					tv_guy_data.setText("今日");
				} else if (str_data.equals(yesterday_data)) {
					tv_guy_data.setText("昨日");
				} else {
					tv_guy_data.setText(str_data);
				}
				// The per-day total is looked up in everydayCount under the yyyy-MM-dd key. Any
				// exception here or above is caught by the outer catch, which skips the click
				// listeners below, but the row is still returned.
				tv_count.setText("共"
						+ object.getJSONObject("everydayCount").getString(
								str_data_time.substring(0, str_data_time.lastIndexOf(" "))) + "次");
				// Tapping the avatar opens ChartDetailsActivity with this visitor's details.
				// Setting guyRefush makes the list reload page 1 on return.
				iv_head.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						IsRefush.guyRefush = true;// 刷新小伙伴
						Intent intent = new Intent(GuyActivity.this, ChartDetailsActivity.class);
						intent.putExtra("seller_id", String.valueOf(UserInfoUtils.getSeller_id()));
						intent.putExtra("id", model.getUser_id());
						intent.putExtra("nickName", model.getNickname());
						intent.putExtra("signature", model.getSignature());
						intent.putExtra("head", model.getHead());
						intent.putExtra("login_model_mean", login_model_mean);
						startActivity(intent);
					}
				});
				// Tapping the row body opens the visit details with its visit, user and store ids.
				// The photo listener below opens the same screen with the same extras.
				rl_content.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						IsRefush.guyRefush = true;// 刷新小伙伴
						Intent intent = new Intent(instance, VisitStoreDetailActivity.class);
						intent.putExtra("visitstore_id", model.getId());
						intent.putExtra("user_id", model.getUser_id());
						intent.putExtra("store_id", model.getStore_id());
						intent.putExtra("login_model_mean", login_model_mean);
						startActivity(intent);
					}
				});
				iv_guy_image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						IsRefush.guyRefush = true;// 刷新小伙伴
						Intent intent = new Intent(instance, VisitStoreDetailActivity.class);
						intent.putExtra("visitstore_id", model.getId());
						intent.putExtra("user_id", model.getUser_id());
						intent.putExtra("store_id", model.getStore_id());
						intent.putExtra("login_model_mean", login_model_mean);
						startActivity(intent);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

	}

	/**
	 * Draws the rows of contactList into the same item layout. It hides the visit photo, shows the
	 * client name, and takes the company fields where MyAdapter uses the store fields.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(GuyActivity.this).inflate(R.layout.activity_guy_item, null);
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
			tv_count.setVisibility(View.VISIBLE);
			try {
				iv_guy_image.setVisibility(View.GONE);
				tv_client_name.setVisibility(View.VISIBLE);
				final ContactPartnerBean.ContactPartnerList model = contactList.get(position);
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				Date now = df.parse(df.format(curDate));
				Date date = df.parse(model.execute_date);
				long l = now.getTime() - date.getTime();
				long day = l / (24 * 60 * 60 * 1000);
				long hour = (l / (60 * 60 * 1000) - day * 24);
				long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
				long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
				// Logs the day, hour, minute and second split computed above. The relative-time
				// choice that follows works the same way as in MyAdapter.
				Log.i("相差时间", "" + day + "天" + hour + "小时" + min + "分" + s + "秒");
				if (day != 0) {
					tv_guy_time.setText(day + "天以前");
				} else if (hour != 0) {
					tv_guy_time.setText(hour + "小时以前");
				} else if (min != 0) {
					tv_guy_time.setText(min + "分钟以前");
				} else if (s != 0) {
					tv_guy_time.setText(s + "秒以前");
				}

				// 拜访日期
				String str_data_time = model.execute_date;
				tv_data_time.setText((str_data_time.subSequence(str_data_time.indexOf(" "),
						str_data_time.lastIndexOf(":")).toString().trim()));

				tv_last_time.setText("/" + (str_data_time.substring(0, str_data_time.indexOf(" "))) + "("
						+ DataUtils.getWeek(str_data_time.substring(0, str_data_time.indexOf(" "))) + ")");

				tv_guy_name.setText(model.username);
				tv_guy_company.setText(model.company_name);
				tv_guy_area.setText(model.company_location);
				tv_guy_prase.setText((model.praise));
				tv_guy_comment.setText((model.comment));
				tv_client_name.setText(model.client_name);
				// 头像
				String headPath = model.head;
				// Inserts _50_50 before the extension only when the head path is non-empty and
				// contains a dot, the same way as in MyAdapter.
				if (!StringUtil.isEmpty(headPath) && headPath.lastIndexOf(".") >= 0) {
					headPath = headPath.substring(0, headPath.lastIndexOf(".")) + "_50_50"
							+ headPath.substring(headPath.lastIndexOf("."), headPath.length());
				}
				MyUtils.showUserMask(instance, headPath, iv_head, false);
				// 日期
				str_data = str_data_time.substring(0, str_data_time.lastIndexOf(" "));
				ll_data.setVisibility(View.VISIBLE);
				if (position != 0) {
					ContactPartnerBean.ContactPartnerList lastmodel = contactList.get(position - 1);
					String str_last_data_time = lastmodel.execute_date;
					// Same-day grouping as in MyAdapter. The header is hidden when the previous
					// contact row has the same date.
					if (str_last_data_time.contains(str_data)) {
						ll_data.setVisibility(View.GONE);
					} else {
						ll_data.setVisibility(View.VISIBLE);
					}
				}
				if (now_data.equals(str_data)) {
					tv_guy_data.setText("今日");
				} else if (str_data.equals(yesterday_data)) {
					tv_guy_data.setText("昨日");
				} else {
					tv_guy_data.setText(str_data);
				}
				// Reads this row's day total from the everydayCount of the last contact response.
				// A missing key throws, and the outer catch skips the listeners that follow.
				tv_count.setText("共"
						+ object.getJSONObject("everydayCount").getString(
								str_data_time.substring(0, str_data_time.lastIndexOf(" "))) + "次");
				// Unlike MyAdapter, this passes username as nickName and adds the client id as
				// store_id.
				iv_head.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						IsRefush.guyRefush = true;// 刷新小伙伴
						Intent intent = new Intent(GuyActivity.this, ChartDetailsActivity.class);
						intent.putExtra("seller_id", String.valueOf(UserInfoUtils.getSeller_id()));
						intent.putExtra("id", model.user_id);
						intent.putExtra("nickName", model.username);
						intent.putExtra("signature", model.signature);
						intent.putExtra("head", model.head);
						intent.putExtra("login_model_mean", login_model_mean);
						intent.putExtra("store_id", model.client_id);
						startActivity(intent);
					}
				});
				// Opens the visit details with isContact set to true and the client id as
				// store_id. This intent does not carry login_model_mean.
				rl_content.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						IsRefush.guyRefush = true;// 刷新小伙伴
						Intent intent = new Intent(instance, VisitStoreDetailActivity.class);
						intent.putExtra("visitstore_id", model.id);
						intent.putExtra("user_id", model.user_id);
						intent.putExtra("store_id", model.client_id);
						intent.putExtra("isContact", true);
						startActivity(intent);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

	}

	/**
	 * These fields live on the activity, so a confirmed start_data and end_data outlast the popup and
	 * apply to later loads and pages.
	 */
	KCalendar calendar;
	/**
	 * A month is parsed from this value only when it is non-null. The fields above and below are
	 * shared by every popup opened from this activity.
	 */
	String date = null;// 默认选中的日期，格式如 “2014-04-05”
	private List<String> dates = new ArrayList<String>();
	private Calendar c = Calendar.getInstance();

	/**
	 * Full-screen popup holding a KCalendar. Picks stay in the popup until 确定 copies them into
	 * start_data and end_data and reloads, or 不限 clears the filter.
	 */
	public class PopupWindows extends PopupWindow {

		/**
		 * Starts from the filter currently applied, so pressing 确定 without a new pick applies that
		 * same range again.
		 */
		private String pickedStart = start_data, pickedEnd = end_data;

		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.popupwindow_calendar, null);

			// The calendar is stored in the activity field, which is replaced each time the popup
			// opens.
			calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
			calendar.setChoice(true);
			// 日历背景出现动画
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.translucent_zoom_in));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			// 日历弹出出现动画
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_1));

			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A PopupWindow closes on an outside touch or the back key only when it has a
			// background, so an empty BitmapDrawable is set along with focus and outside touch.
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			TextView popupwindow_calendar_month = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
			Button popupwindow_calendar_bt_enter = (Button) view.findViewById(R.id.popupwindow_calendar_bt_enter);
			Button popupwindow_calendar_bt_nolimit = (Button) view
					.findViewById(R.id.popupwindow_calendar_bt_nolimit);

			popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth()
					+ "月");

			// The year is the text before the first dash, and the month is the text between the
			// first and last dash. The calendar then opens on that month with the day highlighted.
			if (date != null) {
				int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
				int month = Integer
						.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
				popupwindow_calendar_month.setText(years + "年" + month + "月");
				calendar.showCalendar(years, month);
				calendar.setCalendarDayBgColor(date, R.drawable.select);
			}
			calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

				@Override
				public void onCalendarClick(int row, int col, String dateFormat) {
					// Tapping a day from the month before or after pages the calendar to it. The
					// differences of 11 cover the year wrap: with January shown, a December day
					// gives 1 - 12 = -11, so lastMonth runs.
					int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1,
							dateFormat.lastIndexOf("-")));

					// 点击了上个月或下个月的日期时翻到对应月份
					if (calendar.getCalendarMonth() - month == 1 || calendar.getCalendarMonth() - month == -11) {
						calendar.lastMonth();

					} else if (month - calendar.getCalendarMonth() == 1
							|| month - calendar.getCalendarMonth() == -11) {
						calendar.nextMonth();

					}
				}

				@Override
				public void onCalendarNorClick() {
					// Shows 不可选 followed by the current value of the date field.
					Toast.makeText(GuyActivity.this, "不可选" + date, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCalendarDatesClick(String startDate, String endDate) {
					// A picked range is only kept in the popup. Nothing is requested or applied
					// until 确定 is pressed.
					pickedStart = startDate;
					pickedEnd = endDate;

				}

			});
			// 滑动监听日历；
			calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

				@Override
				public void onCalendarDateChanged(int year, int month) {
					popupwindow_calendar_month.setText(year + "年" + month + "月");
				}
			});
			// 倒退月份
			LinearLayout popupwindow_calendar_last_month = (LinearLayout) view
					.findViewById(R.id.popupwindow_calendar_last_month);
			popupwindow_calendar_last_month.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					calendar.lastMonth();
				}
			});
			// 前进月份
			LinearLayout popupwindow_calendar_next_month = (LinearLayout) view
					.findViewById(R.id.popupwindow_calendar_next_month);
			popupwindow_calendar_next_month.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					calendar.nextMonth();
				}
			});
			// 跳转当月
			TextView popupwindow_calendar_now = (TextView) view.findViewById(R.id.popupwindow_calendar_now);
			popupwindow_calendar_now.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					calendar.toNow();
				}
			});
			// 确定
			popupwindow_calendar_bt_enter.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// With no start and no end, a toast is shown and the popup stays open.
					if (pickedStart == null && pickedEnd == null) {
						ToastUtils.show(mContext, "对不起，您暂未选择时间");
					} else {
						PopupWindows.this.dismiss();
						start_data = pickedStart;
						end_data = pickedEnd;
						// A single picked day becomes a one-day range, so a start of X gives start
						// and end both X.
						if (start_data != null && end_data == null) {
							end_data = start_data;
						}
						// Resets to page 1 so the success handler replaces the rows with the
						// filtered first page.
						page = 1;

						if (login_model_mean.getSign().equals("KFBF")) {
							initContactVisitPartnerData();
						} else {
							initPartnerData();
						}

					}
				}
			});
			// 不限
			popupwindow_calendar_bt_nolimit.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Clears the filter with empty strings rather than null. The next popup then
					// starts with empty-string picks, which pass the null check in 确定.
					PopupWindows.this.dismiss();
					start_data = "";
					end_data = "";
					page = 1;
					if (login_model_mean.getSign().equals("KFBF")) {
						initContactVisitPartnerData();
					} else {
						initPartnerData();
					}

				}
			});
		}
	}

}
