/*
 * Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi): the map engine needs no
 * set-up here, as the stand-in MapView only draws a placeholder.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
