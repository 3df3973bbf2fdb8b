/*
 * Reports whether the device has a connected network and classifies it as Wi-Fi, mobile, unknown
 * or none from ConnectivityManager state. getNetworkType calls isAvailable first and inspects the
 * per-type state only when an active connection exists.
 */
package com.sysazo.tourstore.downapk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {
    /**
     * 检查网络是否已经连接.
     *
     * @param context the context
     * @return true, if is available
     */
    public static boolean isAvailable(Context context) {
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean available = false;
        // A missing system service or a null active network both leave the result false.
        if (cManager != null) {
            NetworkInfo info = cManager.getActiveNetworkInfo();
            if ((info != null) && info.isConnected()) {
                available = true;
            }
        }
        return available;
    }

    /**
     * 获取网络类型
     *
     * @param context the context
     * @return the NetworkType
     */
    public static NetworkType getNetworkType(Context context) {
        // Starts as DISABLED and is raised to UNKNOWN only after isAvailable confirms a
        // connection. It stays UNKNOWN when neither Wi-Fi nor mobile reports CONNECTED or
        // CONNECTING.
        NetworkType networkType = NetworkType.DISABLED;
        if (isAvailable(context)) {
            networkType = NetworkType.UNKNOWN;
            ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
            // The info for each type can be null, so it is checked before its state is read; when
            // it is null the state stays UNKNOWN.
            if (cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
                wifiState = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            }
            NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
            if (cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                mobileState = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            }
            // Wi-Fi is tested first, so the result is WIFI when both links are up. For both types,
            // CONNECTING counts as connected.
            if ((wifiState == NetworkInfo.State.CONNECTED)||(wifiState == NetworkInfo.State.CONNECTING)){
                networkType = NetworkType.WIFI;
            } else if ((mobileState == NetworkInfo.State.CONNECTED)||(mobileState == NetworkInfo.State.CONNECTING)){
                networkType = NetworkType.MOBILE;
            }
        }
        return networkType;
    }

    /**
     * 网络类型
     */
    public enum NetworkType {
        /**
         * 表示wifi网络
         */
        WIFI,
        /**
         * 表示2G/3G网络.
         */
        MOBILE,
        /**
         * 表示未知网络类型.
         */
        UNKNOWN,
        /**
         * 表示无网络
         */
        DISABLED;
    }
}
