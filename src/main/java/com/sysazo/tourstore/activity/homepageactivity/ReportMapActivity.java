/*
 * Lets the user pick a location on a Baidu map and hand it back to the caller. onCreate reads
 * optional preset "lat"/"lng" strings and a "pos" index from the intent, then starts a one-shot
 * device location fix. MyLocationListenner centers the map on the preset point, if it is non-zero,
 * or else on the fix, and asks MKSearch to reverse geocode it. The search callback fills the
 * shared list with nearby POIs, and handler message 1 refreshes the adapter. Tapping a row moves
 * the selection and the map, and the confirm button builds a StoreLocation that goes out as the
 * activity result or to MyTools.handler_map, depending on "pos".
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
import android.widget.AdapterView;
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

public class ReportMapActivity extends BaseShotImageActivity implements
		AdapterView.OnItemClickListener,View.OnClickListener {
	/**
	 * Shows `list`; it is refreshed only when handler message 1 calls notifyDataSetChanged.
	 */
	LocationAdapet adapter;
	DemoApplication app;
	private DialogUtils dialog;
	ListView listView;
	LocationClient mLocClient;
	/**
	 * Scratch reference used while building rows. Each row maps "title" to the POI name, "lr" to
	 * its address and "sign" to 0 for the selected row or 1 for the others.
	 */
	Map<Object, Object> map;
	private TextView right_btn;
	private RelativeLayout rl_map;
	private TextView title_name;
	private ImageView titlelayout_left;
	/**
	 * Preset coordinates from the intent. Zero means no preset, because the listener uses them
	 * only when both are non-zero.
	 */
	float lat = 0;
	float lng = 0;
	/**
	 * Index of the selected row in `list`. It is reset to 0 on each reverse geocode result and
	 * read by getStoreLocation.
	 */
	int pos=0;
	/**
	 * Overlay data shared by the location listener, row taps and search results; each writer calls
	 * setData and refreshes the map afterwards.
	 */
	LocationData locData = null;
	public MyLocationListenner myListener = new MyLocationListenner();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		rl_map=(RelativeLayout) findViewById(R.id.rl_map);
		rl_map.setVisibility(View.VISIBLE);
		title_name=(TextView) findViewById(R.id.title_name);
		right_btn=(TextView) findViewById(R.id.right_btn);
		title_name.setText("位置");
		right_btn.setText("确定");
		right_btn.setOnClickListener(this);
		findViewById(R.id.iv_term).setVisibility(View.GONE);
		dialog = new DialogUtils(this);
		dialog.showLoadingDialog("努力加载中。。");
		RelativeLayout laySearch = (RelativeLayout) findViewById(R.id.search_layout);
		laySearch.setOnClickListener(this);
		laySearch.setVisibility(View.GONE);
		app = (DemoApplication) getApplication();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init(new DemoApplication.MyGeneralListener());
		}
		
		String lat1=getIntent().getExtras().getString("lat");
		String lng1=getIntent().getExtras().getString("lng");
		// -1 when the caller passed no "pos" extra, which makes the confirm button return an
		// activity result instead of posting to MyTools.handler_map.
		posss=getIntent().getIntExtra("pos",-1);
		Log.v("sss1","lat:"+lat1+" lng:"+lng1);
		// Both strings must be non-empty before parsing; any other non-numeric text makes
		// parseFloat throw NumberFormatException.
		if(!StringUtil.isEmpty(lat1)&&!StringUtil.isEmpty(lng1)){
			lat=Float.parseFloat(lat1);
			lng=Float.parseFloat(lng1);
		}

		listView = (ListView) findViewById(R.id.listView1);
		// The adapter keeps the same list instance that the search callback clears and refills, so
		// a notify is enough to show new rows.
		adapter = new LocationAdapet(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		String titleLable = "分享坐标";
		setTitle(titleLable);

		requestLocButton = (ImageView) findViewById(io.rong.imkit.R.id.button1);
		View.OnClickListener btnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				requestLocClick();
			}
		};
		requestLocButton.setOnClickListener(btnClickListener);

		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapController = mMapView.getController();
		// Starts at zoom 7; the first usable fix raises it to 20.
		mMapView.getController().setZoom(7);
		mMapView.getController().enableClick(true);

		mLocClient = new LocationClient(this);
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);

		// Asks for bd09ll coordinates, which the GeoPoint conversions below use as they are.
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		// The result arrives in MyLocationListenner, which stops the client after each usable fix,
		// so later requests must start it again.
		mLocClient.start();

		myLocationOverlay = new locationOverlay(mMapView);
		myLocationOverlay.setData(locData);
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();

		mMapView.refresh();

		mSearch = new MKSearch();
		// Only onGetAddrResult acts on results; every other callback just logs.
		mSearch.init(app.mBMapManager, new MKSearchListener() {


			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
				Log.v("sss1","输出onGetPoiResult");
			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				// Keep the loading dialog up while results are processed. Handler message 1, the
				// empty-list branch or a failed result closes it.
				if(!dialog.isShowing()){
					dialog.showLoadingDialog("努力加载中。。");
				}
				if (error != 0) {
					Toast.makeText(
							ReportMapActivity.this,
							"定位失败", Toast.LENGTH_LONG).show();
					dialog.cancelLoadingDialog();
					return;
				}
				// A result without a POI list is treated as a failure before its type is checked.
				if(res.poiList==null){
					Toast.makeText(ReportMapActivity.this, "定位失败",
							Toast.LENGTH_LONG).show();
					dialog.cancelLoadingDialog();
					return;
				}
				locCity=res.addressComponents.city;
				mMapView.getController().animateTo(res.geoPt);
				// 1: reverse geocoding result
				if (res.type == 1) {
					String strInfo = res.strAddr;
					Loger.e("strInfo",strInfo);
					listInfo.clear();
					listInfo.add(res);
					list.clear();
					pos=0;
					// The first POI is marked selected so that the rows agree with pos = 0.
					for (int i = 0; i < res.poiList.size(); i++) {
						map = new HashMap<Object, Object>();
						map.put("title", res.poiList.get(i).name);
						map.put("lr", res.poiList.get(i).address);
						if(i==0){
							map.put("sign", 0);
						}else{
							map.put("sign", 1);
						}
						list.add(map);
					}
					// An empty POI list closes the dialog with a failure toast and leaves the
					// now-empty list without notifying the adapter.
					if (list.size() <= 0) {
						if (dialog != null && dialog.isShowing()) {
							dialog.cancelLoadingDialog();
							Toast.makeText(ReportMapActivity.this, "定位失败", Toast.LENGTH_LONG).show();
						}
						return;
					}
					// The adapter refresh and dialog dismissal go through the handler, which
					// dispatches them on the thread that created it.
					handler.sendEmptyMessage(1);
				}else{
					Loger.e("onGetAddrResult","onGetAddrResult");
				}
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				Log.v("sss1","输出onGetPoiResult");
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
				Log.v("sss1","输出onGetDrivingRouteResult");
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
				Log.v("sss1","输出onGetTransitRouteResult");
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
				Log.v("sss1","输出onGetWalkingRouteResult");
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				Log.v("sss1","输出onGetBusDetailResult");
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
				Log.v("sss1","输出onGetSuggestionResult");
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {
				Log.v("sss1","输出onGetShareUrlResult");
			}
		});

	}

	/**
	 * Setting isRequest makes the next fix use the device position even when a preset point
	 * exists; start() is needed because the listener stops the client.
	 */
	public void requestLocClick() {
		isRequest = true;
		mLocClient.requestLocation();
		mLocClient.start();
		Toast.makeText(ReportMapActivity.this, "定位当前位置", Toast.LENGTH_SHORT).show();
		
		
	}

	/**
	 * Swaps the marker drawable; refresh() redraws the overlay with it.
	 */
	public void modifyLocationOverlayIcon(Drawable marker) {

		myLocationOverlay.setMarker(marker);
		mMapView.refresh();
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location or location type 63, 62 or 167 closes the dialog, shows a toast and
			// leaves the map and the list unchanged; type 167 gets its own message.
			if (location == null) {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancelLoadingDialog();
				}
				ToastUtils.show(ReportMapActivity.this, "获取位置信息失败，请重新尝试。");
				return;
			} else if (location.getLocType() == 63) {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancelLoadingDialog();
				}
				ToastUtils.show(ReportMapActivity.this, "获取位置信息失败，请重新尝试。");
				return;
			} else if (location.getLocType() == 62) {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancelLoadingDialog();
				}

				ToastUtils.show(ReportMapActivity.this, "获取位置信息失败，请重新尝试。");
				return;
			} else if (location.getLocType() == 167) {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancelLoadingDialog();
				}
				ToastUtils.show(ReportMapActivity.this, "获取位置信息失败，请确认开始获取位置信息权限。");
				return;
			}
			// Any usable fix forces zoom 20 before the overlay is updated.
			if(mMapView.getMapStatus().zoom!=20){
				mMapView.getController().setZoom(20);
			}
			locCity = location.getCity();
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();

			myLocationOverlay.setData(locData);

			mMapView.refresh();
			// One fix per start: stopping here means requestLocClick must restart the client.
			mLocClient.stop();
			// Only the first fix or an explicit request recenters the map and reverse geocodes.
			// Later fixes just move the overlay marker.
			if (isRequest || isFirstLoc) {
				Log.d("LocationOverlay", "receive location, animate to it");
				// A non-zero preset point wins over the device fix, except when the user
				// explicitly requests the current position.
				if(!isRequest&&lat!=0&&lng!=0){
					// Degrees become integer microdegrees for GeoPoint, e.g. 31.5 becomes
					// 31500000.
					GeoPoint point = new GeoPoint((int) (lat * 1E6),
							(int) (lng * 1E6));
					mMapController.animateTo(point);
					// Without a network no reverse geocode is sent, so the POI list keeps its
					// earlier contents.
					if (MyUtils.isNetworkAvailable(app)) {
						mSearch.reverseGeocode(point);
					} else {
						ToastUtils.show(app,"无网络连接");
					}
				}else{
					GeoPoint point = new GeoPoint((int) (locData.latitude * 1E6),
							(int) (locData.longitude * 1E6));
					mMapController.animateTo(point);
					if (MyUtils.isNetworkAvailable(app)) {
						mSearch.reverseGeocode(point);
					} else {
						ToastUtils.show(app,"无网络连接");
					}
				}
				// Cleared so that the next automatic fix does not count as a user request.
				isRequest = false;
				myLocationOverlay
						.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
			}
			// After the first pass, fixes no longer trigger a recenter unless the user requests
			// one.
			isFirstLoc = false;
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	/**
	 * The single case, message 1, closes the loading dialog if it is showing and redraws the list;
	 * other codes are ignored.
	 */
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

	// 定位图层
	locationOverlay myLocationOverlay = null;

	MapView mMapView = null; // 地图View

	private MapController mMapController = null;

	CompoundButton.OnCheckedChangeListener radioButtonListener = null;
	// 定位相关
	ImageView requestLocButton = null;
	boolean isRequest = false;
	boolean isFirstLoc = true;
	TextView textView = null;
	private String locCity = "";

	/*
	 * 根据经纬度搜索地址信息
	 */
	MKSearch mSearch = null;
	List<MKAddrInfo> listInfo = new ArrayList<MKAddrInfo>();
	List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();

	/**
	 * Returning true from dispatchTap consumes taps on the location marker with no further action.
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
		// The map view gets the pause and resume calls before the base activity.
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
		// Stops location updates before the map view is destroyed.
		if (mLocClient != null)
			mLocClient.stop();
		mMapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Address and landmark come from the selected row, and city, province and district from the
	 * first reverse geocode result. Coordinates come from the current map center, not the POI
	 * point: a center latitude of 31500000 microdegrees becomes "31.5". An empty list yields a
	 * placeholder address and empty strings.
	 */
	private StoreLocation getStoreLocation() {
		StoreLocation location = new StoreLocation();
		if(list!=null&&list.size()>0){
			Log.v("sss1","项数是:"+pos);
			location.setAddress(list.get(pos)
					.get("lr").toString());
			
			location.setCity(listInfo.get(0).addressComponents.city);
			location.setProvince(listInfo.get(0).addressComponents.province);
			location.setDistrict(listInfo.get(0).addressComponents.district);
			location.setMarkland(list.get(pos)
					.get("title").toString());

			float latitued = mMapView.getMapCenter().getLatitudeE6();
			float longitude = mMapView.getMapCenter().getLongitudeE6();
			
			location.setLatitude(new StringBuilder(latitued / 1E6F + "").toString());
			location.setLongitude(new StringBuilder(longitude / 1E6F + "").toString());
		}else{
			location.setAddress("定位失败，请重新定位！");
			location.setCity("");
			location.setProvince("");
			location.setDistrict("");
			location.setLatitude("");
			location.setLongitude("");
			location.setMarkland("");
		}
		return location;
	}
	private int posss=-1;
	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		// Moves the selection, e.g. tapping row 2 of four rows gives signs 1, 1, 0, 1.
		for(int i=0;i<list.size();i++){
			Map<Object, Object> map=list.get(i);
			if(i==position){
				map.put("sign", 0);
			}else{
				map.put("sign", 1);
			}
			list.set(i, map);
		}
		handler.sendEmptyMessage(1);
		// Indexes poiList by the row position, which depends on the rows having been built one per
		// POI, in the same order.
		mMapView
				.getController()
				.animateTo(listInfo.get(0).poiList.get(position).pt);
		mMapView.getController().setCenter(
				listInfo.get(0).poiList.get(position).pt);
		// Converts microdegrees back to degrees for the overlay data.
		locData.latitude = listInfo.get(0).poiList.get(position).pt
				.getLatitudeE6() / 1e6;
		locData.longitude = listInfo.get(0).poiList.get(position).pt
				.getLongitudeE6() / 1e6;

		myLocationOverlay.setData(locData);
		mMapView.refresh();
		// Stored so that getStoreLocation reads the tapped row.
		this.pos=position;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.search_layout:
			// locCity is set by a location fix or a reverse geocode, so a search is possible only
			// after one of them succeeds.
			if (StringUtil.isEmpty(locCity)) {
				ToastUtils.show(this, "请定位成功后再搜索");
			} else {
				Intent intent = new Intent();
				intent.setClass(ReportMapActivity.this,
						SearchLocActivity.class);
				intent.putExtra("locCity", locCity);
				// Request code 1001 is the one onActivityResult matches.
				startActivityForResult(intent, 1001);
			}
			break;
		case R.id.right_btn:
			StoreLocation storeLocation=getStoreLocation();
			
			// Without a "pos" extra the location goes back as activity result code 1; otherwise
			// the coordinates and index go to handler_map as message 11, called directly on this
			// thread.
			if(posss==-1){
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("store_location", storeLocation);
				try {
					// Copies the caller's "optionId" and "compete_id" extras through unchanged.
					bundle.putString("optionId",
							getIntent().getStringExtra("optionId"));
					bundle.putString("compete_id",
							getIntent().getStringExtra("compete_id"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				intent.putExtras(bundle);
				setResult(1, intent);
			}else{
				Message msg=new Message();
				msg.what=11;
				Bundle bundle=new Bundle();
				bundle.putString("lat", storeLocation.getLatitude());
				bundle.putString("lng", storeLocation.getLongitude());
				bundle.putInt("pos", posss);
				msg.setData(bundle);
				if(MyTools.handler_map!=null){
					MyTools.handler_map.handleMessage(msg);
				}
			}
			
			// The activity finishes on both paths, including when handler_map is null and nothing
			// is sent.
			finish();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Loger.e("onActivityResult",requestCode+":"+resultCode);
		// Only result code 1 from SearchLocActivity is handled. It must carry integer microdegree
		// "lat" and "lng" extras, and -1 in either means no point.
		if (requestCode == 1001 && resultCode == 1) {
			int latitude=data.getIntExtra("lat",-1);
			int longitude=data.getIntExtra("lng", -1);
			if(latitude==-1||longitude==-1){
				return;
			}
			locData.latitude=latitude/1e6;
			locData.longitude=longitude/1e6;
			myLocationOverlay.setData(locData);
			mMapView.refresh();
			GeoPoint point = new GeoPoint(latitude, longitude);
			mMapController.animateTo(point);
			// The reverse geocode rebuilds the POI list and the selection around the chosen point.
			mSearch.reverseGeocode(point);
			isRequest = false;
			myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
		}
	}
}
