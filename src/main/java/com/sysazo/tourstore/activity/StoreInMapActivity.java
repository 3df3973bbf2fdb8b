/*
 * Shows a store's position as a labelled marker on a Baidu map and tracks the device's location.
 * onCreate makes sure the shared BMapManager exists, sets up the map, and adds the marker when the
 * intent's StoreInfo has non-zero coordinates. It then starts a location client. Each fix adds a
 * location overlay and stops the client. The first fix centres the map and lets the loading dialog
 * close when the animation ends. The location button restarts the client for one more fix.
 */
package com.sysazo.tourstore.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.LocationAdapet;
import com.sysazo.tourstore.bean.StoreInfo;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class StoreInMapActivity extends BaseActivity {
	LocationClient mLocClient;
	LocationAdapet adapter;
	@InjectView(R.id.btn_reqLoacton)
	ImageView btn_reqLoacton;
	Map<Object, Object> map;
	DemoApplication app;
	private StoreInfo storeInfoForMap;
	private DialogUtils dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog closes in onMapAnimationFinish, after the first animateTo, or in onDestroy.
		dialog = new DialogUtils(this);
		dialog.showLoadingDialog("正在加载地图...");
		app = (DemoApplication) this.getApplication();
		// The manager is stored on the application and created only once, before setContentView
		// inflates the MapView.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			/**
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
			app.mBMapManager.init(new DemoApplication.MyGeneralListener());
		}

		setContentView(R.layout.activity_store_in_map);
		String title = this.getString(R.string.module_store)+"位置";
		init(title, "", true);
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapController = mMapView.getController(); // 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		mMapView.getController().setZoom(13);
		mMapView.getController().enableClick(true);
		// Only onMapAnimationFinish does any work among these events: it closes the loading
		// dialog.
		mMapView.regMapViewListener(app.mBMapManager, toListener);
		storeInfoForMap =(StoreInfo)getIntent().getSerializableExtra("storeInfo");
		if(null!=storeInfoForMap){
			// Empty coordinates become "0", so the store then gets no marker. Text that is not a
			// number makes parseFloat throw.
			String lat_str = StringUtil.isEmpty(storeInfoForMap.getLat())?"0":storeInfoForMap.getLat();
			String lng_str = StringUtil.isEmpty(storeInfoForMap.getLng())?"0":storeInfoForMap.getLng(); 
			lat = Float.parseFloat(lat_str);
			lng = Float.parseFloat(lng_str);
		}
		// Either coordinate at exactly 0 counts as no position, and the marker step is skipped.
		if(lat!=0&&lng!=0){
			//初始化标注点
			storeGeoPoint = new GeoPoint((int) (lat * 1e6),(int) (lng * 1e6));
			
			OverlayItem overlayItem = new OverlayItem(storeGeoPoint, "storeLocation","storeLocation");
			
			// The marker icon is the inflated label layout drawn into a bitmap. Without the
			// unconstrained measure and the layout at its measured size, the view would have zero
			// size and nothing to draw.
			View view = LayoutInflater.from(StoreInMapActivity.this).inflate(R.layout.map_item, null); 
			TextView countTview = (TextView) view.findViewById(R.id.countTview);
			countTview.setText(StringUtil.isEmpty(storeInfoForMap.getName())?"":storeInfoForMap.getName());
			view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),  
			        View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));  
			view.layout(0, 0,  
			            view.getMeasuredWidth(), view.getMeasuredHeight());  
			        //生成Bitmap  
			view.buildDrawingCache(); 
			final Bitmap mbitmap = Bitmap.createBitmap(view.getDrawingCache());
			Drawable icon = new BitmapDrawable(mbitmap);
			// 为maker定义位置和图标
			overlayItem.setMarker(icon);

			// 创建IteminizedOverlay
			MyOverlayMark myOverlayMark = new MyOverlayMark(null,
					mMapView);

			// 将IteminizedOverlay添加到MapView中
			myOverlayMark.addItem(overlayItem);
			mMapView.getOverlays().add(myOverlayMark);
			
			// 刷新地图
			mMapView.refresh();
		}

		/* 定位 */
		// 定位初始化
		mLocClient = new LocationClient(this);
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A one-second scan span, though the listener stops the client after a fix, so each start
		// yields about one update.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();

		btn_reqLoacton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestLocClick();
			}
		});
	}

	/**
	 * 手动触发一次定位请求
	 */

	public void requestLocClick() {
		// Restarts the client that the listener stopped. isFirstLoc is already false, so the next
		// fix moves the map to the device.
		isRequest = true;
		mLocClient.requestLocation();
		mLocClient.start();
		Toast.makeText(this, "定位当前位置", Toast.LENGTH_SHORT).show();

	}

	/**
	 * These stay 0 when no StoreInfo extra arrives, which leaves out the marker.
	 */
	float lat = 0;
	float lng = 0;
	int pos = 0;
	GeoPoint storeGeoPoint = null;
	LocationData locData = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	MapView mMapView = null;
	private MapController mMapController = null;
	CompoundButton.OnCheckedChangeListener radioButtonListener = null;
	ImageView requestLocButton = null;

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is skipped before the client is stopped, so the client keeps running.
			if (location == null)
				return;
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			GeoPoint newGeoPoint = new GeoPoint((int) (locData.latitude * 1e6),
					(int) (locData.longitude * 1e6));

			// Each fix adds a new location overlay with a compass.
			locationOverlay myLocationOverlay = new locationOverlay(mMapView);
			myLocationOverlay.setData(locData);
			mMapView.getOverlays().add(myLocationOverlay);
			myLocationOverlay.enableCompass();
			// 修改定位数据后刷新图层生效
			mMapView.refresh();
			// Stopped after each fix; requestLocClick starts it again.
			mLocClient.stop();
			// The first fix centres the map on the store, or on the device when the store has no
			// position; later fixes follow the device. storeGeoPoint is null when the store had no coordinates.
			if (isFirstLoc) {
				// 移动地图到定位点
				Log.d("LocationOverlay", "receive location, animate to it");
				mMapController.animateTo(storeGeoPoint != null ? storeGeoPoint : newGeoPoint);
				isFirstLoc = false;
			} else {
				mMapController.animateTo(newGeoPoint);
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

	/**
	 * Returning true from dispatchTap reports taps on the device marker as handled.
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
		// The MapView is given the activity's pause and resume calls so it can pause and resume
		// with it.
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
		// Stops location updates and closes the dialog before destroying the map view.
		if (mLocClient != null)
			mLocClient.stop();

		if (dialog != null && dialog.isShowing()) {
			dialog.cancelLoadingDialog();
		}

		mMapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		mMapView.onSaveInstanceState(bundle);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	boolean isRequest = false;
	boolean isFirstLoc = true;

	List<MKAddrInfo> listInfo = new ArrayList<MKAddrInfo>();

	class MyOverlayMark extends ItemizedOverlay<OverlayItem> {
		public MyOverlayMark(Drawable marker, MapView aMapView) {
			super(marker, aMapView);
		}

	}

	MKMapViewListener toListener = new MKMapViewListener() {

		@Override
		public void onMapMoveFinish() {

		}

		@Override
		public void onMapLoadFinish() {

		}

		@Override
		public void onMapAnimationFinish() {

			if (dialog != null && dialog.isShowing()) {
				dialog.cancelLoadingDialog();
			}
		}

		@Override
		public void onGetCurrentMap(Bitmap bitmap) {

		}

		@Override
		public void onClickMapPoi(MapPoi mapPoiInfo) {

		}
	};

	@Override
	protected void initData() {

	}

	@Override
	protected void initUI() {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
