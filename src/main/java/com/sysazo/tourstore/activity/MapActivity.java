/*
 * Runs a location picker screen. On start it takes an optional coordinate pair, a store record and
 * a caller position from the intent extras, then starts a one-shot device location request. Each
 * valid fix or search result moves the map and starts a reverse geocode of a point. The geocode
 * callback rebuilds the shared `list` of nearby places, with `listInfo` holding the result behind
 * it, and every map drag geocodes the new centre again. Tapping a row selects it in `pos`, and the
 * confirm button turns the selection plus the map centre into a `StoreLocation`, which goes back
 * either as the activity result or as a message to `MyTools.handler_map`.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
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

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the confirm button and the search bar registered in onCreate,
 * and as the item listener for the place list.
 */
public class MapActivity extends BaseShotImageActivity implements AdapterView.OnItemClickListener, View.OnClickListener
{
	/**
	 * Coordinates taken from the intent extras; 0 means none were given, in which case the first
	 * fix centres on the device position instead.
	 */
	float lat = 0.0f;
	float lng = 0.0f;
	/**
	 * Index into `list` of the selected row; reset to 0 by each geocode result that fills the
	 * list, set by onItemClick, read by getStoreLocation.
	 */
	int pos = 0;

	// 定位相关
	LocationClient mLocClient;
	/**
	 * Single reused object shown by the overlay; written by the location callback and by a place
	 * chosen in the search screen.
	 */
	LocationData locData = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	locationOverlay myLocationOverlay = null;
	// UI相关

	MapView mMapView = null;
	private MapController mMapController = null;
	CompoundButton.OnCheckedChangeListener radioButtonListener = null;
	ImageView requestLocButton = null;
	boolean isRequest = false;// 是否手动触发请求定位
	/**
	 * Cleared only at the end of a valid fix, so a failed callback leaves it set and the next fix
	 * still moves the map.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	TextView textView = null;
	private String locCity = "";

	MKSearch mSearch = null;// 搜索模块，也可去掉地图模块独立使用
	/**
	 * Holds at most one entry, the latest geocode result; index 0 must match the rows in `list`,
	 * since onItemClick and getStoreLocation read both.
	 */
	List<MKAddrInfo> listInfo = new ArrayList<MKAddrInfo>();
	/**
	 * Backing rows for the adapter, which holds this same instance, so it is changed in place and
	 * then notified; keys are "title" (place name), "lr" (address) and "sign" (0 for the selected
	 * row, 1 otherwise).
	 */
	List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
	LocationAdapet adapter;
	ListView listView;

	DemoApplication app;

	/**
	 * Scratch row reused while the geocode callback builds `list`.
	 */
	Map<Object, Object> map;

	private DialogUtils dialog;

	private TextView title_name;

	private TextView right_btn; 
	private RelativeLayout rl_map;
	private ImageView titlelayout_left;
	
	private String itemname;//传进来的项名

	
	/**
	 * What 1 dismisses the loading dialog and refreshes the adapter on the handler's thread; what
	 * 2 registers the map listener again.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				if (dialog != null && dialog.isShowing())
				{
					dialog.cancelLoadingDialog();
				}

				adapter.notifyDataSetChanged();
				break;
			case 2:
				mMapView.regMapViewListener(app.mBMapManager, toListener);
				break;
			}
		};
	};
		
	/**
	 * Store record passed as a Serializable; used only when a geocode returns no places before any
	 * geocode has succeeded.
	 */
	private tb_StoreInfo storemodel;
	
	/**
	 * -1 when the caller passed no "pos" extra; decides whether the confirm button returns an
	 * activity result or messages `MyTools.handler_map`.
	 */
	private int posss =-1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		rl_map = (RelativeLayout) findViewById(R.id.rl_map);
		rl_map.setVisibility(View.VISIBLE);
		title_name = (TextView) findViewById(R.id.title_name);
		right_btn = (TextView) findViewById(R.id.right_btn);
		
		title_name.setText("位置");
		right_btn.setText("确定");
		right_btn.setOnClickListener(this);
		
		boolean is = getIntent().getBooleanExtra("AddEdit_ReportActivity", false);
		
		if (is) {
		    
			// Callers that set this flag get the layout with the map container hidden.
			rl_map.setVisibility(View.GONE);
		}
		
		
		dialog = new DialogUtils(MapActivity.this);
		
		// Stays up until a geocode result or a failed fix dismisses it.
		dialog.showSquareLoadingDialog("努力加载中。。");

