package com.sysazo.tourstore.bean;

/**
 * 巡店统计
 */
public class StatisticsInfo {

	private String count;
	private String monthCount;
	private String storeCount;
	private String visitStoreRate;

	public String getCount() {
		return count;
	}

	public String getMonthCount() {
		return monthCount;
	}

	public String getStoreCount() {
		return storeCount;
	}

	public String getVisitStoreRate() {
		return visitStoreRate;
	}
}
