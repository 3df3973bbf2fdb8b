/*
 * Stand-in for the Baidu map SDK's MKPoiInfo (older search API): a place found by a search.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public String address;
	public GeoPoint pt;
}
