package com.baidu.mapapi.utils;

public class DistanceUtil {
}
