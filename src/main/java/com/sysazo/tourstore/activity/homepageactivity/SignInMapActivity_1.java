/*
 * Lets the user pick a location from a map and a list of nearby points of interest, then hands the
 * choice back to the screen that opened it. onCreate reads the extras, starts the location client
 * and sets up a search object that shares the application's map manager. The first fix, or a
 * manual request, moves the map either to the coordinates passed in or to the device's own
 * position, then asks for a reverse geocode. onGetAddrResult turns the result into list rows and
 * posts message 1 to the handler, which refreshes the adapter. Tapping a row, or the right button,
 * builds the result and finishes.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.MyLocationOverlay.LocationMode;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.SearchLocActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.adapters.LocationAdapet;
import com.sysazo.tourstore.bean.StoreLocation;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the ListView's item-click listener and the click listener for the right title
 * button and the search bar, so onItemClick and onClick are chosen by which view fired.
 */
public class SignInMapActivity_1 extends BaseShotImageActivity implements OnItemClickListener, OnClickListener {
	// 定位相关
	LocationClient mLocClient;
	/**
	 * Wraps the same list object held in the list field, so rows changed in onGetAddrResult only
	 * appear after notifyDataSetChanged runs on handler message 1.
	 */
	LocationAdapet adapter;
	/**
	 * Coordinates from the intent, in degrees; both stay 0 unless both extras are non-empty.
	 */
	float lat = 0;
	float lng = 0;

	/**
	 * Row index that getStoreLocation reads; it is only set here, so the first POI row is the one
	 * used there.
	 */
	int pos = 0;

	DemoApplication app;
	private TextView title_name;
	private TextView right_btn;
	private ImageView iv_term;
	private ImageView titlelayout_left;
	ListView listView;
	LocationData locData = null;
	/**
	 * Registered with mLocClient in onCreate; it receives every fix, including those started again
	 * by requestLocClick.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	locationOverlay myLocationOverlay = null;
	MapView mMapView = null; // 地图View
	private MapController mMapController = null;
	// 按钮,可以不用
	CompoundButton.OnCheckedChangeListener radioButtonListener = null;
	// 我的位置
	ImageView requestLocButton = null;
	boolean isRequest = false;// 是否手动触发请求定位
	boolean isFirstLoc = true;// 是否首次定位
	TextView textView = null;
	/**
	 * Scratch reference that onGetAddrResult reuses to build each row; onItemClick declares its
	 * own local of the same name.
	 */
	Map<Object, Object> map;
	private DialogUtils dialog;
	/**
	 * Stays empty until a fix or a geocode result arrives, and the search bar refuses to open
	 * while it is empty.
	 */
	private String locCity = "";// 定位的城市

	MKSearch mSearch = null;

	/**
	 * Holds at most the one latest reverse-geocode result; getStoreLocation reads city, province
	 * and district from entry 0.
	 */
	List<MKAddrInfo> listInfo = new ArrayList<MKAddrInfo>();
	/**
	 * Each row has the keys title, lr (address), pt (GeoPoint), lat and lng (microdegrees) and
	 * sign, where sign 0 marks the selected row and 1 marks the others.
	 */
	List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();

	/**
	 * Stays -1 when the intent has no "pos" extra; the right-button path uses it to choose between
	 * setResult and a message to MyTools.handler_map.
	 */
	private int posss = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		title_name = (TextView) findViewById(R.id.title_name);
		right_btn = (TextView) findViewById(R.id.right_btn);
		iv_term = (ImageView) findViewById(R.id.iv_term);
		iv_term.setVisibility(View.GONE);
		title_name.setText("位置");
		right_btn.setText("确定");
		right_btn.setVisibility(View.INVISIBLE);
		right_btn.setOnClickListener(this);

		dialog = new DialogUtils(this);
		// Stays up until the listener rejects a fix, a geocode result fails or is empty, or
		// handler message 1 arrives.
		dialog.showLoadingDialog("努力加载中。。");

		RelativeLayout search_layout = (RelativeLayout) findViewById(R.id.search_layout);
		search_layout.setOnClickListener(this);
		search_layout.setVisibility(View.INVISIBLE);

