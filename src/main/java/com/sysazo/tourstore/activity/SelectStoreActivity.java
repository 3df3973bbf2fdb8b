/*
 * Store selection screen whose two tabs swap AllStoreListFragment and MyStoreListFragment in
 * R.id.store_fragment, both given the incoming "type" as arguments. onCreate starts a location
 * request through MyLocationHelper; fixes arrive at the handler as message 1. On a fix with
 * network it shows the city from UserInfoUtils and reloads the all-store fragment if that tab is
 * showing. A receiver registered in onStart and removed in onStop shows a toast when reverse
 * geocoding fails and flags the helper. Clicks open search, city selection, earth scan or store
 * creation.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.sysazo.tourstore.fragments.AllStoreListFragment;
import com.sysazo.tourstore.fragments.MyStoreListFragment;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyLocationHelper;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import roboguice.inject.InjectView;

/**
 * 选择门店页面
 */
public class SelectStoreActivity extends BaseActivity implements
		View.OnClickListener {
	private FragmentManager fragmentManager = null;
	@InjectView(R.id.all_store_tview)
	TextView allStoreTview;
	// 城市
	@InjectView(R.id.current_city_tview)
	TextView current_city_tview;
	// 地球扫描
	@InjectView(R.id.earch_scan_tview)
	TextView earchScanTview;
	@InjectView(R.id.my_store_tview)
	TextView myStoreTview;
	@InjectView(R.id.et_search)
	TextView et_search;

	@InjectView(R.id.left_layout)
	LinearLayout left_layout;
	@InjectView(R.id.right_layout)
	LinearLayout right_layout;
	@InjectView(R.id.search_layout)
	LinearLayout search_layout;
	@InjectView(R.id.ll_nav_right)
	LinearLayout storeAddLayouyt;

	private AllStoreListFragment allStoreListFragment = null;
	private MyStoreListFragment myStoreListFragment = null;
	/**
	 * From the intent's "type" extra, -1 when absent, forwarded to both fragments and to the
	 * search and create screens.
	 */
	private int createType = 1;
	private MyLocationHelper localtionHelper;
	/**
	 * Longitude and latitude joined by a comma, written by the Baidu listener or the handler.
	 */
	private String longlat = "";
	private String locationAddress = "";
	/**
	 * Label shown while no last city is stored.
	 */
	private String defaultMark = "所有地区(正在定位当前城市)";

	private boolean getLongLat = false;
	private boolean getLocationAddress = false;

	private BDLocationListener myLocListener = new BDLocationListener() {

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location leaves longlat unchanged; otherwise e.g. longitude 121.4 and
			// latitude 31.2 give "121.4,31.2".
			if (location != null) {
				longlat = location.getLongitude() + "," + location.getLatitude();
				System.out.println("longlat : " + longlat);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_store_new);
		createType = getIntent().getIntExtra("type", -1);
		// One bundle is shared by both fragments so each sees the same type.
		Bundle bundle = new Bundle();
		bundle.putInt("type", createType);
		fragmentManager = getFragmentManager();
		allStoreListFragment = new AllStoreListFragment();
		myStoreListFragment = new MyStoreListFragment();
		allStoreListFragment.setArguments(bundle);
		myStoreListFragment.setArguments(bundle);
		// initUI commits the all-store fragment, so both fragments must exist before it runs.
		initUI();
		initData();

		// Location is requested only after the UI exists, because the handler writes to the city
		// label and the fragment manager.
		localtionHelper = new MyLocationHelper(this, handler);
		localtionHelper.getLocation();
		Loger.e("定位", "定位中……");
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("BroadcastReceiver __ onReceive");
			if ("getReverse_GeoCodeInfo_failed_action".equals(intent
					.getAction())) {
				ToastUtils.showInCenter(SelectStoreActivity.this, "由于网络不佳，定位失败!");
				// Marks the helper's reverse lookup as failed after the toast.
				localtionHelper.getReverseInfoFailed = true;
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// Refreshed on each start from the last stored city, e.g. 上海 shows 当前城市(上海).
		String city = UserInfoUtils.getLastCity();
		if (city == null || city.isEmpty()) {
			current_city_tview.setText(defaultMark);
		} else {
			current_city_tview.setText(String.format("当前城市(%s)", city));
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("getReverse_GeoCodeInfo_failed_action");
		// Registered on each start and balanced by the unregister in onStop.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initUI() {
		init(empty, "创建门店", true);

		myStoreTview.setOnClickListener(this);
		allStoreTview.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		search_layout.setOnClickListener(this);
		current_city_tview.setOnClickListener(this);
		storeAddLayouyt.setOnClickListener(this);
		earchScanTview.setOnClickListener(this);
		// On first creation the fragment is not yet added, so the add branch runs; both branches
		// tag it "allStoreListFragment".
		if (allStoreListFragment.isAdded()) {
			fragmentManager.beginTransaction()
					.replace(R.id.store_fragment, allStoreListFragment,"allStoreListFragment")
					.commit();
		} else {
			fragmentManager
					.beginTransaction()
					.add(R.id.store_fragment, allStoreListFragment,"allStoreListFragment")
					.commit();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (receiver != null)
			unregisterReceiver(receiver);

		// Leaving the screen stops the helper's pending failure broadcast.
		localtionHelper.cancelSendtReverseInfoFailedBroadcast();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_layout: {
			Intent intent = new Intent(SelectStoreActivity.this,
					SearchStoreActivity.class);
			// 记录是从哪里进入搜索
			intent.putExtra("type",createType);
			startActivity(intent);
			break;
		}
		case R.id.current_city_tview: {
			Intent intent = new Intent(SelectStoreActivity.this,
					SelectCityActivity.class);
			startActivity(intent);
			break;
		}
		// 地球扫描
		case R.id.earch_scan_tview: {
			Intent intent = new Intent(SelectStoreActivity.this,
					StoreEarthScanActivity.class);
			startActivity(intent);
			break;
		}
		// The navigation bar's right button opens store creation with the same type.
		case R.id.tv_nav_right: {
			Intent intent = new Intent(SelectStoreActivity.this,
					CreateStoreActivity.class);
			intent.putExtra("type", createType);
			startActivity(intent);
			break;
		}
		// The selected tab gets the tab_select background and top_font_color text while the other
		// goes transparent with white text; the city label shows only on the all-store tab, which
		// the handler checks before reloading.
		case R.id.all_store_tview: {
			current_city_tview.setVisibility(View.VISIBLE);
			left_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.tab_select));
			allStoreTview.setTextColor(getResources().getColor(
					R.color.top_font_color));
			right_layout.setBackgroundColor(Color.TRANSPARENT);
			myStoreTview.setTextColor(getResources().getColor(R.color.white));
			fragmentManager.beginTransaction()
					.replace(R.id.store_fragment, allStoreListFragment)
					.commit();
			break;
		}
		case R.id.my_store_tview: {
			current_city_tview.setVisibility(View.GONE);
			left_layout.setBackgroundColor(Color.TRANSPARENT);
			allStoreTview.setTextColor(getResources().getColor(R.color.white));
			right_layout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.tab_select));
			myStoreTview.setTextColor(getResources().getColor(
					R.color.top_font_color));
			fragmentManager.beginTransaction()
					.replace(R.id.store_fragment, myStoreListFragment)
					.commit();
			break;
		}
		default:
			break;

		}
		Loger.e("onClick", " onClick " + v.getId());
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 carries the fix as a "longlat" string in its data bundle.
			case 1:// 网络定位
				getLongLat = true;
				longlat = msg.getData().getString("longlat");
				Loger.e("longlat", "定位：" + longlat);
				// Without network the pending failure broadcast is cancelled, so no failure toast
				// follows.
				if (!MyUtils.isNetworkAvailable(SelectStoreActivity.this)) {
					localtionHelper.cancelSendtReverseInfoFailedBroadcast();
					System.out.println("没有网络!");
				}
				// Only a non-empty fix with network reads the address from the helper, cancels the
				// failure broadcast and shows the stored city.
				if (!StringUtil.isEmpty(longlat)
						&& MyUtils.isNetworkAvailable(SelectStoreActivity.this)) {
					BDLocation where = localtionHelper.getWhat();
					getLocationAddress = true;
					locationAddress = where.getAddrStr();
					localtionHelper.cancelSendtReverseInfoFailedBroadcast();
					String city = UserInfoUtils.getLastCity();
					current_city_tview.setText(String.format("当前城市(%s)", city));
					// Reloads only while the all-store tab is showing; commitAllowingStateLoss
					// lets the swap go through even if the message arrives after state was saved.
					if (current_city_tview.getVisibility() == View.VISIBLE) {
					fragmentManager
							.beginTransaction()
							.replace(R.id.store_fragment, allStoreListFragment,"allStoreListFragment")
							.commitAllowingStateLoss();
					// Asks the all-store fragment to reload its data right after the swap.
					allStoreListFragment.initData();
					}
				}
				break;
			default:
				break;
			}
		}
	};
}
