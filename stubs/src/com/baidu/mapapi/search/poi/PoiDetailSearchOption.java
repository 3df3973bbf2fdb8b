/*
 * Stand-in for the Baidu map SDK's PoiDetailSearchOption: which place to describe.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
	String uid;

	public PoiDetailSearchOption poiUid(String uid) {
		this.uid = uid;
		return this;
	}
}
