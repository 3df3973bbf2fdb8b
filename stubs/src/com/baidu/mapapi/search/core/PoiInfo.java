package com.baidu.mapapi.search.core;

public class PoiInfo {
}
