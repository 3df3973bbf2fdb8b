/*
 * Stand-in for the Baidu map SDK's MKOfflineMap (the offline map downloader). The stand-in map
 * has no map data, so no city has offline data to fetch: lists are empty and nothing starts.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;

public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	public static final int TYPE_NEW_OFFLINE = 6;
	public static final int TYPE_VER_UPDATE = 4;

	public boolean init(MapController controller, MKOfflineMapListener listener) {
		return true;
	}

	public ArrayList<MKOLSearchRecord> getHotCityList() {
		return new ArrayList<MKOLSearchRecord>();
	}

	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		return new ArrayList<MKOLSearchRecord>();
	}

	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return null;
	}

	public MKOLUpdateElement getUpdateInfo(int cityId) {
		return null;
	}

	public boolean start(int cityId) {
		return false;
	}

	public boolean pause(int cityId) {
		return false;
	}

	public boolean remove(int cityId) {
		return false;
	}

	public void destroy() {
	}
}
