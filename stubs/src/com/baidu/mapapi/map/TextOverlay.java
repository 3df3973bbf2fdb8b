/*
 * Stand-in for the Baidu map SDK's TextOverlay: texts placed on the map.
 */
package com.baidu.mapapi.map;

public class TextOverlay extends Overlay {
	public TextOverlay(MapView mapView) {
	}

	public boolean removeAll() {
		return true;
	}
}
