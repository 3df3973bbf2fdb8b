package com.sysazo.tourstore.bean;

import java.util.List;

/**
 * 离线地图的城市
 */
public class MapRecordBean {

	private int cityID;
	private String cityName;
	/**
	 * 1: 省份(有下级城市), 2: 当前城市
	 */
	private int cityType;
	/**
	 * 离线包大小(字节)
	 */
	private int size;
	/**
	 * 0: 未下载, 1: 已下载, 2: 正在下载, 3: 定位中
	 */
	private int statue;
	private List<MapRecordBean> childCities;

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getCityType() {
		return cityType;
	}

	public void setCityType(int cityType) {
		this.cityType = cityType;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getStatue() {
		return statue;
	}

	public void setStatue(int statue) {
		this.statue = statue;
	}

	public List<MapRecordBean> getChildCities() {
		return childCities;
	}

	public void setChildCities(List<MapRecordBean> childCities) {
		this.childCities = childCities;
	}

	public String getStatueText() {
		switch (statue) {
		case 1:
			return "已下载";
		case 2:
			return "正在下载";
		default:
			return "";
		}
	}

	/**
	 * 大小, 如 "12.5M"
	 */
	public String getSizeText() {
		return String.format("%.1fM", size / (1024f * 1024f));
	}
}
