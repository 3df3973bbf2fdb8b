/*
 * Stand-in for the Baidu map SDK's OnGetPoiSearchResultListener (newer search API).
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
