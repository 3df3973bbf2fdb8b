/*
 * Shows the stores held in the local greenDAO database as red pins on a Baidu map. onCreate runs
 * initView, initData and initBaiDuMap in that order. initView binds the title bar and the map and
 * sets the starting zoom, and initData loads every store and attribute row and shows the store
 * count. initBaiDuMap then drops stores that have no coordinates, pins the rest and centers the
 * map on the first pin. The map view's pause, resume and destroy calls follow the activity
 * lifecycle.
 */
package com.sysazo.tourstore.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MKMapStatus;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.TextOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.StoresInfosAndStoresAttribute_1;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;

import java.util.ArrayList;
import java.util.List;

/** 
* @ClassName: FoundMapActivity 
* @Description: 百度地图门店分布
*/
public class FoundMapActivity extends BaseShotImageActivity implements View.OnClickListener{
	
	/**
	 * Zoom values grouped in MIN/MAX pairs, e.g. the city pair spans 7.0 to 8.0; the starting zoom
	 * of 7.0 set in initView equals MIN_CITY_LEVEL.
	 */
	class MapLevelType {
		public static final float MAX_PROVINCE_LEVEL = 6.0f; // 省规模地图切换浏览等级
		public static final float MAX_CITY_LEVEL = 8.0f;	 // 市规模地图切换浏览等级
		public static final float MAX_AREA_LEVEL = 12.0f;	 // 区域规模地图切换浏览等级
		public static final float MIN_PROVINCE_LEVEL = 5.5f; // 省规模地图切换浏览等级
		public static final float MIN_CITY_LEVEL = 7.0f;	 // 市规模地图切换浏览等级
		public static final float MIN_AREA_LEVEL = 11.0f;	 // 区域规模地图切换浏览等级
		public static final float LARGAR_AREA_LEVEL = 13.0f; // 大规模地图切换浏览等级
	}
	private ImageView mLeftOfTitle;	
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle,tv_store_count;
	private MapView mapView = null;
	/**
	 * Holds one pin per located store. It is built with no default marker, so initBaiDuMap gives
	 * every item its own marker.
	 */
	private Mapoverlay mapOlyers = null;
	private TextOverlay textOverlays = null;
	private MyLocationOverlay myLocationOverlay = null;
	private MapController	baiduMap = null;
	private List<tb_StoreInfo> tb_StoreInfos = null;
	private StoresInfosAndStoresAttribute_1 andStoresAttribute_1;
	private List<tb_StoreInfo> infos;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found_map);
		// The order matters: initData writes to tv_store_count, which initView binds, and
		// initBaiDuMap reads andStoresAttribute_1, which initData fills.
		initView();
		initData();
		initBaiDuMap();
	}
	@Override
	protected void onPause() {
		// The map is paused before the activity's own pause and resumed only after super.onResume.
		mapView.onPause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	@Override
	protected void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}
	private void initData() {
		andStoresAttribute_1 = BendiData();
		// The count is taken before clearVainData runs, so it includes stores whose coordinates
		// are empty.
		tv_store_count.setText("门店总数："+andStoresAttribute_1.getStore().size());	
	}
	/**
	 * Reads every row of both tables with no filter and wraps the two lists together; this happens
	 * on the UI thread because onCreate calls it.
	 */
	private StoresInfosAndStoresAttribute_1 BendiData() {
		tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
		tb_Store_AttributeDao AttributeDao = DemoApplication.getInstance().daoSession.getTb_Store_AttributeDao();
		List<tb_StoreInfo> localStoreList = storeDao.queryBuilder().list();
		List<tb_Store_Attribute> attributes = AttributeDao.queryBuilder().list();
		return new StoresInfosAndStoresAttribute_1(localStoreList, attributes);
	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		tv_store_count = (TextView) findViewById(R.id.tv_store_count);
		
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.setDoubleClickZooming(false);
		mapView.setBuiltInZoomControls(false);
		baiduMap = mapView.getController();
		
		mBettwenOfTitle.setText("门店分布"); 
		mLeftOfTitle.setOnClickListener(this); 
		mRightOfTitle.setVisibility(View.INVISIBLE);
		
		mapOlyers = new Mapoverlay(null, mapView);
		textOverlays = new TextOverlay(mapView);
		
		myLocationOverlay = new MyLocationOverlay(mapView);
		myLocationOverlay.enableCompass();
		myLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
		myLocationOverlay.setMarker(null);
		
		// The current status is read, changed and written back, so only tilt (set to 0, flat) and
		// zoom (7.0) change.
		MKMapStatus mapStatus = mapView.getMapStatus();
		mapStatus.overlooking = 0;
		mapStatus.zoom = 7.0f;
		baiduMap.setMapStatus(mapStatus);
		mapView.refresh();
	}

	public void initBaiDuMap() {
		// Clearing every overlay and item first means a repeated call redraws the pins instead of
		// stacking duplicates.
		mapView.getOverlays().clear();
		mapOlyers.removeAll();
		textOverlays.removeAll();
		mapView.refresh();
		
		// Only stores with non-empty lat and lng remain, and the list is changed in place.
		tb_StoreInfos = clearVainData(andStoresAttribute_1.getStore());
		if(tb_StoreInfos != null && tb_StoreInfos.size() > 0) {
			double lat ;
			double lng ;
			for(tb_StoreInfo item : tb_StoreInfos) {
				Loger.e("initBaiDuMap", item.getName()+":"+item.getArea()+":"+item.lat+" : "+item.lng);
				// Surrounding spaces are trimmed, but text that is not a number still throws
				// NumberFormatException, because only empty values were filtered out.
				lat = Double.parseDouble(item.lat.trim());
				lng = Double.parseDouble(item.lng.trim());
				GeoPoint geoPoint = convertToGeoPoint(lat,lng);
				
				OverlayItem overlayItem = new OverlayItem(geoPoint, item.getName(), "");
				/**
				 * 将overLayItem赋予一个图片
				 */
				Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.pin_red)).getBitmap();
				// Each item gets its own BitmapDrawable wrapping the pin_red bitmap.
				overlayItem.setMarker(new BitmapDrawable(bitmap));
				mapOlyers.addItem(overlayItem);
			}
			/**
			 *把overlaymanager加入到MapView
			 */
			mapView.getOverlays().add(mapOlyers);
			// The map is centered on the first pin added, which is the first located store in list
			// order.
			GeoPoint geoPoint = mapOlyers.getItem(0).g;
			/**
			 * 让MapView移动到重新设定的位置
			 */
			baiduMap.setCenter(geoPoint);
			Loger.e("initBaiDuMap", tb_StoreInfos.size()+"");
		}
		// The map is refreshed even when no store was pinned, so the cleared overlays are shown.
		mapView.refresh();
	}
	
	/**
	 * Degrees are scaled to integer microdegrees, e.g. (39.5, 116.5) gives (39500000, 116500000).
	 * The int cast truncates toward zero, so anything finer than one microdegree is dropped.
	 */
	private GeoPoint convertToGeoPoint(double lat, double lng) {
		return new GeoPoint((int)(lat*(1000000)), (int)(lng*(1000000)));
	}
	
	/**
	 * 判断经纬度是否为空
	 * @param storeInfos
	 * @return
	 */
	private List<tb_StoreInfo> clearVainData(List<tb_StoreInfo> storeInfos) {
		if(storeInfos != null && storeInfos.size() > 0) {
			List<tb_StoreInfo> items = new ArrayList<tb_StoreInfo>();
			for (tb_StoreInfo tb_StoreInfo : storeInfos) {
				if(StringUtil.isEmpty(tb_StoreInfo.getLat()) || StringUtil.isEmpty(tb_StoreInfo.getLng())) {
					items.add(tb_StoreInfo);
				}
			}
			//移除list集合中存在的items这个集合的所有元素 
			storeInfos.removeAll(items);
			return storeInfos;
		}
		return storeInfos;
	}
	
	public void onClick(View v) {
		// Only the title-bar back icon is handled; it closes the map screen.
		if(v.getId() == R.id.titlelayout_left) {
			finish();
		}
	}
	
	/**
	 * Both tap handlers only call ItemizedOverlay's versions, so taps behave as the base class
	 * defines.
	 */
	class Mapoverlay extends ItemizedOverlay<OverlayItem>{
		public Mapoverlay(Drawable defaultMarker, MapView mapview) {
			super(defaultMarker, mapview);
		}
		
		@Override
		protected boolean onTap(int index) {
			return super.onTap(index);
		}

		@Override
		public boolean onTap(GeoPoint p, MapView mapView) {
			return super.onTap(p, mapView);
		}
	}
}
