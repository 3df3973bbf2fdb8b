package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * 全员统计
 */
public class CountSellerBean {

	private String staffCount;
	private ArrayList<WeekListBean> weekList;
	private ArrayList<MonthListBean> monthList;
	private ArrayList<StaffModel> staffList;

	public String getStaffCount() {
		return staffCount;
	}

	public ArrayList<WeekListBean> getWeekList() {
		return weekList;
	}

	public ArrayList<MonthListBean> getMonthList() {
		return monthList;
	}

	public ArrayList<StaffModel> getStaffList() {
		return staffList;
	}

	/**
	 * 一个员工的统计
	 */
	public static class StaffModel {
		private String name;
		private ArrayList<StaffListForUser> list;

		public String getName() {
			return name;
		}

		public ArrayList<StaffListForUser> getList() {
			return list;
		}
	}
}
