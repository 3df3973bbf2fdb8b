/*
 * Stand-in for the Baidu map SDK's OverlayItem: one marked point of an ItemizedOverlay.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
	public GeoPoint g;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.g = point;
	}

	public GeoPoint getPoint() {
		return g;
	}

	public void setMarker(Drawable marker) {
	}
}
