/*
 * Gets one position fix from the Baidu LocationClient and passes it on. getLocation first arms a
 * 20-second alarm that broadcasts a failure action, then creates, configures and starts a client.
 * The first callback stops the client and writes "longitude,latitude" into longlat. For network
 * fixes it also saves the position, city and province through UserInfoUtils. While
 * getReverseInfoFailed is false, it posts the position to the handler as a what=1 message.
 */
package com.sysazo.tourstore.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

public class MyLocationHelper implements BDLocationListener {

    private Handler handler;
    private Context context;// 当前上下文
    private ArrayList<String> cityIds; // 获取城市id
    /**
     * Holds "longitude,latitude", e.g. 116.4 and 39.9 give "116.4,39.9"; empty until the first
     * fix.
     */
    public String longlat = ""; // 获取当前用户的经纬度
    public String locationAddress = "";
    private AlarmManager aManager;

    public LocationClient getLocationClient() {
        return mLocationClient;
    }

    private BDLocation mlocation;
    // 判断当前的定位，是在来自哪个页面；

    private boolean fromSplash = true;

    // 反地址编码的GeoCode是否成功
    public boolean getReverseInfoFailed = false;

    public void setFromFlag(boolean fromSplash) {
        this.fromSplash = fromSplash;
    }

    public MyLocationHelper(Context context, Handler handler) {
        this.handler = handler;
        cityIds = new ArrayList<String>();
        this.context = context;
        aManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Replaced by a new client on every getLocation call; null before the first, so
     * getLocationClient returns null until then.
     */
    private LocationClient mLocationClient = null;

    // 开始定位
    public void getLocation() {

        // Arms the timeout before the client starts so the 20 seconds cover the whole wait.
        sendGetReverseInfoFailedBroadcast();
        // 设置定位 超过二十秒，反地址编码获取定位信息失败，需要重新获取地址编码

        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(this);
        setLocationOption();
        mLocationClient.start();

        if (mLocationClient != null && mLocationClient.isStarted())
            mLocationClient.requestLocation();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stops after the first callback, so the 3000 ms scan span never repeats a fix. A null
        // location stops the client and returns without touching longlat or the handler.
        if (location != null) {
            mlocation = location;
            mLocationClient.stop();
        } else {
            mLocationClient.stop();
            System.out.println("=========================================");
            return;
        }

        double longitude = location.getLongitude();
        double latitude = location.getLatitude();

        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            longlat = longitude + "," + latitude;
        }

        if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            String address = location.getAddrStr();
            Message message = Message.obtain();
            Bundle data = new Bundle();
            data.putString("address", address);
            data.putDouble("longitude", longitude);
            data.putDouble("latitude", latitude);
            message.setData(data);

            longlat = longitude + "," + latitude;
            // 保存当前登录地址的经纬位置
            UserInfoUtils.setLonLat(longlat);
            // Strips the suffix characters before saving: 北京市 becomes 北京. The province regex
            // removes every 省 or 市, so 广东省 becomes 广东.
            if (location.getCity() != null)
                UserInfoUtils.setLastCity(location.getCity()
                        .replace("市", ""));
            if (location.getProvince() != null)
                UserInfoUtils.setLastProvince(location.getProvince().replaceAll(
                        "[省市]", ""));
        }
        // Set for every fix type, so longlat is updated even when the type is neither GPS nor
        // network.
        longlat = location.getLongitude() + "," + location.getLatitude();
        // 获取反地址编码的信息，如果成功，此时不需要再进行发送清算定位了
        if (!getReverseInfoFailed) {
            Message msg = new Message();
            msg.what = 1;
            Bundle data = new Bundle();
            data.putString("longlat", longlat);
            System.out.println(longlat);
            msg.setData(data);
            handler.sendMessage(msg);
        }
        System.out.println("定位没网在...这里");
    }

    public void onReceivePoi(BDLocation location) {
    }

    // 发送广播，过了这个时间如果没有得到反地址编码的信息
    // 那么说明定位有缺陷，标识此时网络不好，影响定位数据请求，轮询查询定位信息
    public void sendGetReverseInfoFailedBroadcast() {
        getReverseInfoFailed = false;
        System.out.println(" sendRestartAppBroadcast ... ");
        // 1000 * 20 = 20,000 ms, so the alarm fires 20 seconds from now on the RTC clock, which
        // does not wake the device.
        long tenSeconds = 1000 * 20;
        long at_time = System.currentTimeMillis() + tenSeconds;
        Intent restart_intent = new Intent();
        restart_intent
                .setAction("getReverse_GeoCodeInfo_failed_action");
        // Request code 0 with FLAG_UPDATE_CURRENT gives an equal PendingIntent each time, so a
        // repeat call replaces the pending alarm instead of adding one.
        sender = PendingIntent.getBroadcast(context, 0, restart_intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        aManager.set(AlarmManager.RTC, at_time, sender);
    }

    private PendingIntent sender = null;

    /**
     * sender is null until sendGetReverseInfoFailedBroadcast has run, so this only cancels an
     * alarm armed by it.
     */
    public void cancelSendtReverseInfoFailedBroadcast() {
        Intent restart_intent = new Intent();
        restart_intent
                .setAction("getReverse_GeoCodeInfo_failed_action");
        aManager.cancel(sender);
    }

    /**
     * 相关配置
     */
    public void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(3000);
        mLocationClient.setLocOption(option);
    }

    /**
     * Last non-null fix, or null if none has arrived yet.
     */
    public BDLocation getWhat() {
        return mlocation;
    }


}
