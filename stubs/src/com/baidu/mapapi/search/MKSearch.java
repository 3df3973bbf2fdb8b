/*
 * Stand-in for the Baidu map SDK's MKSearch (older search API, an online geocoding and place
 * service). It answers on the main thread: a reverse geocode gets the address that the location
 * setting gives (see com.baidu.location.LocationClient: baidu.location.address, .province, .city,
 * .district) for the point asked, with no nearby places; a place search finds nothing.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int reverseGeocode(final GeoPoint point) {
		final MKAddrInfo info = new MKAddrInfo();
		info.type = MKAddrInfo.MK_REVERSEGEOCODE;
		info.geoPt = point;
		info.strAddr = System.getProperty("baidu.location.address", "");
		info.addressComponents.province = System.getProperty("baidu.location.province", "");
		info.addressComponents.city = System.getProperty("baidu.location.city", "");
		info.addressComponents.district = System.getProperty("baidu.location.district", "");
		info.poiList = new java.util.ArrayList<MKPoiInfo>();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetAddrResult(info, 0);
				}
			}
		});
		return 0;
	}

	public int poiSearchInCity(String city, String key) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(new MKPoiResult(), 0, 100);
				}
			}
		});
		return 0;
	}

	public void destory() {
		listener = null;
	}
}
