package com.sysazo.tourstore.bean;

/**
 * 个人统计列表项
 */
public class CountPersonList {

	private String date;
	private String startdate;
	private String enddate;
	private String count;

	public String getDate() {
		return date;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public String getCount() {
		return count;
	}
}
