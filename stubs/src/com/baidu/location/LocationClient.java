/*
 * Stand-in for the Baidu location SDK's LocationClient (a device service). It reports the
 * position that system properties give to its registered listeners, on the main thread:
 * baidu.location.latitude, baidu.location.longitude (no latitude: a TypeCriteriaException report),
 * baidu.location.type (default 161, a network fix), baidu.location.radius, baidu.location.speed,
 * baidu.location.address, baidu.location.province, baidu.location.city, baidu.location.district.
 * start() reports once, then every scan span of 1000 ms or more, until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.removeCallbacks(report);
		handler.post(report);
		return 0;
	}

	public int requestOfflineLocation() {
		return requestLocation();
	}

	static BDLocation currentLocation() {
		BDLocation l = new BDLocation();
		String lat = System.getProperty("baidu.location.latitude");
		if (lat == null) {
			return l;
		}
		l.latitude = Double.parseDouble(lat);
		l.longitude = Double.parseDouble(System.getProperty("baidu.location.longitude", "0"));
		l.locType = Integer.parseInt(System.getProperty("baidu.location.type", "161"));
		l.radius = Float.parseFloat(System.getProperty("baidu.location.radius", "10"));
		l.speed = Float.parseFloat(System.getProperty("baidu.location.speed", "0"));
		l.addrStr = System.getProperty("baidu.location.address", "");
		l.province = System.getProperty("baidu.location.province", "");
		l.city = System.getProperty("baidu.location.city", "");
		l.district = System.getProperty("baidu.location.district", "");
		return l;
	}
}
