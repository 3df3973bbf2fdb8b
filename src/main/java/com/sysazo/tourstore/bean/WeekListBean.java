package com.sysazo.tourstore.bean;

/**
 * 全员统计的周列表项
 */
public class WeekListBean {

	private String date;
	private String startdate;
	private String enddate;
	private String week;
	private String weekday;
	private String staffs;

	public String getDate() {
		return date;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public String getWeek() {
		return week;
	}

	public String getWeekday() {
		return weekday;
	}

	public String getStaffs() {
		return staffs;
	}
}
