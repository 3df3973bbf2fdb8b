package com.sysazo.tourstore.bean;

/**
 * 一个员工某天(周, 月)的统计
 */
public class StaffListForUser {

	private String user_id;
	private String count;
	private String date;
	private String startdate;
	private String enddate;
	private String month;
	private String week;
	private String weekday;

	public String getUser_id() {
		return user_id;
	}

	public String getCount() {
		return count;
	}

	public String getDate() {
		return date;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public String getMonth() {
		return month;
	}

	public String getWeek() {
		return week;
	}

	public String getWeekday() {
		return weekday;
	}
}