		app = (DemoApplication) this.getApplication();
		// The manager is created once and kept on the application object; it must exist before
		// mSearch.init below uses it.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init(new DemoApplication.MyGeneralListener());
		}
		// getExtras() must be non-null here; lat and lng arrive as strings in degrees.
		String lat1 = getIntent().getExtras().getString("lat");
		String lng1 = getIntent().getExtras().getString("lng");
		itemname = getIntent().getExtras().getString("itemname");
		store_address = getIntent().getExtras().getString("store_address");
		posss = getIntent().getIntExtra("pos", -1);

		Log.v("sss1", "lat:" + lat1 + " lng:" + lng1);

		// Float.parseFloat throws NumberFormatException on non-numeric text, so both extras must
		// be numbers once they are non-empty.
		if (!StringUtil.isEmpty(lat1) && !StringUtil.isEmpty(lng1)) {
			lat = Float.parseFloat(lat1);
			lng = Float.parseFloat(lng1);
		}

		listView = (ListView) findViewById(R.id.listView1);
		adapter = new LocationAdapet(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		String titleLable = "分享坐标";
		setTitle(titleLable);

		requestLocButton = (ImageView) findViewById(io.rong.imkit.R.id.button1);
		OnClickListener btnClickListener = new OnClickListener() {
			public void onClick(View v) {
				requestLocClick();
			}
		};
		requestLocButton.setOnClickListener(btnClickListener);

		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapController = mMapView.getController();

		// Starts zoomed out at level 7; the listener sets level 20 once a fix is accepted.
		mMapView.getController().setZoom(7);
		mMapView.getController().enableClick(true);
		mLocClient = new LocationClient(this);
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		// Starting now means a fix may come back at any point after this; the listener stops the
		// client again after each fix it accepts.
		mLocClient.start();

		// 定位图层初始化
		myLocationOverlay = new locationOverlay(mMapView);
		// 设置定位数据
		myLocationOverlay.setData(locData);
		// 添加定位图层
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		// 修改定位数据后刷新图层生效
		mMapView.refresh();

		// Among the callbacks below, only onGetAddrResult acts on its result; the others just log.
		mSearch = new MKSearch();
		mSearch.init(app.mBMapManager, new MKSearchListener() {

			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) {
				Log.v("sss1", "输出onGetPoiResult");
			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {// 附近搜索信息的回調
				// The dialog is reopened for each reverse-geocode result and closed again on every
				// path.
				if (!dialog.isShowing()) {
					dialog.showLoadingDialog("努力加载中。。");
				}
				// On a nonzero error or a null POI list, the dialog closes and list and listInfo
				// keep their previous rows.
				if (error != 0) {
					dialog.cancelLoadingDialog();
					Toast.makeText(SignInMapActivity_1.this, "定位失败", Toast.LENGTH_LONG).show();
					return;
				} else {
					if (res.poiList == null) {
						dialog.cancelLoadingDialog();
						Toast.makeText(SignInMapActivity_1.this, "定位失败", Toast.LENGTH_LONG).show();
						return;
					}
				}
				// Overwrites the city set by the location fix, which unlocks the search bar.
				locCity = res.addressComponents.city;

				mMapView.getController().animateTo(res.geoPt);

				// 1：反地理编码
				if (res.type == 1) {
					// 反地理编码：通过坐标点搜索详细地址以及周边poi
					String strInfo = res.strAddr;
					Loger.e("strInfo", strInfo);

					// Only the latest reverse-geocode result is kept, so listInfo.get(0) follows
					// the area the map was last moved to.
					listInfo.clear();
					listInfo.add(res);
					// *****这里可以获取附近兴趣点的数据
					list.clear();
					// For example, three POIs give rows 0, 1 and 2, where row 0 gets sign 0 as the
					// default pick and rows 1 and 2 get sign 1.
					for (int i = 0; i < res.poiList.size(); i++) {
						map = new HashMap<Object, Object>();
						map.put("title", res.poiList.get(i).name);
						map.put("lr", res.poiList.get(i).address);
						map.put("pt", res.poiList.get(i).pt);
						// Stored as integer microdegrees, so 31.2304 degrees becomes 31230400.
						map.put("lat", res.poiList.get(i).pt.getLatitudeE6());
						map.put("lng", res.poiList.get(i).pt.getLongitudeE6());

						if (i == 0) {
							map.put("sign", 0);
						} else {
							map.put("sign", 1);
						}
						list.add(map);
					}
					// An empty result shows the toast only while the dialog is still open;
					// otherwise message 1 goes through the handler, which was built on the thread
					// that created the activity.
					if (list.size() <= 0) {
						if (dialog != null && dialog.isShowing()) {
							dialog.cancelLoadingDialog();
							Toast.makeText(SignInMapActivity_1.this, "定位失败", Toast.LENGTH_LONG).show();
						}
					} else {
						handler.sendEmptyMessage(1);
					}
				} else {
					// A result of any other type only closes the dialog and leaves the list
					// unchanged.
					Loger.e("onGetAddrResult", "onGetAddrResult");
					dialog.cancelLoadingDialog();
				}
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				Log.v("sss1", "输出onGetPoiResult");
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
				Log.v("sss1", "输出onGetDrivingRouteResult");
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
				Log.v("sss1", "输出onGetTransitRouteResult");
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
				Log.v("sss1", "输出onGetWalkingRouteResult");
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				Log.v("sss1", "输出onGetBusDetailResult");
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
				Log.v("sss1", "输出onGetSuggestionResult");
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
				Log.v("sss1", "输出onGetShareUrlResult");
			}

		});
	}

	/**
	 * 手动触发一次定位请求
	 */
	public void requestLocClick() {
		// Setting isRequest makes the next fix recentre on the device's position even when the
		// intent passed coordinates; start() is needed because the listener stops the client after
		// each fix.
		isRequest = true;
		mLocClient.requestLocation();
		mLocClient.start();
		Toast.makeText(this, "定位当前位置", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 修改位置图标
	 * 
	 * @param marker
	 */
	public void modifyLocationOverlayIcon(Drawable marker) {
		// The new marker only shows after the refresh.
		myLocationOverlay.setMarker(marker);
		mMapView.refresh();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// A null location or any of the four location types checked below closes the dialog,
			// shows a toast and returns without touching the map or locData.
			if (location == null) {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancelLoadingDialog();
				}
				ToastUtils.show(app, "获取位置信息失败，请重新尝试。");
				return;
			} else {
				if (location.getLocType() == 63) {
					if (dialog != null && dialog.isShowing()) {
						dialog.cancelLoadingDialog();
					}
					ToastUtils.show(app, "获取位置信息失败，请重新尝试。");
					return;
				}
				if (location.getLocType() == 62) {
					if (dialog != null && dialog.isShowing()) {
						dialog.cancelLoadingDialog();
					}
					ToastUtils.show(app, "获取位置信息失败，请重新尝试。");
					return;
				}
				if (location.getLocType() == 167) {
					if (dialog != null && dialog.isShowing()) {
						dialog.cancelLoadingDialog();
					}
					ToastUtils.show(app, "获取位置信息失败，请确认开始获取位置信息权限。");
					return;
				}

				if (location.getLocType() == 68) {
					if (dialog != null && dialog.isShowing()) {
						dialog.cancelLoadingDialog();
					}
					ToastUtils.show(app, "获取最新位置信息失败，请确认网络通畅。");
					return;
				}
			}

			// Every accepted fix forces zoom level 20.
			if (mMapView.getMapStatus().zoom != 20) {
				mMapView.getController().setZoom(20);
			}

			locCity = location.getCity();

			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			// 如果不显示定位精度圈，将accuracy赋值为0即可
			locData.accuracy = location.getRadius();
			// 此处可以设置 locData的方向信息, 如果定位 SDK 未返回方向信息，用户可以自己实现罗盘功能添加方向信息。
			locData.direction = location.getDerect();
			// 更新定位数据
			myLocationOverlay.setData(locData);
			// 更新图层数据执行刷新后生效
			mMapView.refresh();
			// Stopping here allows one fix per start; later updates need requestLocClick or a new
			// start.
			mLocClient.stop();
			// 是手动触发请求或首次定位时，移动到定位点
			if (isRequest || isFirstLoc) {
				// 移动地图到定位点
				Log.d("LocationOverlay", "receive location, animate to it");
				// A value of exactly 0 in either coordinate counts as "none passed", and the
				// device's own fix is used instead, as it is when the user asks for the current
				// position.
				if (!isRequest && lat != 0 && lng != 0) {
					// Degrees are scaled to microdegrees and truncated, so lat 31.2304 gives
					// 31230400.
					GeoPoint point = new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6));
					mMapController.animateTo(point);
					// Without a network only a toast shows, so the list stays empty and the dialog
					// stays open.
					if (MyUtils.isNetworkAvailable(app)) {
						mSearch.reverseGeocode(point);
					} else {
						ToastUtils.show(app, "无网络连接");
					}
				} else {
					// Used for a manual request, or on the first fix when either intent coordinate
					// is 0.
					GeoPoint point = new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6));
					mMapController.animateTo(point);
					if (MyUtils.isNetworkAvailable(app)) {
						mSearch.reverseGeocode(point);
					} else {
						ToastUtils.show(app, "无网络连接");
					}
				}
				// Cleared so that later fixes update only the overlay and do not move the map or
				// search again.
				isRequest = false;
				myLocationOverlay.setLocationMode(LocationMode.FOLLOWING);
			}
			isFirstLoc = false;
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Returning true from dispatchTap consumes taps on the location marker, and nothing else
	 * happens.
	 */
	public class locationOverlay extends MyLocationOverlay {

		public locationOverlay(MapView mapView) {
			super(mapView);
		}

		@Override
		protected boolean dispatchTap() {
			return true;
		}

	}

	@Override
	protected void onPause() {
		// The map view's lifecycle is forwarded so it pauses and resumes along with the activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		if (mLocClient != null)
			mLocClient.stop();
		// 销毁地图模块
		mMapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * Builds the result sent by the right button; its coordinates come from the map centre, not
	 * from the chosen POI.
	 */
	private StoreLocation getStoreLocation() {
		StoreLocation sLocation = new StoreLocation();
		if (list != null && list.size() > 0) {
			Log.v("sss1", "项数是:" + pos);
			// Address and landmark come from row pos of the POI list. City, province and district
			// always come from listInfo's first entry, the latest reverse-geocode result kept.
			sLocation.setAddress(list.get(pos).get("lr").toString());
			sLocation.setCity(listInfo.get(0).addressComponents.city);
			sLocation.setProvince(listInfo.get(0).addressComponents.province);
			sLocation.setDistrict(listInfo.get(0).addressComponents.district);
			sLocation.setMarkland(list.get(pos).get("title").toString());

			// Microdegrees are divided back to degrees as float, so 31230400 becomes "31.2304".
			float latitude = mMapView.getMapCenter().getLatitudeE6();
			float longitude = mMapView.getMapCenter().getLongitudeE6();
			sLocation.setLatitude(latitude / 1000000 + "");
			sLocation.setLongitude(longitude / 1000000 + "");
		} else {
			// With no rows, a placeholder address and empty fields are returned, and the caller
			// still sends them.
			sLocation.setAddress("定位失败，请重新定位！");
			sLocation.setCity("");
			sLocation.setProvince("");
			sLocation.setDistrict("");
			sLocation.setLatitude("");
			sLocation.setLongitude("");
			sLocation.setMarkland("");
		}
		return sLocation;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with nothing inflated lets the menu open but leaves it empty.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {

		// Moves sign 0 to the tapped row and sets sign 1 on every other row.
		for (int i = 0; i < list.size(); i++) {
			Map<Object, Object> map = list.get(i);
			if (i == position) {
				map.put("sign", 0);
			} else {
				map.put("sign", 1);
			}
			list.set(i, map);
		}

		final String address = (String) list.get(position).get("lr");
		GeoPoint geoPoint = (GeoPoint) list.get(position).get("pt");
		// Microdegrees are converted to degrees, so 31230400 becomes 31.2304.
		final double latitude = (double) geoPoint.getLatitudeE6() / 1E6;
		final double longitude = (double) geoPoint.getLongitudeE6() / 1E6;
		Log.e("latitude", latitude + "------->latitude");
		Log.e("longitude", longitude + "-------->longitude");
		String distance = "";
		// Measures from MyTools.storeInfo when it has both coordinates, otherwise from the
		// position MyTools.getlat and getlng return for this context.
		if (MyTools.storeInfo != null && !MyTools.isNullOrEmpty(MyTools.storeInfo.getLat())
				&& !MyTools.isNullOrEmpty(MyTools.storeInfo.getLng())) {
			// 商店纬度大于90时经纬度颠倒，交换后再计算
			if (Double.parseDouble(MyTools.storeInfo.getLat()) > 90) {
				distance = MyTools.BackXXXDian(MyTools.Jisuan_distance_double(MyTools.storeInfo.getLng(),
						MyTools.storeInfo.getLat(), latitude + "", longitude + ""), 0) + "";
			} else {
				distance = MyTools.BackXXXDian(MyTools.Jisuan_distance_double(MyTools.storeInfo.getLat(),
						MyTools.storeInfo.getLng(), latitude + "", longitude + ""), 0) + "";
			}
			Log.e("distance", distance + "-------->distance");
		} else {
			distance = MyTools.BackXXXDian(
					MyTools.Jisuan_distance_double(MyTools.getlat(this), MyTools.getlng(this), latitude + "",
							longitude + ""),
					0) + "";

		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// More than 100 labels the point with its distance from the store and the POI address;
		// otherwise it is labelled as inside the store, using store_address unless that is empty
		// or the text "null".
		if (Integer.valueOf(distance) > 100) {
			bundle.putString("contents", latitude + "," + longitude + "-距门店" + MyTools.Backdistance(Double.parseDouble(distance)) + "("+address+")");
		} else if (!MyTools.isNullOrEmpty(store_address) && !"null".equals(store_address)) {
			bundle.putString("contents", latitude + "," + longitude + "-在门店内("+store_address+")");
		} else {
			bundle.putString("contents", latitude + "," + longitude + "-在门店内("+address+")");
		}
		bundle.putString("itemname", itemname);
		bundle.putString("distance", distance);
		bundle.putString("address",address);
		try {
			// getStringExtra returns null when the extra is absent, so these pass through as null.
			bundle.putString("optionId", getIntent().getStringExtra("optionId"));
			bundle.putString("compete_id", getIntent().getStringExtra("compete_id"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtras(bundle);
		// Result code 1 is also what the right-button path uses when posss is -1.
		setResult(1, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.search_layout:
			// Searching is allowed only after a city is known; the result returns under request
			// code 1001.
			if (StringUtil.isEmpty(locCity)) {
				ToastUtils.show(this, "请定位成功后再搜索");
				return;
			} else {
				Intent intent = new Intent();
				intent.setClass(this, SearchLocActivity.class);
				intent.putExtra("locCity", locCity);
				startActivityForResult(intent, 1001);
			}
			break;
		case R.id.right_btn:
			StoreLocation sLocation = getStoreLocation(); 
			// With no position passed in, the StoreLocation is returned as a serializable extra;
			// otherwise message 11 carries lat, lng and pos.
			if(posss == -1){
				Intent it = new Intent();
				Bundle bb = new Bundle();
				bb.putSerializable("store_location", sLocation);
				it.putExtras(bb);
				setResult(1, it);
			}else{
				Message msg11= new Message();
				msg11.what = 11;
				Bundle bb = new Bundle();
				bb.putString("lat", sLocation.getLatitude());
				bb.putString("lng", sLocation.getLongitude());
				bb.putInt("pos", posss);
				msg11.setData(bb);
				if(MyTools.handler_map!=null){
					// handleMessage is called directly, so it runs at once on this thread instead
					// of being queued.
					MyTools.handler_map.handleMessage(msg11);
				}
			}
			// Shows the address, or the placeholder text when the list was empty.
			ToastUtils.show(app, sLocation.getAddress());
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Loger.e("onActivityResult", requestCode + ":" + resultCode);
		// Only a request 1001 result with code 1 is handled; lat and lng are microdegrees, and -1
		// means absent.
		if (requestCode == 1001 && resultCode == 1) {
			int lat = data.getIntExtra("lat", -1);
			int lng = data.getIntExtra("lng", -1);
			if (lat != -1 && lng != -1) {
				// For example, 31230400 becomes 31.2304 degrees for the overlay.
				locData.latitude = lat / 1E6;
				locData.longitude = lng / 1E6;
				// 更新图层数据执行刷新后生效
				myLocationOverlay.setData(locData);
				mMapView.refresh();

				GeoPoint geoPoint = new GeoPoint(lat, lng);
				mMapController.animateTo(geoPoint);
				// The geocode result refills the list through onGetAddrResult, just as an initial
				// fix does.
				mSearch.reverseGeocode(geoPoint);
				isRequest = false;
				myLocationOverlay.setLocationMode(LocationMode.FOLLOWING);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (dialog != null && dialog.isShowing()) {
					dialog.cancelLoadingDialog();
				}
				adapter.notifyDataSetChanged();

				break;

			default:
				break;
			}
		}

	};

	/**
	 * Taken from the intent; onItemClick uses it as the in-store label unless it is empty or
	 * "null".
	 */
	private String store_address ;
	/**
	 * Taken from the intent and passed back unchanged in onItemClick's result.
	 */
	private String itemname;
}
