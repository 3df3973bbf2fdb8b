/*
 * Stand-in for the Baidu map SDK's MapController (older API): moves and zooms the map it
 * belongs to.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public float setZoom(float zoom) {
		mapView.moveTo(mapView.lat, mapView.lng, zoom, false);
		return zoom;
	}

	public void enableClick(boolean enable) {
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6, mapView.zoom, false);
	}

	public void setCenter(com.baidu.mapapi.model.inner.GeoPoint point) {
		mapView.moveTo(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6, mapView.zoom, false);
	}

	public void animateTo(GeoPoint point) {
		mapView.moveTo(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6, mapView.zoom, true);
	}

	public void setMapStatus(MKMapStatus status) {
		GeoPoint p = status.targetGeo;
		mapView.moveTo(p == null ? mapView.lat : p.getLatitudeE6() / 1e6,
				p == null ? mapView.lng : p.getLongitudeE6() / 1e6, status.zoom, false);
	}
}
