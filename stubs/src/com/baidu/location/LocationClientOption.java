/*
 * Stand-in for the Baidu location SDK's LocationClientOption: the options LocationClient keeps.
 */
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String coorType) {
	}

	public void setAddrType(String addrType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setPoiExtraInfo(boolean extraInfo) {
	}

	public void disableCache(boolean disable) {
	}
}
