/*
 * Stand-in for the Baidu map SDK's Marker: a point that BaiduMap shows.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public class Marker extends Overlay {
	private final BaiduMap map;
	private final LatLng position;
	private final Bundle extraInfo;
	private final String title;
	BitmapDescriptor icon;

	Marker(BaiduMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.extraInfo = options.extraInfo;
		this.title = options.title;
		this.icon = options.icon;
		this.zIndex = options.zIndex;
	}

	public String getTitle() {
		return title;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
		map.mapView.invalidate();
	}

	public void setToTop() {
		map.overlays.remove(this);
		map.overlays.add(this);
		map.mapView.invalidate();
	}

	public void remove() {
		map.overlays.remove(this);
		map.mapView.invalidate();
	}

	@Override
	List<LatLng> points() {
		return Collections.singletonList(position);
	}
}
