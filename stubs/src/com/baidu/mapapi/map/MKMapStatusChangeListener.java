package com.baidu.mapapi.map;

public interface MKMapStatusChangeListener {
}
