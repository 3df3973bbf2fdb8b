/*
 * Starts Baidu location updates and screens the fixes that come back. locateCurrent builds a
 * client on the stored context and registers the caller's listener. It then asks for GPS, Baidu
 * latitude/longitude coordinates and a repeat every 1000 ms, and starts the client. filterData and
 * isValid are static checks that callers can run on each fix.
 */
package com.sysazo.tourstore.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位工具类
 * */
public class LocateUtil {
    /**
     * Public so callers can stop or reuse the client; each locateCurrent call replaces it with a
     * new one.
     */
    public LocationClient mLocClient;
    private Context mContext;

    public LocateUtil(Context cxt) {
        this.mContext = cxt;
    }

    public LocationClient locateCurrent(BDLocationListener locationListener) {
        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();

        /**
         * 打开GPS
         */
        option.setOpenGps(true);

        /**
         * 设置坐标类型 bd09ll - 百度经纬度坐标, bd09 - 百度墨卡托坐标, gcj02 - 国测局加密经纬度坐标
         * 默认gcj02
         */
        option.setCoorType("bd09ll");

        /**
         * 设置扫描间隔，单位毫秒 当[setScanSpan]<1000(1s)时，定时定位无效
         */
        option.setScanSpan(1000);

        mLocClient.setLocOption(option);

        mLocClient.start();

        return mLocClient;
    }

    /**
     * 过滤掉误差很大的无效位置
     * @param bdLocation 百度地图计算出来的位置信息
     * @return true-可信度高 false-可信度低 不可信
     */
    public static boolean filterData(BDLocation bdLocation) {
        float accruracy = bdLocation.getRadius();
        float speed = bdLocation.getSpeed();

        boolean flag = true;

        // Rejects a fix when speed is zero or less, when the radius is over 25, or when speed is
        // at most 0.75 and the radius is 18 or more; e.g. speed 0.5 with radius 20 is rejected,
        // while speed 1 with radius 20 passes.
        if (speed <= 0 || accruracy > 25 || (speed <= 0.75 && accruracy >= 18)) {
            flag = false;
        }

        return flag;
    }

    public static boolean isValid(double latitude, double longitude) {
        boolean flag = true;

        // "4.9E-324" is the string form of Double.MIN_VALUE, so a coordinate equal to that
        // smallest positive double is treated as no position.
        if (String.valueOf(latitude).equals("4.9E-324") || String.valueOf(longitude).equals("4.9E-324")) {
            flag = false;
        }

        return flag;
    }

}
