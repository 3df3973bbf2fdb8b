/*
 * Stand-in for the Baidu map SDK's MKOfflineMapListener.
 */
package com.baidu.mapapi.map;

public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}
