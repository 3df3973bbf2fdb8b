/*
 * Shows a Baidu map of the user's nearby stores, with a pager of store cards under the map. initUI
 * starts a location client, and MyLocationListenner handles the first fix: it zooms to the fix,
 * then 300 ms later loads that city's stores into tb_StoreInfos. Next, initBaiDuMap sends each
 * store from a worker thread to mapHandler, which builds one pin per store on the UI thread, and
 * initStoreItem builds the pager adapter from the same list. Pin taps in Mapoverlay and page
 * changes meet in setSelected. That only works because tb_StoreInfos, the pins in mapOlyers and
 * the pager pages share one index order. Each pin image comes from rendering a hidden layout into
 * a bitmap.
 */
package com.sysazo.tourstore.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MKMapStatusChangeListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.TextOverlay;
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
import com.sysazo.tourstore.activity.StoreEarthScanActivity;
import com.sysazo.tourstore.adapters.ViewPageAdapter;
import com.sysazo.tourstore.dao.TbProvinceDao;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class MapNearbyFragment extends Fragment{

	private static boolean noFresh = false;

	private MapView mapView_nearby=null;
	// 地图操作类，可以完成地图的放大缩小等操作
	private MapController baiduMap = null;
	// 地图覆盖图钉
	private Mapoverlay mapOlyers = null;
	// 地图覆盖类,显示区域信息工具类
	private TextOverlay textOverlays = null;
	// 当前位置覆盖类
	private MyLocationOverlay myLocationOverlay = null;
	// ****************************************************************

	// 数据库操作
	private TbStoreInfoDao tbStoreInfoDao = null;
	private TbProvinceDao tbProvinceDao = null;


	DemoApplication app;

	@InjectView(R.id.map_nearby)
	FrameLayout map_nearby;	
	
	// 覆盖物数据
	private List<tb_StoreInfo> tb_StoreInfos = null;
	/**
	 * Filled by initProvinceData, initCityData and initAreaData(String), each asking the DAO for
	 * page indexPage with the current seller and user ids.
	 */
	private List<TbStoreInfoDao.ListBean> listBeans = null;
	
	// ****************************************************************

	// 选中项变化时，判断latlng是否改变，如果改变则切换图钉
	private int preViewIndex = 0;
	@InjectView(R.id.store_layout_nearby)
	LinearLayout storeLayout_nearby;
	
	@InjectView(R.id.viewPage_nearby)
	ViewPager viewPager_nearby;
	// ****************************************************************
	private ViewPageAdapter viewPageAdapter = null;
	// ****************************************************************

	// 地图层级判定用
	private String lastProvince = "";
	private String lastCity = "";
	private String lastArea = "";
	// ****************************************************************

	private int indexPage = 1;
	/**
	 * Zoom level recorded 300 ms after the first location fix; the map status listener compares
	 * each new zoom against it.
	 */
	private float preZoom = 0;
	
	private int seller_id = 0;
	private int uid = 0;
	

	// 标注标题
	private String title ;
	// 标志是否是第一次加载
	private boolean isFirstLoad = true;

	/**
	 * Created in InitView on the UI thread; it only delays the data load that follows the first
	 * location fix.
	 */
	private Handler handler;

	private TextView countTview = null;
	private ImageView bgImageView = null;
	private View view = null;
	StoreEarthScanActivity activity;
	
	/**
	 * Created with the fragment, so worker-thread messages run here on the UI thread. 0x444 closes
	 * the loading dialog, and 0x1111 carries one store and adds its pin to mapOlyers. Pins need to
	 * be built here because getBitMap changes views.
	 */
	private Handler mapHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0x444:
				dialogUtils.cancelLoadingDialog();
				break;
			case 0x1111:
				tb_StoreInfo store = (tb_StoreInfo) msg.obj;
				double lat = Double.parseDouble(store.lat.trim());
				double lng = Double.parseDouble(store.lng.trim());
				// Example: a store saved with lat "104.06" and lng "30.67" becomes
				// GeoPoint(30670000, 104060000), the same point as a store stored the right way
				// round.
				if (lat > 90) {
					// 纬度不会超过90，说明经纬度存反了，交换后再转换
					GeoPoint goPoint = convertToGeoPoint(lng, lat);
					OverlayItem item = new OverlayItem(goPoint,
							((tb_StoreInfo) msg.obj).getName(), "");
					// count starts at 1 and is only ever incremented, so only the first store
					// handled after the fragment is created gets the highlighted marker. That pin
					// is index 0, which matches preViewIndex's starting value.
					if (count == 1) {
						count += 1;
						Bitmap bt = MapNearbyFragment.this.getBitMap(((tb_StoreInfo) msg.obj)
								.getName(), true);
					Drawable marker = new BitmapDrawable(bt);
					item.setMarker(marker);
					}else {
						Bitmap bt = MapNearbyFragment.this.getBitMap(((tb_StoreInfo) msg.obj)
								.getName(), false);
						Drawable marker = new BitmapDrawable(bt);
						item.setMarker(marker);
					}
					// Pins are added in the order the worker thread sent them, which is the order
					// of tb_StoreInfos, so a pin's index equals its store's list index and pager
					// position.
					mapOlyers.addItem(item);
				} else {
					GeoPoint goPoint = convertToGeoPoint(lat, lng);
					OverlayItem item = new OverlayItem(goPoint,
							((tb_StoreInfo) msg.obj).getName(), "");
					if (count == 1) {
						count += 1;
						Bitmap bt = MapNearbyFragment.this.getBitMap(((tb_StoreInfo) msg.obj)
								.getName(), true);
					Drawable marker = new BitmapDrawable(bt);
					item.setMarker(marker);
					}else {
						Bitmap bt = MapNearbyFragment.this.getBitMap(((tb_StoreInfo) msg.obj)
								.getName(), false);
						Drawable marker = new BitmapDrawable(bt);
						item.setMarker(marker);
					}
					mapOlyers.addItem(item);
				}
				break;
			default:
				break;
			}
		};
	};
	private DialogUtils dialogUtils;
	@Override
	public void onCreate(Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onDestroyView() {
		// Unregistering and stopping here means no later location callback touches the map of a
		// view that is gone.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		super.onDestroyView();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("sss1","经过这里nearby");
		View main_view=inflater.inflate(R.layout.mapnearbyfragment_main, null);
		dialogUtils=new DialogUtils(getActivity());
		InitView(main_view);
		return main_view;
	}
	/**
	 * The order matters: the marker template views are looked up first, the shared BMapManager
	 * must exist before initUI creates map objects, and the overlays need mapView_nearby, which is
	 * only assigned inside initUI.
	 */
	private void InitView(View v) {
		view=v.findViewById(R.id.layout);
		countTview = (TextView) v.findViewById(R.id.countTview);
		bgImageView = (ImageView) v.findViewById(R.id.imageView);
		
	
		handler = new Handler();
		// 初始化地图管理器
		app = (DemoApplication) getActivity().getApplication();
		// The map manager lives on the application object, so it is created and initialised once
		// and reused by later fragments.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getActivity());
			app.mBMapManager.init(new DemoApplication.MyGeneralListener());
		}
		Loger.e("indexPage", indexPage + "");
		// 初始化
		seller_id = UserInfoUtils.getSeller_id();
		uid = UserInfoUtils.getUser_id();
		initUI(v);
		tbStoreInfoDao = new TbStoreInfoDao();
		tbProvinceDao = new TbProvinceDao();
		// The default marker is null because every pin gets its own bitmap marker through
		// setMarker in mapHandler or setSelected.
		mapOlyers = new Mapoverlay(null, mapView_nearby);
		textOverlays = new TextOverlay(mapView_nearby);
		myLocationOverlay = new MyLocationOverlay(mapView_nearby);
		myLocationOverlay.enableCompass();
		myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
		myLocationOverlay.setMarker(null);
		mSearch = new MKSearch();
		// Only reverseGeocode is ever issued, from the location listener; these callbacks log and
		// leave the map untouched.
		mSearch.init(app.mBMapManager, new MKSearchListener() {
			
			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
				Log.v("sss1","输出onGetPoiResult");
			}
			
			@Override
			public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

				
			}
			
			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) { 
				
				Log.v("sss1","输出onGetPoiResult");
			}
			
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
				Log.v("sss1","输出onGetDrivingRouteResult");
				
			}				
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
				Log.v("sss1","输出onGetTransitRouteResult");				
			}
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
				Log.v("sss1","输出onGetWalkingRouteResult");
			}
			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				Log.v("sss1","输出onGetBusDetailResult");
			}
			
			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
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
	 * 
	 * @category 初始化UI
	 */
	public void initUI(View v) {
		
		// 获取地图の控件引用
		title = StringUtil.getResourceString(getActivity(),
				R.string.module_store);
		mapView_nearby =(MapView) v.findViewById(R.id.mapView_nearby);
		mapView_nearby.refresh();
		viewPager_nearby=(ViewPager) v.findViewById(R.id.viewPage_nearby);
		// 关闭双击放大
		mapView_nearby.setDoubleClickZooming(false);
		// 关闭自带的放大和缩小按钮
		mapView_nearby.setBuiltInZoomControls(false);
		baiduMap = mapView_nearby.getController();
		// Starting zoom until the first location fix arrives; MyLocationListenner then sets zoom
		// 14.
		mapView_nearby.getController().setZoom(7.0f);
		// 设置地图启用点击事件
		mapView_nearby.getController().enableClick(true);
		// Options: GPS on, coordinates in Baidu's bd09ll latitude/longitude, a 1000 ms scan span
		// and full address strings. The listener stops the client again once it has applied a fix.
		mLocClient = new LocationClient(getActivity());
		locData = new LocationData();

		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		option.setAddrType("all"); // 返回完整地址信息
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		// Sorts each new zoom into a MapLevelType band and compares it with preZoom. For example,
		// 7.5 falls into the city band (7 to 8), and 12.5 into the band between MAX_AREA_LEVEL and
		// LARGAR_AREA_LEVEL.
		mapView_nearby.regMapStatusChangeListener(new MKMapStatusChangeListener() {

			@Override
			public void onMapStatusChange(MKMapStatus arg0) {

				
				Loger.e("regMapStatusChangeListener", "arg0.zoom="
						+ arg0.zoom);
				float zoomLevle = arg0.zoom;
			
				if (zoomLevle <= MapLevelType.MAX_PROVINCE_LEVEL
						&& zoomLevle >= MapLevelType.MIN_PROVINCE_LEVEL) {
					if (preZoom >= MapLevelType.MAX_CITY_LEVEL) {

					} else {
						
					}

				} else if (zoomLevle <= MapLevelType.MAX_CITY_LEVEL
						&& zoomLevle >= MapLevelType.MIN_CITY_LEVEL) {
					if (preZoom <= MapLevelType.MIN_PROVINCE_LEVEL) {
						
					} else if (preZoom >= MapLevelType.MAX_AREA_LEVEL) {
					
					} else {
						
					}

				} else if (zoomLevle <= MapLevelType.MAX_AREA_LEVEL
						&& zoomLevle >= MapLevelType.MIN_AREA_LEVEL) {
					if (preZoom >= MapLevelType.LARGAR_AREA_LEVEL) {
					
					} else if (preZoom <= MapLevelType.MIN_CITY_LEVEL) {
						
					} else {
						
					}
				}
				if (zoomLevle <= MapLevelType.LARGAR_AREA_LEVEL
						&& zoomLevle >= MapLevelType.MAX_AREA_LEVEL) {
					if (preZoom <= MapLevelType.MAX_AREA_LEVEL) {
					
					}
				} else {
				
				}
			}
		});

	
		// A page change, from a pin tap through setCurrentItem, highlights that store's pin and
		// centres the map on it.
		viewPager_nearby.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				MapNearbyFragment.this.setSelected(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}		

	// 这个方法未被调用
	private void initProvinceData() {
		listBeans = tbStoreInfoDao.getProvinceData(seller_id, uid, indexPage);
	}

	private void initCityData(String province) {
		listBeans = tbStoreInfoDao.getCityData(seller_id, uid, indexPage);
	}

	private void initAreaData(String city) {
		// 加载地区数据
		listBeans = tbStoreInfoDao.getAreaData(seller_id, uid, indexPage);
	}

	/**
	 * Fetches stores for the given city and page, keeping only those with both a latitude and a
	 * longitude. On a null or empty result the list stays empty and a tip toast is shown;
	 * initStoreItem then hides the pager and initBaiDuMap just closes the dialog.
	 */
	private void initAreaData(String cityArea, int index) {

		// 加载城市信息
		String seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		List<tb_StoreInfo> lists = tbStoreInfoDao.getTb_StoreInfoListFromEarth(
				seller_id, uid, cityArea, index);
		tb_StoreInfos = new ArrayList<tb_StoreInfo>();
		if (null != lists && lists.size() > 0) {
			for (tb_StoreInfo item : lists) {
				if (!StringUtil.isEmpty(item.lat)
						&& !StringUtil.isEmpty(item.lng)) {
					tb_StoreInfos.add(item);
				}
			}
			Loger.e(" initData", "tb_StoreInfos.size()=" + tb_StoreInfos.size()
					+ " ");
		} else {
			String cityStr = UserInfoUtils.getLastCity();
			String tips = "";
			// The tip names the last city stored in UserInfoUtils when one exists; otherwise it
			// uses generic wording. title is the module name read in initUI.
			if (null != cityStr && !cityStr.isEmpty()) {
				tips = "亲，赶快建立" + cityStr + "地区" + title + "吧!";
			} else {
				tips = "亲，赶快建立该地区" + title + "吧!";
			}
			ToastUtils.show(getActivity(), tips);
		}
	}

	/**
	 * 
	 * @category 初始化百度地图坐标
	 */
	public void initBaiDuMap() {
		// Starts from an empty map so that a reload does not stack new pins on top of the old
		// ones.
		mapView_nearby.getOverlays().clear();
		mapOlyers.removeAll();
		textOverlays.removeAll();
		mapView_nearby.refresh();
		// ---------------------------------------------------------

		// 初始化地图
		new Thread() {
			public void run() {
				tb_StoreInfos = clearVainData(tb_StoreInfos);
				if (null != tb_StoreInfos && tb_StoreInfos.size() > 0) {
					for (tb_StoreInfo item : tb_StoreInfos) {
						Message message = Message.obtain();
						message.what = 0x1111;
						message.obj = item;
						mapHandler.sendMessage(message);
					}
					// 加载坐标对象
					mapHandler.post(new Runnable() {
						@Override
						public void run() {
							// This runnable can't run until the main-thread runnable that called
							// initBaiDuMap returns, and that runnable sets locationItem first. So
							// the location pin goes in after all store pins and takes the index
							// just past them.
							if (null != locationItem) {
								mapOlyers.addItem(locationItem);
							}
							mapView_nearby.getOverlays().add(mapOlyers);
							mapView_nearby.refresh();
						}
					});
					mapHandler.sendEmptyMessage(0x444);
				} else {
					mapHandler.sendEmptyMessage(0x444);
					return;
				}
			};
		}.start();
	}

	/**
	 * 
	 * @category 初始化LayoutItem信息
	 */
	public void initStoreItem() {
		if (null != tb_StoreInfos && tb_StoreInfos.size() > 0) {
			// The adapter gets the fix's coordinates as strings, longitude first, plus the address
			// string from the fix.
			viewPageAdapter = new ViewPageAdapter(tb_StoreInfos,
					getActivity(), ""+locData.longitude, ""+locData.latitude, myaddress);
			viewPager_nearby.setAdapter(viewPageAdapter);
			viewPager_nearby.setOffscreenPageLimit(1);
			// Returning true consumes every touch, so the user can't swipe the pager; pages only
			// change through setCurrentItem from a pin tap.
			viewPager_nearby.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});

			viewPageAdapter.onFreshListener = new ViewPageAdapter.OnFreshListener() {

				@Override
				public void setOnFresh(boolean bool) {
				}
			};
		} else {
			Log.v("sss1", "数据为空");
			viewPager_nearby.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * @category 通过经纬度获取地图上的坐标
	 * @param device_lat
	 * @param device_sequence
	 * @return geoPoint
	 */
	private GeoPoint convertToGeoPoint(double device_lat, double device_sequence) {
		// Degrees become integer microdegrees, truncated: 30.6712345 becomes 30671234.
		return new GeoPoint((int) (device_lat * 1E6), (int) (device_sequence * 1E6));
	}

	// 选中某一页时，还原上次图钉并高亮当前图钉，地图移动到该处
	private void setSelected(final int index) {
		// The work runs 150 ms after selection on the map view's queue. If preViewIndex is outside
		// the list, the last store's name is used to redraw the old pin.
		mapView_nearby.postDelayed(new Runnable() {

			@Override
			public void run() {
			
				Loger.e("setSelected", "index=" + index + "  : preViewIndex= "
						+ preViewIndex );
				Log.v("sss1","index=" + index + "  : preViewIndex= "
						+ preViewIndex+"门店数量是:"+tb_StoreInfos.size());
				// 措施：先还原上次图钉状态
				tb_StoreInfo tb_StoreInfo1;
				try {
					tb_StoreInfo1 = tb_StoreInfos.get(preViewIndex);

				} catch (Exception e) {
					tb_StoreInfo1 = tb_StoreInfos.get(tb_StoreInfos.size()-1);
				}
				

				// 点击后图钉高亮显示，其余均为普通状态
				mapOlyers.getItem(preViewIndex).setMarker(
						new BitmapDrawable(MapNearbyFragment.this.getBitMap(
								tb_StoreInfo1.getName(), false)));
				preViewIndex = index;

				tb_StoreInfo tb_StoreInfo = tb_StoreInfos.get(index);

				OverlayItem overlayItem = mapOlyers.getItem(index);
				overlayItem.setMarker(new BitmapDrawable(MapNearbyFragment.this.getBitMap(
						tb_StoreInfo.getName(), true)));
				// The overlay is removed and added back so the changed markers and the new centre
				// show up after refresh.
				mapView_nearby.getOverlays().clear();
				mapView_nearby.getOverlays().add(mapOlyers);
				baiduMap.setCenter(overlayItem.g);
				mapView_nearby.refresh();
			}
		}, 150);

	}

	/**
	 * Renders the hidden template (pin image plus count text) off-screen. It measures unspecified,
	 * lays the view out at its measured size, copies the drawing cache into a new bitmap and then
	 * destroys the cache so the next call renders again. Every overload shares one view, so calls
	 * must stay on the UI thread.
	 */
	public Bitmap getBitMap(boolean bool) {
		if (bool) {
			bgImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.pin_blue_big));
		} else {
			bgImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.pin_red_big));
		}
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.destroyDrawingCache();
		return bitmap;
	}

	public Bitmap getBitMap(int count, boolean bool) {
		countTview.setText(String.valueOf(count));
		if (bool) {
			bgImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.pin_blue));
		} else {
			bgImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.pin_red));
		}
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.destroyDrawingCache();
		return bitmap;
	}

	/**
	 * Unlike the boolean overload, here true gives pin_red_big and false gives pin_blue_big. The
	 * selected store pin is therefore red and the others blue.
	 */
	public Bitmap getBitMap(String count, boolean bool) {
		countTview.setText(count);
		if (bool) {
			bgImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.pin_red_big));
		} else {
			bgImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.pin_blue_big));
		}
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.destroyDrawingCache();
		return bitmap;
	}

	class Mapoverlay extends ItemizedOverlay<OverlayItem> {

		public Mapoverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		/**
		 * If the pager is showing, only the page changes, and setSelected handles the pin via the
		 * page listener. Otherwise the pager is shown, the map is centred on the store's raw
		 * lat/lng, and then that page is selected.
		 */
		@Override
		protected boolean onTap(int index) {
			if (viewPager_nearby.getVisibility() == View.VISIBLE) {
				viewPager_nearby.setCurrentItem(index);
			} else {
				if (null!=tb_StoreInfos&&tb_StoreInfos.size()>0) {
					viewPager_nearby.setVisibility(View.VISIBLE);
					GeoPoint goPoint = convertToGeoPoint(
							Double.valueOf(MapNearbyFragment.this.tb_StoreInfos
									.get(index).getLat()),
							Double.valueOf(MapNearbyFragment.this.tb_StoreInfos
									.get(index).getLng()));
					baiduMap.setCenter(goPoint);
					mapView_nearby.refresh();
					viewPager_nearby.setCurrentItem(index);
					Log.v("sss1", "点击:"+index);
				} else {
					Log.v("sss1", "点击失败的情况");
				}
			}
			// The default tap handling still runs after the fragment's own handling.
			return super.onTap(index);
		}

		@Override
		public boolean onTap(GeoPoint point, MapView mapView) {
			return super.onTap(point, mapView);
		}

	}

	// *******************************************************************

	class MapLevelType {
		/**
		 * 省级地图上最大级别
		 */
		public static final float MAX_PROVINCE_LEVEL = 6f;
		/**
		 * 省级地图上最小级别
		 */
		public static final float MIN_PROVINCE_LEVEL = 5.5f;

		/**
		 * 地级地图上最大级别
		 */
		public static final float MAX_CITY_LEVEL = 8.0f;

		/**
		 * 地级地图上最小级别
		 */
		public static final float MIN_CITY_LEVEL = 7.0f;

		/**
		 * 县级地图上最大级别
		 */
		public static final float MAX_AREA_LEVEL = 12.0f;

		/**
		 * 县级地图上最小级别
		 */
		public static final float MIN_AREA_LEVEL = 11.0f;

		/**
		 * 超过县级区域上最大级别
		 */
		public static final float LARGAR_AREA_LEVEL = 13.0f;

	}

	// *******************************************************************

	private void Change_Map_Data(int index) {

		// Case 2 only checks the stored latitude, city and longitude from MyTools, and asks the
		// user to locate again if any of them is missing.
		switch (index) {
		case 2:
			// 加载我的位置
			if (MyTools.isNullOrEmpty(MyTools.getlat(getActivity()))
					|| MyTools.isNullOrEmpty(MyTools.getcity(getActivity()))
					|| MyTools.isNullOrEmpty(MyTools.getlng(getActivity()))) {
				Toast.makeText(getActivity(), "定位失败，请重新定位", Toast.LENGTH_LONG).show();
			}

			break;
		default:
			break;
		}
	}

	private String jiequ(String city) {
		// Strips every "市" character, so "成都市" becomes "成都"; a null city gives "成都".
		return city != null ? city.replace("市", "") : "成都";
	}

	/**
	 * 按指定宽高缩放图片
	 */
	public static Bitmap decodeBitmap(Bitmap bmp, int displayWidth,
			int displayHeight) {
		// Scales to exactly the given size without filtering; the location icon uses 45 by 50
		// pixels.
		return Bitmap.createScaledBitmap(bmp, displayWidth, displayHeight,
				false);

	}
	/**
	 * Removes stores missing a latitude or longitude from the given list itself and returns that
	 * same list; null or empty input is returned unchanged.
	 */
	private List<tb_StoreInfo> clearVainData(List<tb_StoreInfo> data) {
		if (null != data && data.size() > 0) {
			List<tb_StoreInfo> tempData = new ArrayList<tb_StoreInfo>();
			for (tb_StoreInfo item : data) {
				if (StringUtil.isEmpty(item.getLat())
						|| StringUtil.isEmpty(item.getLng())) {
					tempData.add(item);
				}
			}

			data.removeAll(tempData);

			return data;
		} else {
			return data;
		}

	}
	public MapView getMapView_nearby() {
		return mapView_nearby;
	}
	public void setMapView_nearby(MapView mapView_nearby) {
		this.mapView_nearby = mapView_nearby;
	}
	
	
	MKSearch mSearch = null;
	// 定位相关
	LocationClient mLocClient;
	LocationData locData = null;
	/**
	 * Registered in initUI and unregistered in onDestroyView.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	boolean isRequest = false;// 是否手动触发请求定位
	boolean isFirstLoc = true;// 是否首次定位
	float lat = 0, lng = 0;

	private String lat_1 = "", lng_1 = "";
	private String myaddress="";
	// 第一个门店图钉以选中状态显示
	int count = 1;
	// Location pin, added after the store pins
	private OverlayItem locationItem = null;
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, and isFirstLoc stays true so the next fix is still treated as
			// the first.
			if (location == null)
				return;
			// Whatever the current level, the map ends this step at zoom 14.
			if (mapView_nearby.getMapStatus() != null
					&& mapView_nearby.getMapStatus().zoom != 20)
				mapView_nearby.getController().setZoom(20);
			mapView_nearby.getController().setZoom(14);
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			// 如果不显示定位精度圈，将accuracy赋值为0
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
			myaddress=location.getAddrStr();
			// 更新定位数据
			myLocationOverlay.setData(locData);
			// 更新图层数据执行刷新后生效
			try {
				mapView_nearby.refresh();
				// Stopping the client after the overlay update keeps the 1000 ms scan span from
				// delivering further fixes until it is started again.
				mLocClient.stop();

			} catch (Exception e) {
			}
			// 是手动触发请求或首次定位时，移动到定位点

			if (isRequest || isFirstLoc) {
				// 移动地图到定位点
				Log.d("LocationOverlay", "receive location, animate to it");
				// Same microdegree conversion as convertToGeoPoint, built from the coordinates
				// just stored in locData.
				final GeoPoint geoPoint = new GeoPoint(
						(int) (locData.latitude * 1E6),
						(int) (locData.longitude * 1E6));
				baiduMap.animateTo(geoPoint);
				mSearch.reverseGeocode(geoPoint);
				isRequest = false;
				try {
					myLocationOverlay
							.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
				} catch (Exception e) {
				}

				// The 300 ms delay lets the animation start before the load. The load is skipped
				// entirely if the map has no status yet.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						MKMapStatus zoomLevle = mapView_nearby
								.getMapStatus();
						if (zoomLevle != null) {

							preZoom = zoomLevle.zoom;
							/**
							 * 初始化开始位置的坐标点
							 */
							initAreaData(jiequ(location.getCity()), indexPage);
							dialogUtils.showLoadingDialog("正在加载");
							// initAreaData must run first because both initBaiDuMap and
							// initStoreItem read tb_StoreInfos. initBaiDuMap clears every overlay
							// item, so the location pin is built below and added after the store pins.
							initBaiDuMap();
							initStoreItem();
							// The location pin is built after initBaiDuMap so it survives that
							// method clearing every overlay item, and the runnable queued there
							// adds it.
							Bitmap bmp = BitmapFactory.decodeResource(
									getResources(),
									R.drawable.location_share_icon_green);
							Bitmap bitmap = MapNearbyFragment.decodeBitmap(bmp, 45, 50);
							OverlayItem item = new OverlayItem(geoPoint, location.getCity(), "");
							Drawable marker = new BitmapDrawable(bitmap);
							item.setMarker(marker);
							locationItem = item;
							Log.v("sss1", "开始展示定位后的数据");
							// 加载坐标对象
							try {
								mapView_nearby.refresh();
								mLocClient.stop();
							} catch (Exception e) {
							}
						}

					}
				}, 300);

			}
			isFirstLoc = false;
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
