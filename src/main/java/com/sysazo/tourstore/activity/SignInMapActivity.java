/*
 * Shows a Baidu map, takes one device location fix, reverse-geocodes a point and lists the nearby
 * POIs so the user can pick one. onCreate sets up the map, the LocationClient and an MKSearch.
 * MyLocationListenner gets the fix, stops the client, moves the map and calls reverseGeocode on
 * either the coordinates passed in or the fix. onGetAddrResult fills list and listInfo and posts
 * message 1, and handler then closes the loading dialog and refreshes the adapter. A row tap
 * publishes the choice through SignInAddress and closes the screen, while the confirm button
 * builds a StoreLocation from pos and the map center.
 */
package com.sysazo.tourstore.activity;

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
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.adapters.LocationAdapet;
import com.sysazo.tourstore.bean.SignInAddress;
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

public class SignInMapActivity extends BaseShotImageActivity implements OnItemClickListener,OnClickListener{
	LocationClient mLocClient;
	/**
	 * Stay 0 unless both "lat" and "lng" extras are non-empty; 0 later means "no point passed in".
	 */
	float lat = 0, lng = 0;// 纬度，经度
	/**
	 * Index into list of the chosen row: reset to 0 on each address result, set by onItemClick and
	 * read by getStoreLocation.
	 */
	int pos = 0;
	LocationData locData = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	locationOverlay myLocationOverlay = null;
	MapView mMapView = null;
	private MapController mMapController = null;
	OnCheckedChangeListener radioButtonListener = null;
	ImageView requestLocButton = null;
	boolean isRequest = false;// 是否手动触发请求定位
	boolean isFirstLoc = true;// 是否首次定位
	TextView textView = null;
	private String locCity = "";
	private DialogUtils dialog;
	MKSearch mSearch = null;
	DemoApplication app;
	List<MKAddrInfo> listInfo=new ArrayList<MKAddrInfo>();
	/**
	 * Adapter rows, each a map with keys title, lr (address), pt (GeoPoint) and sign; sign 0 marks
	 * the selected row and 1 all the others.
	 */
	List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
	LocationAdapet adapter;
	ListView listView;
	Map<Object, Object> map;
	/**
	 * Stays -1 when the caller passed no "pos" extra; onClick uses it to choose between setResult
	 * and MyTools.handler_map.
	 */
	private int posss=-1;
	private TextView title_name,right_btn;
	private ImageView titlelayout_left,iv_term;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		title_name=(TextView) findViewById(R.id.title_name);
		right_btn=(TextView) findViewById(R.id.right_btn);
		iv_term=(ImageView) findViewById(R.id.iv_term);
		iv_term.setVisibility(View.GONE);
		title_name.setText("位置");
		right_btn.setText("确定");
		// Hidden here but still given a click listener, so its branch in onClick runs only if the
		// button is shown elsewhere.
		right_btn.setVisibility(View.INVISIBLE);
		right_btn.setOnClickListener(this);
		dialog = new DialogUtils(SignInMapActivity.this);
		// The dialog stays up until a location failure, a no-network case or an address result
		// closes it.
		dialog.showLoadingDialog("努力加载中。。");
		RelativeLayout searchLayout=(RelativeLayout)findViewById(R.id.search_layout);
		searchLayout.setOnClickListener(this);
		searchLayout.setVisibility(View.INVISIBLE);
		app = (DemoApplication) this.getApplication();
		// The BMapManager lives on the application and is created at most once; it must exist
		// before mSearch.init below.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			/*
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
			app.mBMapManager.init(new DemoApplication.MyGeneralListener());
		}
		String lat_s=getIntent().getExtras().getString("lat");
		String lng_s=getIntent().getExtras().getString("lng");
		posss=getIntent().getIntExtra("pos", -1);
		Log.v("sss1", "lat:"+lat_s+" lng:"+lng_s);

		// If either string is empty, lat and lng stay 0 and the device fix is geocoded instead.
		if(!StringUtil.isEmpty(lat_s)&&!StringUtil.isEmpty(lng_s)){
		 // A non-numeric extra makes parseFloat throw NumberFormatException here.
		 lat = Float.parseFloat(lat_s);// 纬度，经度
		 lng = Float.parseFloat(lng_s);
		}
		listView = (ListView) findViewById(R.id.listView1);
		// The adapter holds this same list instance, so later code changes list in place and then
		// notifies through handler.
		adapter = new LocationAdapet(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		CharSequence titleLable = "分享坐标";
		setTitle(titleLable);

		// 定位自己按钮
		requestLocButton = (ImageView) findViewById(io.rong.imkit.R.id.button1);
		OnClickListener btnClickListener = new OnClickListener() {
			public void onClick(View v) {
				requestLocClick();
			}
		};
		requestLocButton.setOnClickListener(btnClickListener);

		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapController = mMapView.getController();
		// Starting zoom only; the first usable fix raises it to 20.
		mMapView.getController().setZoom(7);
		mMapView.getController().enableClick(true);


		// 定位初始化
		mLocClient = new LocationClient(this);
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		// 设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Fixes come as bd09ll degrees, which later lines scale by 1E6 into GeoPoint integers.
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		// Fixes arrive in myListener; it stops the client after the first usable one, so
		// requestLocClick must start it again.
		mLocClient.start();
		// 创建 浮动图层
		myLocationOverlay = new locationOverlay(mMapView);
		// 设置定位数据
		myLocationOverlay.setData(locData);
		// 添加数据到浮动图层
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		// 修改完成后，请刷新视图
		mMapView.refresh();
		// Used only for reverseGeocode; each result arrives in onGetAddrResult below.
		mSearch = new MKSearch();
		mSearch.init(app.mBMapManager, new MKSearchListener() {
			// 在此处理详情页结果
			public void onGetPoiDetailSearchResult(int type, int iError) {
				Log.v("sss1", "输出onGetPoiResult");
			}

			
			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				// A result can arrive after the dialog was closed, for example after a search
				// pick, so it is reopened for handler to close.
				if (!dialog.isShowing()) {
					dialog.showLoadingDialog("努力加载中。。");
				}
				// A non-zero error and a null poiList end the same way: dialog closed and a
				// failure toast.
				if (error != 0) {
						dialog.cancelLoadingDialog();
						Toast.makeText(SignInMapActivity.this, "定位失败", Toast.LENGTH_LONG).show();
				}else if (res.poiList == null) {
					dialog.cancelLoadingDialog();
					Toast.makeText(SignInMapActivity.this, "定位失败", Toast.LENGTH_LONG).show();
				}else {
					// A non-empty locCity is what lets the search button open SearchLocActivity.
					locCity=res.addressComponents.city;
					mMapView.getController().animateTo(res.geoPt);
					// Only type 1 results fill the list; any other type just closes the dialog.
					if (res.type == 1) {
						// 获得地址详细信息
						String strInfo = res.strAddr;
						Loger.e("strInfo", strInfo);
						// Only index 0 of listInfo is ever read, so only the latest result is kept
						// for the address fields.
						listInfo.clear();
						listInfo.add(res);
						list.clear();
						pos = 0;
						// 遍历所有POI，第一项默认选中
						for (int i = 0; i < res.poiList.size(); i++) {
							map = new HashMap<Object, Object>();
							map.put("title", res.poiList.get(i).name);
							map.put("lr", res.poiList.get(i).address);
							map.put("pt", res.poiList.get(i).pt);
							// The first row starts selected, matching pos reset to 0 above.
							if (i == 0) {
								map.put("sign", 0);
							} else {
								map.put("sign", 1);
							}
							list.add(map);
						}
						// With an empty poiList the list stays empty and the failure toast shows
						// only if the dialog is still up.
						if (list.size() > 0) {
							handler.sendEmptyMessage(1);
						}else{
							if (dialog!=null&&dialog.isShowing()) {
								dialog.cancelLoadingDialog();
								Toast.makeText(SignInMapActivity.this, "定位失败", Toast.LENGTH_LONG).show();
							}
						}
					}else{
						dialog.cancelLoadingDialog();
						Loger.e("onGetAddrResult", "onGetAddrResult");
					}
					
				}
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				Log.v("sss1", "输出onGetPoiResult");
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
				Log.v("sss1", "输出onGetDrivingRouteResult");
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
				Log.v("sss1", "输出onGetTransitRouteResult");
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
				Log.v("sss1", "输出onGetWalkingRouteResult");
			}

			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				Log.v("sss1", "输出onGetBusDetailResult");
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res,
					int result_code) {
				Log.v("sss1", "输出onGetSuggestionResult");
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {
				Log.v("sss1", "输出onGetShareUrlResult");
			}

		});
	}

	/**
	 * 手动触发一次定位请求
	 */
	public void requestLocClick() {
		// isRequest makes the listener use the fix rather than the passed-in point and move the
		// map even after the first fix.
		isRequest = true;
		mLocClient.requestLocation();
		// start is needed because onReceiveLocation stops the client after each usable fix.
		mLocClient.start();
		Toast.makeText(SignInMapActivity.this, "定位当前位置", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 修改自定义图标
	 * 
	 * @param marker
	 */
	public void modifyLocationOverlayIcon(Drawable marker) {
		// 当传入marker为null时，使用默认图标绘制
		myLocationOverlay.setMarker(marker);
		// 修改图层，需要刷新MapView生效
		mMapView.refresh();
	}

	/**
	 * Receives fixes from mLocClient; three location types and a null fix count as failures, and
	 * anything else updates the overlay and starts one reverse geocode.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				if (dialog!=null&&dialog.isShowing()) {
					dialog.cancelLoadingDialog();
				}
				ToastUtils.show(app, "获取位置信息失败，请重新尝试。");
				return;
			}
			// Types 63, 62 and 167 are each handled as a failure, with only the toast text
			// differing for 167.
			if (location.getLocType() == 63) {
				if (dialog!=null&&dialog.isShowing()) {
					dialog.cancelLoadingDialog();
				}
				ToastUtils.show(app, "获取位置信息失败，请重新尝试。");
				return;
			}
			if (location.getLocType() == 62) {
				if (dialog!=null&&dialog.isShowing()) {
					dialog.cancelLoadingDialog();
				}
				ToastUtils.show(app, "获取位置信息失败，请重新尝试。");
				return;
			}
			if (location.getLocType() == 167) {
				if (dialog!=null&&dialog.isShowing()) {
					dialog.cancelLoadingDialog();
				}
				ToastUtils.show(app, "获取位置信息失败，请确认开始获取位置信息权限。");
				return;
			}
				// Every usable fix zooms to 20, replacing the starting zoom of 7.
				if (mMapView.getMapStatus().zoom != 20)
					mMapView.getController().setZoom(20);
				locCity = location.getCity();
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();
				// 如果不显示定位精度圈，将accuracy赋值为0即可
				locData.accuracy = location.getRadius();
				locData.direction = location.getDerect();
				// 更新定位数据
				myLocationOverlay.setData(locData);
				// 更新图层数据执行刷新后生效
				mMapView.refresh();
				// Stopping here means one fix per start; a failure returns before this line, so
				// the client keeps running.
				mLocClient.stop();
				// 是手动触发请求或首次定位时，移动到定位点
				if (isRequest || isFirstLoc) {
					Log.d("LocationOverlay", "receive location, animate to it");
					// A zero in either coordinate counts as "no coordinates passed in", so the
					// device fix from locData is used instead, as it is on the user's request.
					if (!isRequest&&lat!=0&&lng!=0) {
						// The cast truncates, so a lat of 39.915 becomes 39915000 in E6 units.
						GeoPoint p = new GeoPoint((int)(lat * 1E6),(int)( lng * 1E6));
						mMapController.animateTo(p);
						// Without a network no geocode is sent, so the list stays empty and the
						// confirm path falls back to the failure text.
						if (MyUtils.isNetworkAvailable(app)) {
							mSearch.reverseGeocode(p);
						}else{
							if (dialog!=null&&dialog.isShowing()) {
								dialog.cancelLoadingDialog();
							}
							ToastUtils.show(app, "无网络连接");
						}
					}else{
						GeoPoint p = new GeoPoint((int)(locData.latitude * 1E6),(int)( locData.longitude * 1E6));
						mMapController.animateTo(p);
						if (MyUtils.isNetworkAvailable(app)) {
							mSearch.reverseGeocode(p);
						}else{
							if (dialog!=null&&dialog.isShowing()) {
								dialog.cancelLoadingDialog();
							}
							ToastUtils.show(app, "无网络连接");
						}
					}
					
					// Cleared so that later fixes no longer move the map unless requested again.
					isRequest = false;
					myLocationOverlay.setLocationMode(LocationMode.FOLLOWING);
				}

				// Failures return before this line, so isFirstLoc stays true until one usable fix
				// arrives.
				isFirstLoc = false;
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	/**
	 * 拦截点击事件的定位图层
	 */
	public class locationOverlay extends MyLocationOverlay {

		public locationOverlay(MapView mapView) {
			super(mapView);
		}

		/**
		 * Returning true reports a tap on the location overlay as handled.
		 */
		@Override
		protected boolean dispatchTap() {
			return true;
		}
	}

	@Override
	protected void onPause() {
		// MapView is told of each pause and resume so it follows the activity lifecycle.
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
		/**
		 * 退出时，销毁定位
		 */
		if (mLocClient != null)
			mLocClient.stop();
		// The location client is stopped before the map view is destroyed.
		mMapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (dialog!=null&&dialog.isShowing()) {
					dialog.cancelLoadingDialog();
				}
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Address and landmark come from the selected row, while latitude and longitude come from the
	 * map center, not from the row's point; a center of 39915000 E6 gives the string 39.915.
	 */
	private StoreLocation getStoreLocation(){
		StoreLocation store=new StoreLocation();
		if (list!=null&&list.size()>0) {
			Log.v("sss1", "项数是:"+pos);
			store.setAddress(list.get(pos).get("lr").toString());
			// City, province and district come from the latest reverse-geocode result.
			store.setCity(listInfo.get(0).addressComponents.city);
			store.setProvince(listInfo.get(0).addressComponents.province);
			store.setDistrict(listInfo.get(0).addressComponents.district);
			store.setMarkland(list.get(pos).get("title").toString());
			float latitued=mMapView.getMapCenter().getLatitudeE6();
			float longitude=mMapView.getMapCenter().getLongitudeE6();
			store.setLatitude(latitued/1000000+"");
			store.setLongitude(longitude/1000000+"");
		}else{
			store.setAddress("定位失败，请重新定位！");
			store.setCity("");
			store.setProvince("");
			store.setDistrict("");
			store.setLatitude("");
			store.setLongitude("");
			store.setMarkland("");
		}
		return store;
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with no items added, so the menu stays empty.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Re-marks every row so exactly one, the tapped one, has sign 0.
		for(int i=0;i<list.size();i++){
			Map<Object,Object>map=list.get(i);
			if(i==position){
				map.put("sign", 0);
			}else{
				map.put("sign", 1);
			}
			list.set(i, map);
		}
		
		// The pick is published through static SignInAddress fields, since this path sets no
		// result intent.
		SignInAddress.address=(String) list.get(position).get("lr");
		SignInAddress.geoPoint=(GeoPoint) list.get(position).get("pt");
		handler.sendEmptyMessage(1);
		// The map moves to the point stored in the tapped row.
		mMapView.getController().animateTo(SignInAddress.geoPoint);
		mMapView.getController().setCenter(SignInAddress.geoPoint);
		// Only a row tap changes pos; an address result resets it to 0.
		pos = position;
		locData.latitude = SignInAddress.geoPoint.getLatitudeE6()/1e6;
		locData.longitude = SignInAddress.geoPoint.getLongitudeE6()/1e6;
		myLocationOverlay.setData(locData);
		mMapView.refresh();
        // The screen closes right after a row tap, so the confirm button is not needed on this
        // path.
        finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.search_layout:
			// Searching needs a city, which only a successful address result sets.
			if (StringUtil.isEmpty(locCity)) {
				ToastUtils.show(this, "请定位成功后再搜索");
				return;
			}
			Intent intent=new Intent();
			intent.setClass(this, SearchLocActivity.class);
			intent.putExtra("locCity", locCity);
			// Request code 1001 is the one onActivityResult checks.
			startActivityForResult(intent, 1001);
			break;
		case R.id.right_btn:
			StoreLocation storeLocation=getStoreLocation();
			// Without a "pos" extra the location goes back as a result with code 1; otherwise it
			// goes to MyTools.handler_map.
			if (posss==-1) {
				Intent intent2=new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("store_location", storeLocation);
				intent2.putExtras(bundle);
				setResult(1, intent2);
			}else {
				// Message 11 carries lat, lng and pos, and handleMessage is called directly, so it
				// runs at once on this thread rather than through a queue.
				Message msg=new Message();
				msg.what=11;
				Bundle bundle=new Bundle();
				bundle.putString("lat", storeLocation.getLatitude());
				bundle.putString("lng", storeLocation.getLongitude());
				bundle.putInt("pos", posss);
				msg.setData(bundle);
				if (MyTools.handler_map!=null) {
					MyTools.handler_map.handleMessage(msg);
				}
			}
			ToastUtils.show(app, storeLocation.getAddress());
			// The address toast shows the failure text when the list was empty.
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Loger.e("onActivityResult", requestCode+":"+resultCode);
		if(requestCode == 1001){
			if (resultCode == 1) {
                // Coordinates arrive as E6 integers, with -1 meaning missing; 39915000 becomes
                // 39.915 degrees below.
                int la = data.getIntExtra("lat",-1);
                int lo = data.getIntExtra("lng",-1);
                if(la != -1 && lo != -1 ) {
                	locData.latitude = la/1e6;
        			locData.longitude = lo/1e6;
        			myLocationOverlay.setData(locData);
        			mMapView.refresh();
                	GeoPoint p = new GeoPoint(la, lo);
    				mMapController.animateTo(p);
    				// Unlike the listener, this call sends the geocode without checking the
    				// network; its result refills the list through onGetAddrResult.
    				mSearch.reverseGeocode(p);
    				isRequest = false;
    				myLocationOverlay.setLocationMode(LocationMode.FOLLOWING);
                }
            }
		}
	}
}
