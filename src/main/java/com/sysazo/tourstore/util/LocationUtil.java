package com.sysazo.tourstore.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore2.R;

/**
 * 定位、地图标注和地址检索
 */
public class LocationUtil {
	private LocationClient mLocClient;
	private MyBaiDuLocationListener locationListener;
	private BaiduMap baiduMap;
	/** 地图上当前位置的标注 */
	private Overlay locationOverlay;
	private PoiSearch poiSearch;

	public interface MyBaiDuLocationListener {
		void onReceiveLocation(BDLocation location);
	}

	public void setLocationListener(MyBaiDuLocationListener listener) {
		locationListener = listener;
	}

	/**
	 * 开始定位，每 5 秒把位置交给设置的监听
	 */
	public void startLocation() {
		if (mLocClient == null) {
			mLocClient = new LocationClient(DemoApplication.getInstance());
			mLocClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					if (location != null && locationListener != null) {
						locationListener.onReceiveLocation(location);
					}
				}

				@Override
				public void onReceivePoi(BDLocation location) {
				}
			});
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setAddrType("all");
			option.setScanSpan(5000);
			mLocClient.setLocOption(option);
		}
		mLocClient.start();
	}

	public void stopLocation() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
	}

	/**
	 * 经纬度都不为 0 且在范围内才有效
	 */
	public static boolean isValid(double lat, double lng) {
		return Math.abs(lat) > 1e-6 && Math.abs(lng) > 1e-6 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180;
	}

	public void setMapView(MapView mapView) {
		this.baiduMap = mapView.getMap();
	}

	public void cleanMap() {
		baiduMap.clear();
		locationOverlay = null;
	}

	public void moveLocationInMap(double lat, double lng) {
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
	}

	public void moveLocationInMap(String lat, String lng) {
		moveLocationInMap(Double.parseDouble(lat), Double.parseDouble(lng));
	}

	public Overlay addOverlayInMap(double lat, double lng, BitmapDescriptor icon) {
		return baiduMap.addOverlay(new MarkerOptions().position(new LatLng(lat, lng)).icon(icon));
	}

	/**
	 * 标注的 title 是 index，点击标注时据此找到对应条目
	 */
	public Overlay addOverlayInMap(double lat, double lng, BitmapDescriptor icon, int index) {
		return baiduMap.addOverlay(new MarkerOptions().position(new LatLng(lat, lng)).icon(icon)
				.title(String.valueOf(index)));
	}

	/**
	 * 在地图上标出定位到的位置并移过去
	 */
	public void locationInMap(BDLocation location) {
		refushLocationInMap(location.getLatitude(), location.getLongitude());
	}

	public void refushLocationInMap(double lat, double lng) {
		stopLocationInMap();
		locationOverlay = addOverlayInMap(lat, lng, BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
		moveLocationInMap(lat, lng);
	}

	/**
	 * 去掉地图上的位置标注
	 */
	public void stopLocationInMap() {
		if (locationOverlay != null) {
			((Marker) locationOverlay).remove();
			locationOverlay = null;
		}
	}

	public void startreverseGeoCode(double lat, double lng, OnGetGeoCoderResultListener listener) {
		GeoCoder geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(destroyAfterResult(geoCoder, listener));
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lng)));
	}

	public void startGeoCode(String city, String address, OnGetGeoCoderResultListener listener) {
		GeoCoder geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(destroyAfterResult(geoCoder, listener));
		geoCoder.geocode(new GeoCodeOption().city(city).address(address));
	}

	private static OnGetGeoCoderResultListener destroyAfterResult(final GeoCoder geoCoder,
			final OnGetGeoCoderResultListener listener) {
		return new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				try {
					if (listener != null) {
						listener.onGetGeoCodeResult(result);
					}
				} finally {
					geoCoder.destroy();
				}
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				try {
					if (listener != null) {
						listener.onGetReverseGeoCodeResult(result);
					}
				} finally {
					geoCoder.destroy();
				}
			}
		};
	}

	/**
	 * 检索附近 1000 米内的地点
	 */
	public void startNearPoiSearch(double lat, double lng, OnGetPoiSearchResultListener listener) {
		getPoiSearch().setOnGetPoiSearchResultListener(listener);
		poiSearch.searchNearby(new PoiNearbySearchOption().keyword("地点").location(new LatLng(lat, lng))
				.radius(1000));
	}

	public PoiSearch getPoiSearch() {
		if (poiSearch == null) {
			poiSearch = PoiSearch.newInstance();
		}
		return poiSearch;
	}
}
