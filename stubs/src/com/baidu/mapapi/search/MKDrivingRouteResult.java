package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
}
