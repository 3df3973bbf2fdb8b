package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
}
