/*
 * Stand-in for the Baidu map SDK's BMapManager (com.baidu.mapapi, the older engine manager):
 * nothing to start, as the stand-in MapView only draws a placeholder.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	public boolean init(MKGeneralListener listener) {
		return true;
	}
}
