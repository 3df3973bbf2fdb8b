/*
 * Stand-in for the Baidu map SDK's GeoCoder (newer API, an online geocoding service). It knows
 * one place, the one the location setting gives (see com.baidu.location.LocationClient): every
 * address is found at baidu.location.latitude/longitude, and every point gets
 * baidu.location.address, .province, .city and .district. Answers come on the main thread.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult(new LatLng(
				Double.parseDouble(System.getProperty("baidu.location.latitude", "0")),
				Double.parseDouble(System.getProperty("baidu.location.longitude", "0"))));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
		detail.province = System.getProperty("baidu.location.province", "");
		detail.city = System.getProperty("baidu.location.city", "");
		detail.district = System.getProperty("baidu.location.district", "");
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(
				System.getProperty("baidu.location.address", ""), detail);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
