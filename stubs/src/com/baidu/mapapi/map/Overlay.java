/*
 * Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi.map): something drawn on the map,
 * kept in the MapView's overlay list (older API) or BaiduMap's (newer API).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public class Overlay {
	int zIndex;

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public int getZIndex() {
		return zIndex;
	}

	/** The points this overlay marks, for the placeholder drawing. */
	List<LatLng> points() {
		return Collections.emptyList();
	}
}
