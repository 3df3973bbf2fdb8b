package com.baidu.mapapi.model.inner;

public class GeoPoint {
}
