/*
 * Stand-in for the Baidu map SDK's MyLocationOverlay: keeps the user's position for the map.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public class MyLocationOverlay extends Overlay {
	public enum LocationMode {
		FOLLOWING
	}

	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void enableCompass() {
	}

	public void setMarker(Drawable marker) {
	}

	protected boolean dispatchTap() {
		return false;
	}

	public void setLocationMode(LocationMode mode) {
	}

	@Override
	List<LatLng> points() {
		if (data == null) {
			return Collections.emptyList();
		}
		return Collections.singletonList(new LatLng(data.latitude, data.longitude));
	}
}
