package com.sysazo.tourstore.bean;

/**
 * 签到页的统计
 */
public class SignInfoBean {

	private String currentDate;
	private String currentWeek;
	private String monthLocationSignCount;
	private String todaySignCount;

	public String getCurrentDate() {
		return currentDate;
	}

	public String getCurrentWeek() {
		return currentWeek;
	}

	public String getMonthLocationSignCount() {
		return monthLocationSignCount;
	}

	public String getTodaySignCount() {
		return todaySignCount;
	}
}