		RelativeLayout search_layout = (RelativeLayout) findViewById(R.id.search_layout);
		search_layout.setOnClickListener(this);
		
		
		app = (DemoApplication) this.getApplication();
		// The map manager is created once and stored on the application object, and it must exist
		// before the MapView listener and the search module are initialised with it.
		if (app.mBMapManager == null)
		{
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init(new DemoApplication.MyGeneralListener());
		}

		// getExtras() is dereferenced directly, so the activity must be started with a bundle; the
		// coordinates arrive as strings.
		String lat1 = getIntent().getExtras().getString("lat");// 获取经度   维度
		String lng1 = getIntent().getExtras().getString("lng");
		
		itemname = getIntent().getExtras().getString("itemname");
		storemodel = (tb_StoreInfo) getIntent().getExtras().getSerializable("storemodel");
		posss = getIntent().getIntExtra("pos", -1);
		
		Log.v("sss1", "lat:" + lat1 +" lng:" +lng1);
		
		// Both values must be present to be parsed, and they must be decimal strings for
		// Float.parseFloat; otherwise lat and lng stay 0.
		if (!StringUtil.isEmpty(lat1) && !StringUtil.isEmpty(lng1))
		{
			lat = Float.parseFloat(lat1);
			lng = Float.parseFloat(lng1);
		}
		
