package com.baidu.mapapi.search;

public interface MKSearchListener {
}
