package com.baidu.mapapi.map;

public class InfoWindow {
}
