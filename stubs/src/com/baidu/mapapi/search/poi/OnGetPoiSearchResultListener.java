package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
}
