package com.sysazo.tourstore.bean;

/**
 * 全员统计的月列表项
 */
public class MonthListBean {

	private String month;
	private String startdate;
	private String enddate;
	private String staffs;

	public String getMonth() {
		return month;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public String getStaffs() {
		return staffs;
	}
}
