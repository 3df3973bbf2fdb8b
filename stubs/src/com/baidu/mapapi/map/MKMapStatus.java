/*
 * Stand-in for the Baidu map SDK's MKMapStatus (older API): centre, zoom and tilt of a map.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKMapStatus {
	public float zoom;
	public float overlooking;
	public GeoPoint targetGeo;
}
