/*
 * Shares an address string and its GeoPoint through static fields; both start null.
 */
package com.sysazo.tourstore.bean;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 签到地址
 */
public class SignInAddress {
    public static String address;
    
    public static GeoPoint geoPoint = null;
}
