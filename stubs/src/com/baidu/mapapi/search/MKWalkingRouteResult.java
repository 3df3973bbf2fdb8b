package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
