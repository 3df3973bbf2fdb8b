package com.sysazo.tourstore.bean;

/**
 * 轨迹中的一个停留点
 */
public class RouteInfo {

	private String time;
	private String lasttime;
	private String remaintime;
	private String address;

	public String getTime() {
		return time;
	}

	public String getLasttime() {
		return lasttime;
	}

	public String getRemaintime() {
		return remaintime;
	}

	public String getAddress() {
		return address;
	}
}
