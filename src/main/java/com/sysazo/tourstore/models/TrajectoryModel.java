package com.sysazo.tourstore.models;

/**
 * 一个轨迹点, 上传时转成 json
 */
public class TrajectoryModel {

	private String lat;
	private String longitude;
	private String time;

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