		listView = (ListView) findViewById(R.id.listView1);
		adapter = new LocationAdapet(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		setTitle("分享坐标");
		requestLocButton = (ImageView) findViewById(io.rong.imkit.R.id.button1);
		View.OnClickListener btnClickListener = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				requestLocClick();
			}
		};
		requestLocButton.setOnClickListener(btnClickListener);
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapController = mMapView.getController();
		// Starts wide at zoom 7; the first valid fix switches to zoom 20.
		mMapView.getController().setZoom(7f);
		mMapView.getController().enableClick(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requesting all address fields lets the callback read the city from the fix.
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		// Starting the client leads to a call of MyLocationListenner.onReceiveLocation.
		mLocClient.start();
		
		// 定位图层初始化
		myLocationOverlay = new locationOverlay(mMapView);
		myLocationOverlay.setData(locData);
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		mMapView.refresh();
		
		// Once registered, every finished drag of the map triggers a new reverse geocode of its
		// centre.
		mMapView.regMapViewListener(app.mBMapManager, toListener);

		/**
		 * 创建一个检索类
		 */
		// 地址搜索
		mSearch = new MKSearch();
		// Arguments go longitude first, matching the parameter order of InitMKSearch.
		InitMKSearch(lng1, lat1);
	}

	/**
	 * 地图搜索初始化
	 * @param lng1 经度
	 * @param lat1 纬度
	 */
	public void InitMKSearch(final String lng1,final String lat1)
	{
		// Of these callbacks, only onGetAddrResult acts. It captures lat1 and lng1 so that it can
		// write them into the store record when a geocode finds no places.
		mSearch.init(app.mBMapManager, new MKSearchListener()
		{// 添加一个监听地图搜索类

			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1)
			{
				Log.v("sss1", "输出onGetPoiResult");
			}

			// 显示详细信息
			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2)
			{
				Log.v("sss1", "输出onGetPoiResult");
			}

			// 获取驾车路线
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1)
			{
				Log.v("sss1", "输出onGetDrivingRouteResult");
			}

			/**
			 * 公交搜索
			 */
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1)
			{
				Log.v("sss1", "输出onGetTransitRouteResult");
			}

			// 获取步行路线
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1)
			{
				Log.v("sss1", "输出onGetWalkingRouteResult");
			}

			// 获取范型地址s
			@Override
			public void onGetAddrResult(MKAddrInfo result, int type)
			{
				// Any exception from showing the dialog is ignored, so the result is still
				// processed.
				try
				{
					if (!dialog.isShowing())
					{
						dialog.showLoadingDialog("努力加载中。。");
					}
				}
				catch (Exception e)
				{
				}
				// A nonzero type is an error code: the dialog is dismissed, a failure toast is
				// shown and the result is dropped.
				if (type != 0)
				{
					if (dialog != null && dialog.isShowing())
					{
						dialog.cancelLoadingDialog();
					}
					Toast.makeText(MapActivity.this, "定位失败", Toast.LENGTH_LONG).show();
					return;
				}
				// 获取地址结果
				else if (result.poiList == null)
				{
					// Before any geocode has returned places, an empty result writes the passed
					// coordinates into the store record, recomputes its distance from the saved
					// position, and locates again at zoom 20; after that, only a failure toast is
					// shown.
					if (!is_dingwei)
					{
						if (storemodel!=null)
						{
						storemodel.setLat(lat1);
						storemodel.setLng(lng1);
						storemodel.setDistance(MyTools.Jisuan_distance(MyTools.getlat(MapActivity.this),
								MyTools.getlng(MapActivity.this), storemodel.getLat(), storemodel.getLng()));
						
						tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
						QueryBuilder<tb_StoreInfo> storeQB = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(storemodel.getId()));
						// insertOrReplace runs only when a row with this id already exists, so no
						// new store row is created here.
						if (storeQB.buildCount().count() > 0)
						{
							storeDao.insertOrReplace(storemodel);
						}
						
						// Reparsed from the strings just set, so the following requestLocClick
						// callback centres on the store.
						lat = Float.parseFloat(storemodel.getLat());// 纬度
						lng = Float.parseFloat(storemodel.getLng());// 经度
						mMapView.getController().setZoom(20f);
						requestLocClick();
						mMapView.refresh();
						}

					}
					else
					{
						Toast.makeText(MapActivity.this, "定位失败", Toast.LENGTH_LONG).show();
					}
					if (dialog != null && dialog.isShowing())
					{
						dialog.cancelLoadingDialog();
					}
					return;
				}
				// 移动 到显示的位置
				else
				{
					// Marks that at least one geocode returned places, which changes how a later
					// empty result is handled.
					is_dingwei = true;
					locCity = result.addressComponents.city;   //当前城市
					mMapView.getController().animateTo(result.geoPt);
					// Only results of type 1 refill the list; any other type is just logged.
					if (result.type == 1)
					{
						// /获取地址信息平移信息
						String strInfo = result.strAddr;
						Loger.e("strInfo", strInfo);
						// 列表与 listInfo.get(0) 始终对应最新的结果
						listInfo.clear();
						listInfo.add(result);
						list.clear();
						pos = 0;
						/**
						 * 根据返回的结果-对应列表
						 */
						for (int i = 0; i < result.poiList.size(); i++)
						{
							// For three places the rows get sign 0, 1, 1, so the first row is
							// preselected, in line with pos = 0.
							map = new HashMap<Object, Object>();
							map.put("title", result.poiList.get(i).name);
							map.put("lr", result.poiList.get(i).address);

							if (i == 0)
							{
								map.put("sign", 0);
							}
							else
							{
								map.put("sign", 1);
							}
							list.add(map);
						}

						// With no places, the failure toast shows only when the dialog was still
						// showing.
						if (list.size() <= 0)
						{
							if (dialog != null && dialog.isShowing())
							{
								dialog.cancelLoadingDialog();
								Toast.makeText(MapActivity.this, "定位失败", Toast.LENGTH_LONG).show();
							}
							return;
						}
						// The adapter refresh goes through the handler rather than being called
						// directly.
						handler.sendEmptyMessage(1);
					}
					else
					{
						Loger.e("onGetAddrResult", "onGetAddrResult");
					}
				}
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError)
			{
				Log.v("sss1", "输出onGetBusDetailResult");
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1)
			{
				Log.v("sss1", "输出onGetSuggestionResult");
			}

			public void onGetShareUrlResult(MKShareUrlResult result, int type, int error)
			{
				Log.v("sss1", "输出onGetShareUrlResult");
			}
		});
	}

	/**
	 * 手动触发一次定位请求
	 */
	public void requestLocClick()
	{
		// Makes the next fix animate and geocode again even after the first fix has been handled.
		isRequest = true;
		mLocClient.requestLocation();
		 // Restarting is needed because each valid fix stops the client.
		 mLocClient.start();
		Toast.makeText(this, "定位当前位置", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 修改位置图标
	 */
	public void modifyLocationOverlayIcon(Drawable marker)
	{
		myLocationOverlay.setMarker(marker);
		mMapView.refresh();
	}

	private boolean is_dingwei = false;

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// Each failure case (null, or one of the listed location types) dismisses the dialog,
			// shows a toast and returns before isFirstLoc is cleared.
			if (location == null)
			{
				if (dialog != null && dialog.isShowing())
				{
					dialog.cancelLoadingDialog();
				}
				ToastUtils.show(MapActivity.this, "获取位置信息失败，请重新尝试。");
				 return;
			}
			else if (location.getLocType() == 63)
			{
				if (dialog != null && dialog.isShowing())
				{
					dialog.cancelLoadingDialog();
				}
				ToastUtils.show(MapActivity.this, "获取位置信息失败，请重新尝试。");
				 return;
			}
			else if (location.getLocType() == 62)
			{
				if (dialog != null && dialog.isShowing())
				{
					dialog.cancelLoadingDialog();
				}
				ToastUtils.show(MapActivity.this, "获取位置信息失败，请重新尝试。");
				 return;
			}
			else if (location.getLocType() == 167)
			{
				if (dialog != null && dialog.isShowing())
				{
					dialog.cancelLoadingDialog();
				}
				ToastUtils.show(MapActivity.this, "获取位置信息失败，请确认开始获取位置信息权限。");
				 return;
			}
			else if (location.getLocType() == 68)
			{
				if (dialog != null && dialog.isShowing())
				{
					dialog.cancelLoadingDialog();
				}
				ToastUtils.show(MapActivity.this, "获取最新位置信息失败，请确认网络通畅。");
				 return;
			}
			
			if (mMapView != null)
			{
				float f = mMapView.getMapStatus().zoom;
				// Every valid fix forces zoom 20.
				if (f != 20)
				{
					mMapView.getController().setZoom(20f);
				}

				locCity = location.getCity();
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();
				locData.accuracy = location.getRadius();
				locData.direction = location.getDerect();

				myLocationOverlay.setData(locData);
				mMapView.refresh();

				// One fix per request; requestLocClick starts the client again.
				mLocClient.stop();
				if (isRequest || isFirstLoc)
				{// 手动定位请求或首次定位时，移动到定位点
					Log.d("LocationOverlay", "receive location, animate to it");
					
					// Passed coordinates take precedence over the device fix; lat 31.2 and lng
					// 121.5, for example, become GeoPoint(31200000, 121500000) in micro-degrees.
					if (lat != 0 && lng != 0)
					{
						GeoPoint geopt = new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6));
						mMapController.animateTo(geopt);
						if (MyUtils.isNetworkAvailable(app))
						{
							// The geocode result arrives in onGetAddrResult and fills the place
							// list.
							mSearch.reverseGeocode(geopt);
						}
						else
						{
							ToastUtils.show(app, "无网络连接");
						}
					}
					else
					{
						GeoPoint geopt = new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6));
						mMapController.animateTo(geopt);
						if (MyUtils.isNetworkAvailable(app))
						{
							mSearch.reverseGeocode(geopt);
						}
						else
						{
							ToastUtils.show(app, "无网络连接");
						}
					}
					isRequest = false;
					myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
				}
			}
			// Reached only after a valid fix, including when the map view is null.
			isFirstLoc = false;
		}

		public void onReceivePoi(BDLocation poiLocation)
		{

		}
	}

	/**
	 * Returning true from dispatchTap consumes taps on the location marker.
	 */
	public class locationOverlay extends MyLocationOverlay
	{

		public locationOverlay(MapView mapView)
		{
			super(mapView);
		}

		@Override
		protected boolean dispatchTap()
		{
			return true;
		}
	}

	protected void onPause()
	{
		mMapView.onPause();
		super.onPause();
	}

	protected void onResume()
	{
		mMapView.onResume();
		super.onResume();
	}

	protected void onDestroy()
	{
		// The location client is stopped before the map view is destroyed.
		if (mLocClient != null)
		{
			mLocClient.stop();
		}
		mMapView.destroy();
		super.onDestroy();
	}

	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * Of these callbacks, only onMapMoveFinish acts: it geocodes the centre after every drag.
	 */
	MKMapViewListener toListener = new MKMapViewListener()
	{
		@Override
		public void onClickMapPoi(MapPoi arg0)
		{
		}

		@Override
		public void onGetCurrentMap(Bitmap arg0)
		{
		}

		@Override
		public void onMapAnimationFinish()
		{
		}

		@Override
		public void onMapLoadFinish()
		{
		}

		@Override
		public void onMapMoveFinish()
		{
			// Stale rows and the old result are cleared before the new search; the adapter is
			// notified only once the result arrives.
			listInfo.clear();
			list.clear();
			GeoPoint geo = mMapView.getMapCenter();
			if (!dialog.isShowing())
			{
				dialog.showSquareLoadingDialog("努力加载中……");
			}
			mSearch.reverseGeocode(geo);
		}
	};

	/**
	 * Address and landmark come from row `pos`, and province, city and district from listInfo[0];
	 * the coordinates are the map centre, not the place point, for example a latitudeE6 of
	 * 39915000 becomes roughly "39.915".
	 */
	private StoreLocation getStoreLocation()
	{
		StoreLocation loc = new StoreLocation();
		if (list != null && list.size() > 0)
		{
			Log.v("sss1", "项数是:" +pos);
			loc.setAddress(list.get(pos).get("lr").toString());
			loc.setCity(listInfo.get(0).addressComponents.city);
			loc.setProvince(listInfo.get(0).addressComponents.province);
			loc.setDistrict(listInfo.get(0).addressComponents.district);
			loc.setMarkland(list.get(pos).get("title").toString());

			float lt = mMapView.getMapCenter().getLatitudeE6();
			float lg = mMapView.getMapCenter().getLongitudeE6();
			loc.setLatitude(lt / 1e6f + "");
			loc.setLongitude(lg / 1e6f + "");
		}
		else
		{
			// With no rows, every field is an empty string and the address is a failure message.
			loc.setAddress("定位失败，请重新定位！");
			loc.setCity("");
			loc.setProvince("");
			loc.setDistrict("");
			loc.setLatitude("");
			loc.setLongitude("");
			loc.setMarkland("");
		}
		return loc;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true without adding any items.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		// Exactly one row, the tapped one, ends with sign 0.
		for (int i = 0; i < list.size(); i++)
		{
			Map<Object, Object> map = this.list.get(i);
			if (i == position)
			{
				map.put("sign", 0);
			}
			else
			{
				map.put("sign", 1);
			}

			list.set(i, map);
		}
		handler.sendEmptyMessage(1);
		// Rows were built in poiList order, so `position` indexes the same place in
		// listInfo[0].poiList.
		mMapView.getController().animateTo(listInfo.get(0).poiList.get(position).pt);
		// setCenter moves the map at once, so getMapCenter in the log lines already returns the
		// tapped place.
		mMapView.getController().setCenter(listInfo.get(0).poiList.get(position).pt);
		pos = position;
		Log.e("lat", "lat----" + mMapView.getMapCenter().getLatitudeE6());
		Log.e("lng", "lng----" + mMapView.getMapCenter().getLongitudeE6());
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.search_layout:
			// Searching needs the city from a fix or a geocode, which is then passed to
			// SearchLocActivity.
			if (StringUtil.isEmpty(locCity))
			{
				ToastUtils.show(this, "请定位成功后再搜索");
			}
			else
			{
				Intent intent2 = new Intent();
				intent2.setClass(this, SearchLocActivity.class);
				intent2.putExtra("locCity", locCity);
				// Request code 1001 is handled in onActivityResult.
				startActivityForResult(intent2, 1001);
			}
			break;
		case R.id.right_btn:
			
			StoreLocation location = getStoreLocation();

			// With -1, result code 1 returns the bundle; otherwise a message with what 11 carries
			// lat, lng and pos, and handleMessage is called directly on the shared handler, not
			// queued.
			if (posss==-1)
			{
				
			
			Intent intent = new Intent();
			Bundle b = new Bundle();

			b.putSerializable("store_location", location);
			
			if (!MyTools.isNullOrEmpty(itemname))
			{
				b.putString("itemname", itemname);
			}
			
			intent.putExtras(b);
			setResult(1, intent);
			}
			else {
				Message msg = new Message();
				msg.what = 11;
				Bundle bb = new Bundle();
				bb.putString("lat", location.getLatitude());
				bb.putString("lng", location.getLongitude());
				bb.putInt("pos", posss);
				msg.setData(bb);
				
				if (MyTools.handler_map!=null)
				{
					MyTools.handler_map.handleMessage(msg);
				}
			}

			finish();

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Loger.e("onActivityResult", requestCode + ":" + resultCode);

		switch (requestCode)
		{
		case 1001:
			// Result code 1 carries micro-degree ints, with -1 meaning absent; 31200000 becomes
			// latitude 31.2.
			if (resultCode == 1)
			{
				int lat = data.getIntExtra("lat", -1);
				int lng = data.getIntExtra("lng", -1);

				if (lat != -1 && lng != -1)
				{

					locData.latitude = lat / 1e6;
					locData.longitude = lng / 1e6;

					myLocationOverlay.setData(locData);
					mMapView.refresh();

					GeoPoint geopt = new GeoPoint(lat, lng);
					mMapController.animateTo(geopt);
					// Geocoding the chosen point rebuilds the place list around it.
					mSearch.reverseGeocode(geopt);
					isRequest = false;
					myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
				}
			}
			break;
		}
	}
}
