/*
 * Holds one process-wide location in static fields: the raw latitude and longitude, a GeoPoint in
 * millionths of a degree, and an update flag.
 */
package com.sysazo.tourstore.util;

import com.baidu.mapapi.model.inner.GeoPoint;

/**
 * Description: 转换百度地图用坐标
 */
public class GeoPointHelper {
    private static GeoPoint geoPoint;
    private static double lat;
    private static double lng;
    private static boolean isUpdate = false;

    /**
     * An instance method that writes a static field, so every instance and every static reader
     * share the value.
     */
    public void setLat(double lat) {
        GeoPointHelper.lat = lat;
    }

    public void setLng(double lng) {
        GeoPointHelper.lng = lng;
    }

    public static double getLat() {
        return lat;
    }

    public static double getLng() {
        return lng;
    }

    public static void setGeoPoint(double lat, double lng) {
        // Sets only the GeoPoint and leaves lat and lng unchanged; multiplying by 1E6 and casting
        // truncates toward zero, so 30.5 becomes 30500000.
        geoPoint = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
    }

    public static GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public static void setUpdateState(boolean _isUpDate) {
        isUpdate = _isUpDate;
    }

    public static boolean getUpdateState() {
        return isUpdate;
    }

    private static GeoPoint convertToGeoPoint(double lat, double lng) {
        return new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
    }
}
