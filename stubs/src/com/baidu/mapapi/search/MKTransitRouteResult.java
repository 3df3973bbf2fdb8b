package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
