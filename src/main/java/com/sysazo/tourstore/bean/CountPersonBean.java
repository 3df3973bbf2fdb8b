/*
 * Per-person report statistics for one style over a date range, together with a list of
 * CountPersonList entries. Every value, including the counts, is a String, so any arithmetic needs
 * parsing first. For example, totalDate "30" and alreadyReports "27" give a difference of 3 only
 * after Integer.parseInt on both.
 */
package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 各个人，分类统计
 * 
 * @param style
 *            分类种类
 * @param user_id
 *            用户id
 * @param startdate
 *            开始日期
 * @param enddate
 *            结束日期
 * @param totalDate
 *            总共需要写报告的天数
 * @param alreadyReports
 *            已经写了的天数
 * @param reuserCount
 *            被抄送的次数
 * @param notReports
 *            未填写的日期总记录
 */
public class CountPersonBean {

	private String style;
	private String user_id;
	private String startdate;
	private String enddate;
	private String totalDate;
	private String alreadyReports;
	private String reuserCount;
	// 数组中包括了所有的 报告日期
	private String notReports;

	/**
	 * Entries of CountPersonList, null until setList runs.
	 */
	private ArrayList<CountPersonList> list;

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getTotalDate() {
		return totalDate;
	}

	public void setTotalDate(String totalDate) {
		this.totalDate = totalDate;
	}

	public String getAlreadyReports() {
		return alreadyReports;
	}

	public void setAlreadyReports(String alreadyReports) {
		this.alreadyReports = alreadyReports;
	}

	public String getReuserCount() {
		return reuserCount;
	}

	public void setReuserCount(String reuserCount) {
		this.reuserCount = reuserCount;
	}

	public String getNotReports() {
		return notReports;
	}

	public void setNotReports(String notReports) {
		this.notReports = notReports;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes entries changes this bean.
	 */
	public ArrayList<CountPersonList> getList() {
		return list;
	}

	public void setList(ArrayList<CountPersonList> list) {
		this.list = list;
	}
	
}
