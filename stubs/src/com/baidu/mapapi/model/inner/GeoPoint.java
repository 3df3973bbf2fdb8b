/*
 * Stand-in for the Baidu map SDK's inner GeoPoint (com.baidu.mapapi.model.inner): a point in
 * integer microdegrees, the same as the stand-in com.baidu.platform.comapi.basestruct.GeoPoint.
 */
package com.baidu.mapapi.model.inner;

public class GeoPoint extends com.baidu.platform.comapi.basestruct.GeoPoint {
	public GeoPoint(int latitudeE6, int longitudeE6) {
		super(latitudeE6, longitudeE6);
	}
}
