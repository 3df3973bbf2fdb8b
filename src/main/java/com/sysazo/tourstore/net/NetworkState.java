/*
 * Reports whether the device has an active, connected network. As a side effect, a successful
 * check records the connection type in the static NETWORK_NAME: "WIFI", "MOBILE" or an empty
 * string.
 */
package com.sysazo.tourstore.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {
	/**
	 * Stays "unknown" until isAvailable first finds a connected network, and is never reset when
	 * connectivity is later lost.
	 */
	public static String NETWORK_NAME = "unknown";

	public static boolean isAvailable(Context context) {
		ConnectivityManager cManager;
		boolean flag = false;
		cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cManager != null) {
			NetworkInfo activeNetwork = cManager.getActiveNetworkInfo();
			if (activeNetwork != null) {
				if (activeNetwork.isConnected()) {
					flag = true;

					NETWORK_NAME = getTypeName(cManager);
				}
			}

		}
		return flag;
	}

	private static String getTypeName(ConnectivityManager cManager) {

		String typeName = "";

		NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
		if (cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
			wifiState = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		}
		NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
		if (cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
			mobileState = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		}

		// Wi-Fi takes priority: if both Wi-Fi and mobile are connected or connecting, the result
		// is "WIFI". If neither is, the empty string is returned.
		if (wifiState != null
				&& (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
			typeName = "WIFI";

		} else if (mobileState != null
				&& (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)) {
			typeName = "MOBILE";
		}
		return typeName;
	}

}
